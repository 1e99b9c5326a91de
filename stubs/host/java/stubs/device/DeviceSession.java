// Plays the phone for the README's start: the app under Robolectric, driven by commands typed on standard input.
// Run by DeviceHost; not a test (Surefire's patterns don't match it).
package stubs.device;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import android.os.Environment;

import net.solsatro.mysports.data.network.model.ResponseXmlModel;
import net.solsatro.mysports.ui.xmpp.SmackConnection;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.BackendServer;
import stubs.xmpp.ChatServer;
import stubs.xmpp.FileSender;
import stubs.xmpp.ScorePublisher;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;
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
        ChatServer.start();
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
        if (w.length < 2 && Arrays.asList("tap", "type", "scroll", "pull", "wait", "shot", "start", "open", "net", "grant", "push", "tapnotification").contains(w[0])) w[0] = "?";
        switch (w[0]) {
            case "tap":
                System.out.println(device.tap(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 1) ? "tapped " + w[1] : "no view " + w[1]);
                return true;
            case "type":
                System.out.println(device.type(w[1], w.length > 2 ? w[2] : "") ? "typed " + w[1] : "no text field " + w[1]);
                return true;
            case "scroll":
                System.out.println(device.scroll(w[1]) ? "scrolled " + w[1] : "no view " + w[1]);
                return true;
            case "pull":
                System.out.println(device.pull(w[1]) ? "pulled " + w[1] : "no refresh on " + w[1]);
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
            case "page":
                System.out.println(w.length > 1 ? (device.page(w[1]) ? "followed " + w[1] : "no link " + w[1]) : device.page() != null ? device.page() : "no page");
                return true;
            case "grant":
                device.grant(w[1]);
                System.out.println("granted " + w[1]);
                return true;
            case "push":
                device.push(new Gson().fromJson(w.length > 2 ? w[1] + " " + w[2] : w[1], new TypeToken<Map<String, String>>() {
                }.getType()));
                System.out.println("pushed");
                return true;
            case "notifications":
                System.out.println(device.notifications());
                return true;
            case "tapnotification":
                System.out.println(device.tapNotification(Integer.parseInt(w[1])) ? "activity " + device.top().getClass().getName() : "no notification " + w[1]);
                return true;
            case "score": {
                // score ID HOME AWAY INNINGS BATTING: the innings may have spaces, the scores not.
                String[] score = w.length > 2 ? w[2].split("\\s+") : new String[0];
                if (score.length < 4) {
                    System.out.println("usage: score CONTENT_ID HOME_SCORE AWAY_SCORE INNINGS BATTING");
                    return true;
                }
                ScorePublisher.publish(new ResponseXmlModel(w[1], score[0], score[1], score[score.length - 1],
                        String.join(" ", Arrays.copyOfRange(score, 2, score.length - 1)), "live", null));
                System.out.println("published score " + w[1]);
                return true;
            }
            case "sendfile": {
                XMPPTCPConnection connection = SmackConnection.getInstance().getConnection();
                File file = new File(w.length > 2 ? w[1] + " " + w[2] : w.length > 1 ? w[1] : "");
                if (!file.isFile() || connection == null || !connection.isAuthenticated()) {
                    System.out.println(!file.isFile() ? "no file " + file : "the app has no chat connection");
                    return true;
                }
                System.out.println("sent " + file + " to " + connection.getUser() + ": " + FileSender.send(connection.getUser(), file));
                File saved = new File(Environment.getExternalStorageDirectory(), "LocShopie/Received/" + file.getName());
                for (int i = 0; i < 50 && saved.length() != file.length(); i++) device.waitMs(100);
                System.out.println(saved.length() == file.length() ? "the app saved " + saved : "the app saved nothing");
                return true;
            }
            case "quit":
                System.out.println("bye");
                return false;
            default:
                System.out.println("unknown command " + w[0]
                        + " (tap ID [N], type ID TEXT, scroll ID, pull ID, back, wait MS, screen, shot FILE.png, start CLASS, open URI, net on|off, page [LINK], grant PERMISSION, push JSON, notifications, tapnotification N, score ID HOME AWAY INNINGS BATTING, sendfile FILE, quit)");
                return true;
        }
    }
}
