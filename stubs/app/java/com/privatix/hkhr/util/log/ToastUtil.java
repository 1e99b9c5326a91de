// Stand-in for the helper library com.privatix.hkhr.util, which can't be had.
package com.privatix.hkhr.util.log;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts through the application context. A new message replaces the one on screen.
 */
public class ToastUtil {
    private static Context context;
    private static Toast toast;

    public static void init(Context context) {
        ToastUtil.context = context.getApplicationContext();
    }

    public static void showToastMessage(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
