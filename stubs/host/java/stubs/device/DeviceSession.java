// Plays the phone for the README's start: the app under Robolectric, driven by commands typed on standard input.
// Run by DeviceHost; not a test (Surefire's patterns don't match it).
package stubs.device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.BackendServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceSession {

    private final Device device = new Device();

    @Test
    public void run() throws Exception {
        BackendServer.start();
        System.out.println("started " + device.launch().getClass().getName());

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception ignored) {
            }
            lines.add("quit");
        }, "stdin");
        reader.setDaemon(true);
        reader.start();

        while (true) {
            String line = lines.poll(10, TimeUnit.MILLISECONDS);
            device.pump();
            if (device.finished()) {
                System.out.println("app finished");
                return;
            }
            if (line == null || line.trim().isEmpty()) continue;
            if (!command(line.trim().split("\\s+", 3))) return;
        }
    }

    /** One command; false ends the session. */
    private boolean command(String[] w) throws Exception {
        if (w.length < 2 && Arrays.asList("tap", "type", "wait", "shot", "start", "open", "net").contains(w[0])) w[0] = "?";
        switch (w[0]) {
            case "tap":
                System.out.println(device.tap(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 1) ? "tapped " + w[1] : "no view " + w[1]);
                return true;
            case "type":
                System.out.println(device.type(w[1], w.length > 2 ? w[2] : "") ? "typed " + w[1] : "no text field " + w[1]);
                return true;
            case "back":
                device.back();
                System.out.println("back");
                return true;
            case "wait":
                device.waitMs(Long.parseLong(w[1]));
                System.out.println("waited " + w[1]);
                return true;
            case "screen":
                System.out.println(device.screen());
                return true;
            case "shot":
                device.shot(w[1]);
                System.out.println("saved " + w[1]);
                return true;
            case "start":
                System.out.println("activity " + device.start(w[1]).getClass().getName());
                return true;
            case "open":
                System.out.println("activity " + device.open(w[1]).getClass().getName());
                return true;
            case "net":
                device.network("on".equals(w[1]));
                System.out.println("network " + w[1]);
                return true;
            case "quit":
                System.out.println("bye");
                return false;
            default:
                System.out.println("unknown command " + w[0]
                        + " (tap ID [N], type ID TEXT, back, wait MS, screen, shot FILE.png, start CLASS, open URI, net on|off, quit)");
                return true;
        }
    }
}
