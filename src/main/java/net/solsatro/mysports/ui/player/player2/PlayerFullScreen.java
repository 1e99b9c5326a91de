/*
 * Moves the PlayerView between its inline FrameLayout and a full-screen Dialog, switching the
 * activity's orientation and the fullscreen icon on the way. initFullscreenDialog must run before
 * open, close or initFullscreenButton's fullscreen branch, and initFullscreenButton must run
 * before open or close. Those paths use mFullScreenDialog and mFullScreenIcon without null checks,
 * and VideoPLayerManager calls the two init methods in that order. isFullscreen records which
 * container holds the view, and both the icon click and the back press read it.
 */
package net.solsatro.mysports.ui.player.player2;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.ui.PlayerView;
import com.privatix.hkhr.util.IntentUtil;
import com.privatix.hkhr.util.view.OnSingleClickListener;
import com.privatix.hkhr.util.view.ViewTextUtil;

import net.solsatro.mysports.R;

public class PlayerFullScreen {
    /**
     * True while the PlayerView sits inside the dialog. setFullscreen can change it without moving
     * the view.
     */
    private boolean isFullscreen = false;
    private Dialog mFullScreenDialog;
    private ImageView mFullScreenIcon;
    private ImageView ivBack;
    private FrameLayout mFullScreenButton;
    private Activity activity;
    private FrameLayout mainMediaFrame;
    private PlayerView simpleExoPlayerView;


    public PlayerFullScreen(Activity activity, FrameLayout frameLayout, PlayerView simpleExoPlayerView) {
        this.activity = activity;
        this.mainMediaFrame =frameLayout;
        this.simpleExoPlayerView =simpleExoPlayerView;

        ivBack = activity.findViewById(R.id.iv_back);



    }

    public void initFullscreenDialog() {
        // Dismisses any earlier dialog before replacing it, so calling this again does not leave
        // an old one on screen.
        dismiss();
        mFullScreenDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                // In full screen, back first returns the view to the inline frame. Then a
                // "default" player_type extra finishes the activity; otherwise the dialog's own
                // back handling runs.
                if (isFullscreen) {
                    closeFullscreenDialog();
                }
                if("default".equals(IntentUtil.getIntentValue("player_type",activity.getIntent()))){
                    activity.finish();
                }else {
                    super.onBackPressed();
                }
            }
        };
    }

    public void openFullscreenDialog() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ((ViewGroup) simpleExoPlayerView.getParent()).removeView(simpleExoPlayerView);
        mFullScreenDialog.addContentView(simpleExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.exo_controls_fullscreen_exit));
        isFullscreen = true;
        // Showing only when not already shown avoids calling show twice on the same dialog.
        if (!mFullScreenDialog.isShowing())
        mFullScreenDialog.show();
        ViewTextUtil.setVisibility(ivBack,View.VISIBLE);

    }

    public void closeFullscreenDialog() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((ViewGroup) simpleExoPlayerView.getParent()).removeView(simpleExoPlayerView);
        // Re-added as the frame's last child, so it draws above any other children of the frame.
        mainMediaFrame.addView(simpleExoPlayerView);
        isFullscreen = false;
        mFullScreenDialog.dismiss();
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.exo_controls_fullscreen_enter));
    }

    public void initFullscreenButton() {
        mFullScreenIcon = activity.findViewById(R.id.exoFullScreenIcon);
        mFullScreenButton = activity.findViewById(R.id.exoFullScreenButton);


        mFullScreenIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!isFullscreen) {
                    openFullscreenDialog();
                }else
                    closeFullscreenDialog();
            }
        });

        // If the flag is already set, for example through setFullscreen, the view moves into the
        // dialog at once. Unlike openFullscreenDialog, this branch leaves the orientation and
        // ivBack unchanged.
        if(isFullscreen){
            ((ViewGroup) simpleExoPlayerView.getParent()).removeView(simpleExoPlayerView);
            mFullScreenDialog.addContentView(simpleExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.exo_controls_fullscreen_exit));

            mFullScreenDialog.show();
        }
    }

    public boolean isFullscreen() {
        return isFullscreen;
    }

    /**
     * Only sets the flag; the view stays where it is until the next open, close or
     * initFullscreenButton.
     */
    public void setFullscreen(boolean fullscreen) {
        isFullscreen = fullscreen;
    }

    /**
     * Safe to call before initFullscreenDialog, since the dialog is checked for null.
     */
    public void dismiss(){
        if(mFullScreenDialog!= null){
            mFullScreenDialog.dismiss();
        }
    }
}
