// Plays the device's part for the start: Android's activity manager, window manager, touch, keys and network,
// driven by commands typed on standard input. Run by DeviceHost; not a test (Surefire's patterns don't match it).
package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceSession {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The task's activities, bottom first, and the lifecycle state each has reached. */
    private final List<ActivityController<?>> stack = new ArrayList<>();
    private final Map<ActivityController<?>, String> states = new HashMap<>();
    private long lastPump;
    private int toastsSeen;
    private NetworkInfo onlineInfo;

    @Test
    public void run() throws Exception {
        BackendServer.start();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        app.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        follow();
        System.out.println("started " + top().getClass().getName());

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
        lastPump = System.nanoTime();

        while (true) {
            String line = lines.poll(10, TimeUnit.MILLISECONDS);
            pump();
            if (stack.isEmpty()) {
                System.out.println("app finished");
                return;
            }
            if (line == null || line.trim().isEmpty()) continue;
            if (!command(line.trim().split("\\s+", 3))) return;
            pump();
        }
    }

    /** One command; false ends the session. */
    private boolean command(String[] w) throws Exception {
        if (w.length < 2 && Arrays.asList("tap", "type", "wait", "shot", "start", "open", "net").contains(w[0])) w[0] = "?";
        switch (w[0]) {
            case "tap": {
                View view = find(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 1);
                if (view == null) break;
                // A touch goes to the view under the finger, or up to the first parent that takes clicks.
                while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                view.performClick();
                System.out.println("tapped " + w[1]);
                return true;
            }
            case "type": {
                View view = find(w[1], 1);
                if (!(view instanceof EditText)) break;
                String text = w.length > 2 ? w[2] : "";
                ((EditText) view).setText(text);
                ((EditText) view).setSelection(text.length());
                System.out.println("typed " + w[1]);
                return true;
            }
            case "back": {
                View window = windows().get(0);
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                System.out.println("back");
                return true;
            }
            case "wait": {
                long end = System.nanoTime() + Long.parseLong(w[1]) * 1_000_000;
                while (System.nanoTime() < end && !stack.isEmpty()) {
                    Thread.sleep(10);
                    pump();
                }
                System.out.println("waited " + w[1]);
                return true;
            }
            case "screen":
                screen();
                return true;
            case "shot":
                shot(w[1]);
                return true;
            case "start":
                app.startActivity(new Intent().setClassName(app, w[1]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                follow();
                System.out.println("activity " + top().getClass().getName());
                return true;
            case "open": {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(w[1])).setPackage(app.getPackageName());
                ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
                intent.setClassName(app, target != null ? target.activityInfo.name : app.getPackageName() + ".HomeActivity");
                app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                follow();
                System.out.println("activity " + top().getClass().getName());
                return true;
            }
            case "net":
                network("on".equals(w[1]));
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
        System.out.println("no " + (w[0].equals("type") ? "text field " : "view ") + w[1]);
        return true;
    }

    /** Lets the app run for the real time elapsed since the last call, as on a phone, then follows what it started or finished. */
    private void pump() {
        long now = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - lastPump));
        lastPump = now;
        follow();
    }

    /** The activity manager's part: launches started activities, tears down finishing ones, resumes the top one. */
    private void follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                launch(intent);
                changed = true;
            }
            List<ActivityController<?>> finished = new ArrayList<>();
            for (ActivityController<?> c : stack) {
                if (c.get().isFinishing()) finished.add(c);
            }
            for (ActivityController<?> c : finished) pause(c);
            stack.removeAll(finished);
            if (!stack.isEmpty() && !"resumed".equals(states.get(top0()))) {
                ActivityController<?> c = top0();
                if ("stopped".equals(states.get(c))) c.restart();
                c.resume().topActivityResumed(true);
                states.put(c, "resumed");
            }
            for (ActivityController<?> c : finished) {
                stop(c);
                c.destroy();
                states.remove(c);
                changed = true;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void launch(Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (Exception e) {
            System.out.println("no activity for " + intent);
            return;
        }
        // Android's task flags: CLEAR_TASK finishes the whole task, CLEAR_TOP the same activity and all above it.
        boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        for (int i = 0; i < stack.size(); i++) {
            if (clearTask || ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && stack.get(i).get().getClass() == cls)) {
                for (ActivityController<?> c : stack.subList(i, stack.size())) c.get().finish();
                break;
            }
        }
        ActivityController<?> below = stack.isEmpty() ? null : top0();
        if (below != null) pause(below);
        ActivityController<?> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        states.put(c, "created");
        c.create();
        if (!c.get().isFinishing()) {
            c.start().postCreate(null);
            states.put(c, "started");
        }
        if (!c.get().isFinishing()) {
            c.resume().visible().topActivityResumed(true);
            states.put(c, "resumed");
        }
        if (below != null && !below.get().isFinishing()) stop(below);
    }

    private void pause(ActivityController<?> c) {
        if ("resumed".equals(states.get(c))) {
            c.pause();
            states.put(c, "paused");
        }
    }

    private void stop(ActivityController<?> c) {
        pause(c);
        if ("paused".equals(states.get(c)) || "started".equals(states.get(c))) {
            c.stop();
            states.put(c, "stopped");
        }
    }

    private ActivityController<?> top0() {
        return stack.get(stack.size() - 1);
    }

    private Activity top() {
        return stack.isEmpty() ? null : top0().get();
    }

    /** The windows on screen, top first: the top activity's window, its dialogs and sheets, and windows of no activity. */
    private List<View> windows() {
        List<View> shown = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context owner = root.getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) owner = ((ContextWrapper) owner).getBaseContext();
            for (ActivityController<?> c : stack) {
                if (c.get().getWindow().peekDecorView() == root) owner = c.get();
            }
            if (root.getVisibility() == View.VISIBLE && (!(owner instanceof Activity) || owner == top())) shown.add(root);
        }
        Collections.reverse(shown);
        return shown;
    }

    /** The n-th shown view with that id name (the app's ids first, then android's), searching the windows top-down. */
    private View find(String name, int n) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) id = app.getResources().getIdentifier(name, "id", "android");
        List<View> found = new ArrayList<>();
        for (View root : windows()) collect(root, id, found);
        return id != 0 && found.size() >= n ? found.get(n - 1) : null;
    }

    private void collect(View view, int id, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    private void screen() {
        System.out.println("activity " + top().getClass().getName());
        List<View> windows = windows();
        Collections.reverse(windows);
        for (View root : windows) {
            int type = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
            System.out.println(type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? "window activity" : "window dialog");
            print(root, 1);
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        System.out.println("end");
    }

    /** Shown views that have an id name or a text, indented by depth. */
    private void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) return;
        String name = null;
        try {
            if (view.getId() != View.NO_ID) name = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException ignored) {
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (name != null || (text != null && text.length() > 0)) {
            StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
            if (name != null) line.append(' ').append(name);
            if (text != null) line.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            if (text != null && text.length() == 0 && ((TextView) view).getHint() != null) line.append(" hint \"").append(((TextView) view).getHint()).append('"');
            System.out.println(line);
            depth++;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), depth);
        }
    }

    /** Draws every shown window into one picture, each placed by its gravity and dimming what is behind it. */
    private void shot(String file) throws Exception {
        Rect screen = new Rect(0, 0, app.getResources().getDisplayMetrics().widthPixels, app.getResources().getDisplayMetrics().heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(screen.width(), screen.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        List<View> windows = windows();
        Collections.reverse(windows);
        for (View root : windows) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            Rect place = new Rect();
            Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), screen, lp.x, lp.y, place);
            canvas.save();
            canvas.translate(place.left, place.top);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file + " " + screen.width() + "x" + screen.height());
    }

    /** Switches the device's network as Android does: the active network changes, then the broadcast and the callbacks. */
    private void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (onlineInfo == null) onlineInfo = cm.getActiveNetworkInfo();
        Network before = cm.getActiveNetwork();
        shadowOf(cm).setActiveNetworkInfo(on ? onlineInfo : null);
        Network after = cm.getActiveNetwork();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            if (on && after != null) callback.onAvailable(after);
            if (!on && before != null) callback.onLost(before);
        }
    }
}
