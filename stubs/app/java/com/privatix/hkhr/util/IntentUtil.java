// Stand-in for the helper library com.privatix.hkhr.util, which can't be had.
package com.privatix.hkhr.util;

import android.app.Activity;
import android.content.Intent;

public class IntentUtil {

    /**
     * Starts cls as the only activity of a new task and finishes the caller.
     */
    public static void goActivityCleatAllTop(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Returns the String extra, or "" when the intent or the extra is absent.
     */
    public static String getIntentValue(String key, Intent intent) {
        if (intent == null) return "";
        String value = intent.getStringExtra(key);
        return value == null ? "" : value;
    }

    public static boolean getIntentBooleanValue(String key, Intent intent) {
        if (intent == null) return false;
        return intent.getBooleanExtra(key, false);
    }
}
