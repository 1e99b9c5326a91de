// Plays the device's part for the start and the tests: Android's activity manager, window manager, touch, keys
// and network, under Robolectric (the app's host here).
package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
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
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Device {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The task's activities, bottom first, and the lifecycle state each has reached. */
    private final List<ActivityController<?>> stack = new ArrayList<>();
    private final Map<ActivityController<?>, String> states = new HashMap<>();
    private long lastPump = System.nanoTime();
    private int toastsSeen;
    private NetworkInfo onlineInfo;
    /** Intents no activity of the app takes, in order: other apps (the store, a browser) open them. */
    public final List<Intent> otherApps = new ArrayList<>();
    /** What each WebView's browser engine holds: the URL the app last loaded, and the page shown (URL, HTML). */
    private final Map<WebView, String[]> pages = new WeakHashMap<>();

    /** Starts the manifest's launcher activity. */
    public Activity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        app.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        follow();
        return top();
    }

    /** The process ends: every activity of the task is finished and torn down, and with it what it was playing. */
    public void close() {
        for (ActivityController<?> c : stack) c.get().finish();
        follow();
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

    /** Clears the shown text field with that id name and types the text into it key by key; false when there is none. */
    public boolean type(String name, String text) {
        View view = find(name, 1);
        if (!(view instanceof EditText)) return false;
        EditText field = (EditText) view;
        field.setText("");
        // A keyboard inserts one character at a time at the cursor, so the app's text watchers see every step.
        for (char c : text.toCharArray()) {
            int at = Math.max(field.getSelectionStart(), 0);
            field.getText().insert(at, String.valueOf(c));
            field.setSelection(Math.min(at + 1, field.length()));
        }
        pump();
        return true;
    }

    /** Drags the shown scrolling view with that id name to its end, stroke by stroke, as a finger does; false when there is none. */
    public boolean scroll(String name) {
        View view = find(name, 1);
        if (view == null) return false;
        boolean vertical = !view.canScrollHorizontally(1);
        int x = view.getWidth() / 2, y = view.getHeight() / 2;
        for (int stroke = 0; stroke < 200 && (vertical ? view.canScrollVertically(1) : view.canScrollHorizontally(1)); stroke++) {
            if (vertical) drag(view, x, y + y / 2, x, y - y / 2);
            else drag(view, x + x / 2, y, x - x / 2, y);
            pump();
        }
        return true;
    }

    /** Pulls the shown SwipeRefreshLayout with that id name down past its trigger; true when it then refreshes. */
    public boolean pull(String name) throws ReflectiveOperationException {
        View view = find(name, 1);
        if (!(view instanceof SwipeRefreshLayout)) return false;
        SwipeRefreshLayout layout = (SwipeRefreshLayout) view;
        drag(layout, layout.getWidth() / 2, 10, layout.getWidth() / 2, 800);
        if (!layout.isRefreshing()) return false;
        // On a phone the spinner's settling animation then calls the listener; this host draws no
        // frames, so that animation never ends and the call is made here.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        pump();
        return true;
    }

    /** A finger put down on the view, moved slowly in 20 px steps and lifted, so the view scrolls without a fling. */
    private static void drag(View view, int fromX, int fromY, int toX, int toY) {
        long down = SystemClock.uptimeMillis(), time = down;
        int steps = Math.max(Math.abs(toX - fromX), Math.abs(toY - fromY)) / 20;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= steps; i++) {
            time += 1000;
            view.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / (float) steps, fromY + (toY - fromY) * i / (float) steps, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, time + 1000, MotionEvent.ACTION_UP, toX, toY, 0));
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

    /** Opens a URI as a VIEW intent, with the activity the manifest names for it. */
    public Activity open(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        // A link that no activity of the app takes goes to another app (a browser).
        if (target != null) intent.setClassName(app, target.activityInfo.name);
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        follow();
        return top();
    }

    /** The user allows the app a permission in the system settings (e.g. android.permission.POST_NOTIFICATIONS). */
    public void grant(String permission) {
        shadowOf(app).grantPermissions(permission);
    }

    /** Delivers a data message to the service the manifest names for com.google.firebase.MESSAGING_EVENT, as FCM does. */
    public void push(Map<String, String> data) throws ClassNotFoundException {
        Bundle bundle = new Bundle();
        data.forEach(bundle::putString);
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveService(event, 0).serviceInfo.name;
        ServiceController<? extends FirebaseMessagingService> service = Robolectric.buildService(Class.forName(name).asSubclass(FirebaseMessagingService.class));
        service.create().get().onMessageReceived(new RemoteMessage(bundle));
        service.destroy();
        pump();
    }

    /** The status bar's notifications, one a line: number, channel, title, text and whether it shows a picture. */
    public String notifications() {
        StringBuilder out = new StringBuilder();
        StatusBarNotification[] shown = app.getSystemService(NotificationManager.class).getActiveNotifications();
        for (int i = 0; i < shown.length; i++) {
            Notification n = shown[i].getNotification();
            boolean picture = n.extras.get(Notification.EXTRA_PICTURE) != null || n.extras.get(Notification.EXTRA_PICTURE_ICON) != null;
            out.append("notification ").append(i + 1).append(" channel ").append(n.getChannelId())
                    .append(" title \"").append(n.extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append("\" text \"").append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('"')
                    .append(picture ? " picture" : "").append('\n');
        }
        return out.append("end").toString();
    }

    /** Taps the n-th notification: its content intent is sent, and an auto-cancel one leaves the bar; false when there is none. */
    public boolean tapNotification(int n) throws PendingIntent.CanceledException {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        StatusBarNotification[] shown = manager.getActiveNotifications();
        if (n < 1 || n > shown.length) return false;
        Notification notification = shown[n - 1].getNotification();
        if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(shown[n - 1].getTag(), shown[n - 1].getId());
        notification.contentIntent.send();
        pump();
        return true;
    }

    public Activity top() {
        return stack.isEmpty() ? null : topController().get();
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
        for (View root : windows()) loadPages(root);
    }

    /** The browser engine's part: a new loadUrl on a shown WebView fetches its page over HTTP and tells the WebView's client. */
    private void loadPages(View view) {
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            String load = shadowOf(web).getLastLoadedUrl();
            String[] page = pages.computeIfAbsent(web, w -> new String[3]);
            if (load != null && !load.equals(page[0])) {
                page[0] = load;
                navigate(web, load, false);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) loadPages(((ViewGroup) view).getChildAt(i));
        }
    }

    /** One navigation as a WebView makes it: the client may take over links and redirects, then the final page commits. */
    private void navigate(WebView web, String url, boolean fromPage) {
        WebViewClient client = shadowOf(web).getWebViewClient() != null ? shadowOf(web).getWebViewClient() : new WebViewClient();
        boolean redirect = false;
        String html;
        try {
            if (fromPage) url = new URL(new URL(pages.get(web)[1]), url).toString();
            while (true) {
                if ((fromPage || redirect) && client.shouldOverrideUrlLoading(web, request(url, redirect, fromPage && !redirect))) return;
                HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
                http.setInstanceFollowRedirects(false);
                int code = http.getResponseCode();
                if (code / 100 == 3 && http.getHeaderField("Location") != null) {
                    url = new URL(new URL(url), http.getHeaderField("Location")).toString();
                    redirect = true;
                    http.disconnect();
                    continue;
                }
                try (InputStream in = code < 400 ? http.getInputStream() : http.getErrorStream()) {
                    html = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                break;
            }
        } catch (IOException e) {
            System.out.println("page not loaded: " + url + " (" + e + ")");
            return;
        }
        pages.get(web)[1] = url;
        pages.get(web)[2] = html;
        shadowOf(web).pushEntryToHistory(url);
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
    }

    private static WebResourceRequest request(String url, boolean redirect, boolean gesture) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return redirect; }
            public boolean hasGesture() { return gesture; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    private static final Pattern LINK = Pattern.compile("(?s)<a\\s[^>]*id=\"([^\"]*)\"[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>");

    /** The page a shown WebView shows: its URL, its text, and its links by id; null when no WebView shows a page. */
    public String page() {
        WebView web = shownPage();
        if (web == null) return null;
        String html = pages.get(web)[2];
        StringBuilder out = new StringBuilder("page ").append(pages.get(web)[1]).append('\n');
        for (String line : html.replaceAll("(?s)<head>.*?</head>", "").split("<[^>]+>")) {
            if (!line.trim().isEmpty()) out.append("  ").append(unescape(line.trim())).append('\n');
        }
        for (Matcher m = LINK.matcher(html); m.find(); ) {
            out.append("  link ").append(m.group(1)).append(" \"").append(unescape(m.group(3).replaceAll("<[^>]+>", ""))).append("\"\n");
        }
        return out.append("end").toString();
    }

    /** Taps the shown page's link with that id: the WebView follows it; false when there is none. */
    public boolean page(String linkId) {
        WebView web = shownPage();
        if (web == null) return false;
        for (Matcher m = LINK.matcher(pages.get(web)[2]); m.find(); ) {
            if (m.group(1).equals(linkId)) {
                navigate(web, unescape(m.group(2)), true);
                pump();
                return true;
            }
        }
        return false;
    }

    /** The top shown WebView that shows a page, or null. */
    private WebView shownPage() {
        for (View root : windows()) {
            WebView web = shownPage(root);
            if (web != null) return web;
        }
        return null;
    }

    private WebView shownPage(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof WebView && pages.containsKey(view) && pages.get(view)[1] != null) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = shownPage(((ViewGroup) view).getChildAt(i));
            if (web != null) return web;
        }
        return null;
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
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
            if (!stack.isEmpty() && !"resumed".equals(states.get(topController()))) {
                ActivityController<?> c = topController();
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
            System.out.println("other app opens " + intent.getAction() + " " + intent.getDataString());
            otherApps.add(intent);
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
        ActivityController<?> below = stack.isEmpty() ? null : topController();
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

    private ActivityController<?> topController() {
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
            if (view instanceof PlayerView && ((PlayerView) view).getPlayer() != null) line.append(' ').append(player(((PlayerView) view).getPlayer()));
            out.append(line).append('\n');
            depth++;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), depth, out);
        }
    }

    /** What the picture of a player view shows: its player's state, play or pause, and the position of the duration. */
    private static String player(Player player) {
        String[] states = {"", "IDLE", "BUFFERING", "READY", "ENDED"};
        String duration = player.getDuration() == C.TIME_UNSET ? "?" : String.format(Locale.ROOT, "%.1f", player.getDuration() / 1000.0);
        return String.format(Locale.ROOT, "[%s %s %.1f/%s s]", states[player.getPlaybackState()], player.getPlayWhenReady() ? "play" : "pause",
                player.getCurrentPosition() / 1000.0, duration);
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
        // Without a network no server answers: from now on the app's URL connections fail while it is off.
        if (!(ProxySelector.getDefault() instanceof Offline)) ProxySelector.setDefault(new Offline(ProxySelector.getDefault()));
    }

    /** Sends http(s) connections to a host that never resolves (UnknownHostException, as on a phone) while the device has no active network. */
    private static class Offline extends ProxySelector {
        private final ProxySelector online;

        Offline(ProxySelector online) {
            this.online = online;
        }

        @Override
        public List<Proxy> select(URI uri) {
            Application app = RuntimeEnvironment.getApplication();
            boolean off = app != null && ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() == null;
            if (off && uri.getScheme().startsWith("http")) return List.of(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("no-network.invalid", 80)));
            return online.select(uri);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException e) {
            online.connectFailed(uri, address, e);
        }
    }
}
