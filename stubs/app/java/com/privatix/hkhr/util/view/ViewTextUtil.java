// Stand-in for the helper library com.privatix.hkhr.util, which can't be had.
package com.privatix.hkhr.util.view;

import android.view.View;
import android.widget.TextView;

public class ViewTextUtil {

    /**
     * true shows the view, false makes it GONE. A null view is skipped.
     */
    public static void setVisibility(View view, boolean visible) {
        setVisibility(view, visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibility(View view, int visibility) {
        if (view == null) return;
        view.setVisibility(visibility);
    }

    /**
     * The view's text, trimmed; "" for a null view or no text.
     */
    public static String getTextFromView(TextView view) {
        if (view == null || view.getText() == null) return "";
        return view.getText().toString().trim();
    }
}
