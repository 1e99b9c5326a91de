// Stand-in for the helper library com.privatix.hkhr.util, which can't be had.
package com.privatix.hkhr.util.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Calls onDoubleClick when a second click follows the first within DOUBLE_CLICK_INTERVAL ms.
 */
public abstract class DoubleClickListener implements View.OnClickListener {
    private static final long DOUBLE_CLICK_INTERVAL = 300;
    private long lastClickTime = -DOUBLE_CLICK_INTERVAL;

    public abstract void onDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < DOUBLE_CLICK_INTERVAL) {
            lastClickTime = -DOUBLE_CLICK_INTERVAL;
            onDoubleClick(v);
        } else {
            lastClickTime = now;
        }
    }
}
