// Stand-in for the helper library com.privatix.hkhr.util, which can't be had.
package com.privatix.hkhr.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public class FontsOverrideUtil {
    private static final String TAG = "FontsOverrideUtil";

    /**
     * Replaces the static Typeface field named staticTypefaceFieldName (e.g. "DEFAULT") with the
     * font from the given asset path.
     */
    public static void setDefaultFont(String staticTypefaceFieldName, String fontAssetName, Context context) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e(TAG, "setDefaultFont: " + e);
        }
    }
}
