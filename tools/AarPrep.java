/*
 * Turns a list of AAR libraries into inputs for a single aapt v1 run and into per-library R
 * classes. main unpacks each AAR once, using a .done marker to skip it later, then copies its
 * jars' classes into one classes directory. Its resources are rewritten, by deleting unsupported
 * qualifier folders and stripping forms aapt v1 rejects, and macros are expanded across all
 * libraries. aapt then packages the app with every library res folder as an overlay. Finally the
 * IDs from aapt's combined R.txt are copied into one R.java per library package. frameworkAttrs
 * must be filled before prepareRes runs, because fixValues and fixXml read it.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (run by Maven with the JDK's single-file launcher): puts the classes of every AAR on the class path,
 * prepares the AARs' resources for aapt v1, runs aapt once for the app and writes each library's R.java.
 * Arguments: aar-list classes-dir work-dir gen-dir ap-file manifest app-res assets framework-apk
 */
public class AarPrep {
    /**
     * A res folder whose name contains any of these, such as values-v31 or values-night-v33, is
     * deleted whole by prepareRes.
     */
    static final String[] UNSUPPORTED_QUALIFIERS = {"-v30", "-v31", "-v32", "-v33", "-v34", "-v35"};
    /**
     * Names of the android:attr resources the framework APK defines. It is filled once in main and
     * read by fixValues and fixXml.
     */
    static Set<String> frameworkAttrs;

