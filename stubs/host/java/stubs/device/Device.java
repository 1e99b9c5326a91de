// Plays the device's part for the start and the tests: Android's activity manager, window manager, touch, keys
// and network, under Robolectric (the app's host here).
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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Device {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The task's activities, bottom first, and the lifecycle state each has reached. */
    private final List<ActivityController<?>> stack = new ArrayList<>();
    private final Map<ActivityController<?>, String> states = new HashMap<>();
    private long lastPump = System.nanoTime();
    private int toastsSeen;
    private NetworkInfo onlineInfo;

    /** Starts the manifest's launcher activity. */
    public Activity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        app.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        follow();
        return top();
    }

    public boolean finished() {
        return stack.isEmpty();
    }

    /** Clicks the n-th shown view with that id name; false when there is none. */
    public boolean tap(String name, int n) {
        View view = find(name, n);
        if (view == null) return false;
        // A touch goes to the view under the finger, or up to the first parent that takes clicks.
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        pump();
        return true;
    }

    public boolean tap(String name) {
        return tap(name, 1);
    }

    /** Types into the shown text field with that id name; false when there is none. */
    public boolean type(String name, String text) {
        View view = find(name, 1);
        if (!(view instanceof EditText)) return false;
        ((EditText) view).setText(text);
        ((EditText) view).setSelection(text.length());
        pump();
        return true;
    }

    /** The back key, sent to the top window: it closes a dialog or goes back in the activity. */
    public void back() {
        View window = windows().get(0);
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        pump();
    }

    /** Lets the app run for that many milliseconds of real time. */
    public void waitMs(long ms) throws InterruptedException {
        long end = System.nanoTime() + ms * 1_000_000;
        while (System.nanoTime() < end && !stack.isEmpty()) {
            Thread.sleep(10);
            pump();
        }
    }

    public Activity start(String className) {
        app.startActivity(new Intent().setClassName(app, className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        follow();
        return top();
    }

    /** Opens a URI as a VIEW intent, with the activity the manifest names for it (HomeActivity otherwise). */
    public Activity open(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, target != null ? target.activityInfo.name : app.getPackageName() + ".HomeActivity");
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        follow();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : top0().get();
    }

    /** The first shown view with that id name in any window, top first, or null. */
    public View find(String name) {
        return find(name, 1);
    }

    /** Lets the app run for the real time elapsed since the last call, as on a phone, then follows what it started or finished. */
    public void pump() {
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
    public View find(String name, int n) {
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

    public String screen() {
        StringBuilder out = new StringBuilder();
        out.append("activity ").append(top().getClass().getName()).append('\n');
        List<View> windows = windows();
        Collections.reverse(windows);
        for (View root : windows) {
            int type = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
            out.append(type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? "window activity" : "window dialog").append('\n');
            print(root, 1, out);
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("toast \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
        }
        return out.append("end").toString();
    }

    /** Shown views that have an id name or a text, indented by depth. */
    private void print(View view, int depth, StringBuilder out) {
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
            out.append(line).append('\n');
            depth++;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), depth, out);
        }
    }

    /** Draws every shown window into one picture, each placed by its gravity and dimming what is behind it. */
    public void shot(String file) throws Exception {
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
    }

    /** Switches the device's network as Android does: the active network changes, then the broadcast and the callbacks. */
    public void network(boolean on) {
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
