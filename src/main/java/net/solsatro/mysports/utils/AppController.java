/*
 * Exposes the application context through a static interface method forwarding to MySportsApp.
 */
package net.solsatro.mysports.utils;

import android.content.Context;

import net.solsatro.mysports.app.MySportsApp;

public interface AppController {
    static Context getAppContext() {
        return MySportsApp.getAppContext();
    }
}
