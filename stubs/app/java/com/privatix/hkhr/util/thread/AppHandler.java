// Stand-in for the helper library com.privatix.hkhr.util, which can't be had.
package com.privatix.hkhr.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class AppHandler {
    private static Handler activityHandler;

    /**
     * A new handler on the main thread.
     */
    public static Handler getUiHandlerNew() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * One shared handler on the main thread.
     */
    public static synchronized Handler getActivityHandler() {
        if (activityHandler == null) {
            activityHandler = new Handler(Looper.getMainLooper());
        }
        return activityHandler;
    }

    /**
     * A handler on a new background thread of its own. Pass it to destroyHandler when done.
     */
    public static Handler getBackgroundHandler() {
        HandlerThread thread = new HandlerThread("AppHandler-background");
        thread.start();
        return new Handler(thread.getLooper());
    }

    /**
     * Drops the handler's pending work and, for a background handler, ends its thread. The main
     * thread is never stopped.
     */
    public static void destroyHandler(Handler handler) {
        if (handler == null) return;
        handler.removeCallbacksAndMessages(null);
        if (handler.getLooper() != Looper.getMainLooper()) {
            handler.getLooper().quitSafely();
        }
    }
}
