// Stand-in for the helper library com.privatix.hkhr.util, which can't be had.
package com.privatix.hkhr.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Delayed (and optionally repeating) tasks: startTask runs them on a background thread,
 * startUiTask on the main thread. stopTask cancels every task started so far.
 */
public class ThreadUtil {
    private static Handler uiHandler;
    private static HandlerThread backgroundThread;
    private static Handler backgroundHandler;
    private static int generation;

    public static void startTask(Runnable task, long delayMillis, boolean repeat) {
        post(getBackgroundHandler(), task, delayMillis, repeat);
    }

    public static void startUiTask(Runnable task, long delayMillis, boolean repeat) {
        post(getUiHandler(), task, delayMillis, repeat);
    }

    public static synchronized void stopTask() {
        generation++;
        if (uiHandler != null) uiHandler.removeCallbacksAndMessages(null);
        if (backgroundHandler != null) backgroundHandler.removeCallbacksAndMessages(null);
    }

    private static synchronized void post(Handler handler, Runnable task, long delayMillis, boolean repeat) {
        final int startedIn = generation;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isCurrent(startedIn)) return;
                task.run();
                if (!repeat) return;
                synchronized (ThreadUtil.class) {
                    if (startedIn == generation) {
                        handler.postDelayed(this, delayMillis);
                    }
                }
            }
        }, delayMillis);
    }

    private static synchronized boolean isCurrent(int startedIn) {
        return startedIn == generation;
    }

    private static synchronized Handler getUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    private static synchronized Handler getBackgroundHandler() {
        if (backgroundThread == null || !backgroundThread.isAlive()) {
            backgroundThread = new HandlerThread("ThreadUtil-background");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
        return backgroundHandler;
    }
}
