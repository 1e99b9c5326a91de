// Chat server stand-in: runs Debian's prosody as the app's chat server xmpp.chatserver.example (stubs/xmpp/prosody.cfg.lua), for the start and the tests.
package stubs.xmpp;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.pubsub.PubSubManager;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.Socket;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Starts prosody in the background (`prosody --config FILE -F`) unless it already answers, keeps its
 * process and stops it by its pid when the JVM ends. Its data, pid file and log are in the folder
 * prosody under the build directory (CHAT_SERVER_DIR for prosody). Once it runs, the score server's
 * account (an admin) and a peer's account exist, and so does the node mysports_score_update.
 */
public class ChatServer {

    public static final String HOST = "xmpp.chatserver.example";
    public static final int PORT = 5222;
    public static final String NODE = "mysports_score_update";
    /** The score server's account; only admins may create nodes and publish. */
    static final String ADMIN = "scores";
    static final String ADMIN_PASSWORD = "scores-secret";
    /** Another chat user, who sends files. */
    static final String PEER = "peer";
    static final String PEER_PASSWORD = "peer-secret";

    private static final String CONFIG = Paths.get("stubs/xmpp/prosody.cfg.lua").toAbsolutePath().toString();

    private static Process process;
    private static boolean ready;

    public static synchronized void start() {
        if (ready) return;
        try {
            Path dir = dir();
            Files.createDirectories(dir.resolve("certs"));
            if (!answers()) {
                process = command("prosody", "--config", CONFIG, "-F")
                        .redirectErrorStream(true).redirectOutput(dir.resolve("prosody.out").toFile()).start();
                Runtime.getRuntime().addShutdownHook(new Thread(ChatServer::stop, "chat-server-stop"));
                for (int i = 0; i < 100 && !answers(); i++) {
                    if (!process.isAlive()) throw new IOException("prosody ended, see " + dir.resolve("prosody.log"));
                    Thread.sleep(100);
                }
            }
            register(ADMIN, ADMIN_PASSWORD);
            register(PEER, PEER_PASSWORD);
            XMPPTCPConnection connection = connect(ADMIN, ADMIN_PASSWORD);
            try {
                new PubSubManager(connection).createNode(NODE);
            } catch (XMPPException.XMPPErrorException e) {
                if (e.getXMPPError().getCondition() != XMPPError.Condition.conflict) throw e;
            } finally {
                connection.disconnect();
            }
            ready = true;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            // e.g. another chat server (the system's prosody service) holds the port
            throw new IllegalStateException("the chat server on " + HOST + ":" + PORT + " is not ready", e);
        }
    }

    /** Stops the prosody this JVM started, by its pid. */
    public static synchronized void stop() {
        if (process != null) {
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException ignored) {
            }
            process = null;
        }
        ready = false;
    }

    /**
     * Registers a user on the chat server (prosodyctl adduser, which works whether or not prosody runs);
     * false when the account is there already, which is left as it is.
     */
    public static synchronized boolean register(String user, String password) throws IOException {
        Files.createDirectories(dir().resolve("certs"));
        Process ctl = command("prosodyctl", "--config", CONFIG, "adduser", user + "@" + HOST).redirectErrorStream(true).start();
        // The password and its repetition; an existing account ends prosodyctl before it reads them.
        try (Writer in = new OutputStreamWriter(ctl.getOutputStream(), StandardCharsets.UTF_8)) {
            in.write(password + "\n" + password + "\n");
        } catch (IOException ignored) {
        }
        String out = new String(ctl.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (ctl.waitFor() == 0) return true;
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (out.contains("already exists")) return false;
        throw new IOException("prosodyctl adduser " + user + ": " + out.trim());
    }

    /** A connection of a stand-in's account, logged in, set up as the app sets up its own. */
    static XMPPTCPConnection connect(String user, String password) throws Exception {
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setServiceName(HOST).setHost(HOST).setPort(PORT)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(user, password).build());
        connection.connect();
        connection.login();
        return connection;
    }

    private static boolean answers() {
        try (Socket ignored = new Socket(HOST, PORT)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static ProcessBuilder command(String... command) throws IOException {
        ProcessBuilder builder = new ProcessBuilder(Arrays.asList(command));
        builder.environment().put("CHAT_SERVER_DIR", dir().toString());
        return builder;
    }

    /** <build directory>/prosody: the build directory holds test-classes/stubs/xmpp/ChatServer.class. */
    private static Path dir() throws IOException {
        try {
            return Paths.get(ChatServer.class.getResource("ChatServer.class").toURI())
                    .getParent().getParent().getParent().getParent().resolve("prosody");
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }
}
