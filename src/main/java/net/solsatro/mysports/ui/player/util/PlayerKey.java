/*
 * Holds player resources as static fields, together with a helper that styles the system bars. The
 * four drawables are loaded once, when the class is first used, through the application context,
 * and every caller that reads them shares them. PlayerFullScreen swaps the fullscreen_enter and
 * fullscreen_exit icons.
 */
package net.solsatro.mysports.ui.player.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.privatix.hkhr.util.AppRes;

import net.solsatro.mysports.R;
import net.solsatro.mysports.utils.AppController;

import timber.log.Timber;

public class PlayerKey {
    public static Drawable iconPlayerZoomOut = AppRes.getDrawable(R.drawable.player_exo_ic_video_player_zoom_out, AppController.getAppContext());
    public static Drawable iconPlayerZoomIn = AppRes.getDrawable(R.drawable.player_exo_ic_video_player_zoom, AppController.getAppContext());
    public static Drawable fullscreen_enter = AppRes.getDrawable(R.drawable.exo_controls_fullscreen_enter, AppController.getAppContext());
    public static Drawable fullscreen_exit = AppRes.getDrawable(R.drawable.exo_controls_fullscreen_exit, AppController.getAppContext());

    /**
     * These are plain resource ids rather than loaded drawables, so they need no context until
     * someone resolves them.
     */
    public static int ic_replay = R.drawable.ic_replay;
    public static int ic_video_play = R.drawable.ic_video_play;

    /* Colours the navigation bar and lets the window draw the system bar backgrounds */
    public static void transparentStatusAndNavigation(Activity activity) {
        // Any exception while changing the window is logged and swallowed, so the activity keeps
        // its current bar styling.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.setNavigationBarColor(AppRes.getColor(R.color.app_nav, activity));

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

            }
        } catch (Exception e) {
            Timber.e("Error:"+e.toString());
        }


    }
}
