/*
 * Shows short toasts one at a time: each new message cancels the previous toast held in a static
 * field.
 */
package net.solsatro.mysports.utils;

import android.widget.Toast;

import net.solsatro.mysports.app.MySportsApp;

public class ToastUtil {
    private static Toast toast;

    public static void showMessage(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(MySportsApp.getAppContext(), msg, Toast.LENGTH_SHORT);

        toast.show();
    }
}