    public static void main(String[] args) throws Exception {
        Path list = Paths.get(args[0]), classes = Paths.get(args[1]), work = Paths.get(args[2]), gen = Paths.get(args[3]);
        Path ap = Paths.get(args[4]), manifest = Paths.get(args[5]), appRes = Paths.get(args[6]), assets = Paths.get(args[7]);
        String framework = args[8];
        // Must come before the unpack loop, because prepareRes calls fixValues and fixXml, which
        // look names up in this set.
        frameworkAttrs = frameworkAttrs(framework);
        List<Path> aars = Arrays.stream(Files.readString(list).trim().split(File.pathSeparator))
                .filter(s -> !s.isEmpty()).map(Paths::get).collect(Collectors.toList());
        Files.createDirectories(classes);
        List<Path> unpacked = new ArrayList<>();
        for (Path aar : aars) {
            Path dir = work.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            // The marker is written only after unzip and prepareRes both finish. A failed run
            // therefore redoes that AAR, and a finished one is never rewritten twice.
            if (!Files.exists(dir.resolve(".done"))) {
                unzip(aar, dir);
                prepareRes(dir.resolve("res"));
                Files.writeString(dir.resolve(".done"), "");
            }
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                }
            }
            // Class copying runs on every build, even for cached AARs, so the classes directory is
            // refilled each time.
            for (Path jar : jars) unzipClasses(jar, classes);
            unpacked.add(dir);
        }
        // Runs after every AAR is unpacked, so a macro defined in one library can replace uses in
        // another.
        expandMacros(unpacked);

        Path symbols = work.resolve("symbols");
        Files.createDirectories(symbols);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", manifest.toString(), "-I", framework, "-J", gen.toString(), "-F", ap.toString(),
                "--output-text-symbols", symbols.toString(), "-A", assets.toString(), "-S", appRes.toString()));
        for (Path dir : unpacked) {
            if (Files.isDirectory(dir.resolve("res"))) {
                cmd.add("-S");
                cmd.add(dir.resolve("res").toString());
            }
        }
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> appSymbols = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            // Each R.txt line is type, class, name, value, for example "int id title 0x7f0a0012".
            // It is keyed as "id title" so a library line can find the app-wide value aapt
            // assigned.
            String[] p = line.split(" ", 4);
            appSymbols.put(p[1] + " " + p[2], p[3]);
        }
        Map<String, TreeMap<String, TreeMap<String, String>>> libraries = new TreeMap<>();
        for (Path dir : unpacked) {
            Path rTxt = dir.resolve("R.txt");
            if (!Files.exists(rTxt) || !Files.exists(dir.resolve("AndroidManifest.xml"))) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (!m.find()) continue;
            TreeMap<String, TreeMap<String, String>> types = libraries.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String line : Files.readAllLines(rTxt)) {
                String[] p = line.split(" ", 4);
                if (p.length < 4) continue;
                String value = appSymbols.get(p[1] + " " + p[2]);
                // A symbol aapt did not emit still gets a field, so library code compiles: "0" for
                // an int and "{ }" for an int[].
                if (value == null) value = p[0].equals("int[]") ? "{ }" : "0";
                // Stored as "type value", for example "int[] { 0x0101, 0x7f01 }". Libraries that
                // share a package merge into one TreeMap, and a later duplicate overwrites an
                // earlier one.
                types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], p[0] + " " + value);
            }
        }
        for (Map.Entry<String, TreeMap<String, TreeMap<String, String>>> lib : libraries.entrySet()) {
            // aapt's -J output in the same gen directory already holds the app package's R.
            if (lib.getKey().equals(manifestPackage(manifest))) continue;
            StringBuilder sb = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeMap<String, String>> type : lib.getValue().entrySet()) {
                sb.append("    public static final class ").append(type.getKey()).append(" {\n");
                for (Map.Entry<String, String> field : type.getValue().entrySet()) {
                    String[] tv = field.getValue().split(" ", 2);
                    // The stored "{ ... }" literal becomes "new int[] { ... }". A plain int is
                    // written as it stands.
                    String value = tv[0].equals("int[]") ? "new int[] " + tv[1] : tv[1];
                    sb.append("        public static final ").append(tv[0]).append(' ').append(field.getKey())
                            .append(" = ").append(value).append(";\n");
                }
                sb.append("    }\n");
            }
            sb.append("}\n");
            Path out = gen.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString());
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        // Gives an empty string when no package attribute is found, so no library package matches
        // it.
        return m.find() ? m.group(1) : "";
    }

    static Set<String> frameworkAttrs(String framework) throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", framework).redirectErrorStream(true).start();
        Set<String> attrs = new HashSet<>();
        // Only resource IDs in the 0x0101xxxx range are read, which is the framework's attr type.
        // The capture is the bare attribute name after android:attr/.
        Pattern spec = Pattern.compile("spec resource 0x0101\\w{4} android:attr/(\\w+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                Matcher m = spec.matcher(line);
                if (m.find()) attrs.add(m.group(1));
            }
        }
        // The output was read to its end first, so the process cannot block on a full pipe before
        // this wait.
        p.waitFor();
        return attrs;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // normalize plus startsWith skips any entry whose name would land outside dir, for
                // example "../x".
                if (e.isDirectory() || !out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String name = e.getName();
                // && binds tighter than ||, so only META-INF entries outside META-INF/services/
                // are skipped. Service registration files are kept for ServiceLoader.
                if (e.isDirectory() || name.startsWith("META-INF/") && !name.startsWith("META-INF/services/")) continue;
                Path out = classes.resolve(name).normalize();
                if (!out.startsWith(classes)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Rewrites the forms that aapt2 accepts and aapt v1 (Android 10) rejects. */
    static void prepareRes(Path res) throws IOException {
        // An AAR without resources has no res folder. Nothing is done then.
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> dirs = Files.list(res)) {
            for (Path dir : dirs.collect(Collectors.toList())) {
                String name = dir.getFileName().toString();
                if (Arrays.stream(UNSUPPORTED_QUALIFIERS).anyMatch(name::contains)) {
                    deleteTree(dir);
                    continue;
                }
                try (Stream<Path> files = Files.list(dir)) {
                    // Only XML files directly inside each qualifier folder are read. Files are
                    // rewritten only when something changed.
                    for (Path f : files.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                        String text = Files.readString(f);
                        String fixed = name.startsWith("values") ? fixValues(text) : fixXml(text);
                        if (!fixed.equals(text)) Files.writeString(f, fixed);
                    }
                }
            }
        }
    }

    static String fixValues(String text) {
        // Both the self-closing and the empty-body <id> forms become an <item type="id">
        // declaration.
        text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        text = text.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // A format on a redeclared android: attribute is dropped, whichever side of name it sits
        // on.
        text = text.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
        text = text.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
        // A dimen whose text ends in %, for example 50%, is re-declared as a fraction item.
        text = text.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
        // Framework attributes newer than API 29: a styleable keeps its field name through a local attribute.
        Matcher m = Pattern.compile("<attr name=\"android:(\\w+)\"\\s*/>").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // A known framework attribute is kept. An unknown one, for example android:foo,
            // becomes a local android_foo attribute with a broad format, so the styleable still
            // gets a field.
            String r = frameworkAttrs.contains(m.group(1)) ? m.group() : "<attr name=\"android_" + m.group(1)
                    + "\" format=\"reference|color|float|dimension|integer|boolean|string|fraction\"/>";
            m.appendReplacement(sb, Matcher.quoteReplacement(r));
        }
        m.appendTail(sb);
        text = sb.toString();
        m = Pattern.compile("<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>").matcher(text);
        sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(frameworkAttrs.contains(m.group(1)) ? m.group() : ""));
        m.appendTail(sb);
        return sb.toString();
    }

    static String fixXml(String text) {
        // @id/ references become @+id/, so aapt v1 creates an ID that would otherwise be declared
        // in another file.
        text = text.replace("\"@id/", "\"@+id/");
        Matcher m = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(frameworkAttrs.contains(m.group(1)) ? m.group() : ""));
        m.appendTail(sb);
        return sb.toString();
    }

    /** Material's {@code <macro>} values are put in place of each {@code @macro/} use. */
    static void expandMacros(List<Path> dirs) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> xmlFiles = new ArrayList<>();
        for (Path dir : dirs) {
            Path res = dir.resolve("res");
            if (!Files.isDirectory(res)) continue;
            try (Stream<Path> s = Files.walk(res)) {
                s.filter(p -> p.toString().endsWith(".xml")).forEach(xmlFiles::add);
            }
        }
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : xmlFiles) {
            String text = Files.readString(f);
            if (!text.contains("<macro")) continue;
            Matcher m = macro.matcher(text);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
            // Definitions are removed from the file before it reaches aapt.
            Files.writeString(f, macro.matcher(text).replaceAll(""));
        }
        if (macros.isEmpty()) return;
        for (Path f : xmlFiles) {
            String text = Files.readString(f);
            if (!text.contains("@macro/")) continue;
            // Plain text replacement puts each macro's trimmed value in place of @macro/name, for
            // every collected macro.
            for (Map.Entry<String, String> e : macros.entrySet()) text = text.replace("@macro/" + e.getKey(), e.getValue());
            Files.writeString(f, text);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order deletes the children before their folder, so each delete finds
            // the folder empty.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
