/*
 * Moves one PlayerView between an inline frame and a full-screen dialog, switching the activity to
 * landscape or portrait and swapping the control icon to match. The calls must follow an order:
 * initFullscreenDialog builds the dialog, and initFullscreenButton finds the icon and wires its
 * click. Both must run before openFullscreenDialog or closeFullscreenDialog, because those two use
 * the dialog and the icon. The isFullscreen flag is the shared state that the click listener, the
 * dialog's back handler and initFullscreenButton read to choose a direction.
 */
package net.solsatro.mysports.ui.player.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.privatix.hkhr.util.view.OnSingleClickListener;
import com.privatix.hkhr.util.view.ViewTextUtil;

import net.solsatro.mysports.R;

public class PlayerFullScreen {

    private boolean isFullscreen = false;
    private Dialog mFullScreenDialog;
    private ImageView mFullScreenIcon;
    private FrameLayout mainMediaFrame;
    private PlayerView playerView;
    private Activity activity;
    private ImageView ivBack;
    public PlayerFullScreen(Activity activity, FrameLayout mainMediaFrame, PlayerView playerView) {
        this.activity = activity;
        this.mainMediaFrame = mainMediaFrame;
        this.playerView = playerView;

        // Looked up once in the activity's own layout, not inside playerView; it is only touched
        // when entering full screen.
        ivBack = activity.findViewById(R.id.iv_back);
    }

    public void initFullscreenDialog() {
        // Dismisses any earlier dialog first, so repeated calls don't leave an old one showing
        // after the field is replaced.
        dismiss();
        mFullScreenDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                // Back while in full screen first puts the player back into the inline frame and
                // restores portrait; super then dismisses the dialog as usual.
                if (isFullscreen)
                    closeFullscreenDialog();
                super.onBackPressed();
            }
        };
    }

    public void openFullscreenDialog() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        mFullScreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullScreenIcon.setImageDrawable(PlayerKey.fullscreen_exit);
        isFullscreen = true;
        mFullScreenDialog.show();

        ViewTextUtil.setVisibility(ivBack, View.VISIBLE);
    }

    public void closeFullscreenDialog() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        mainMediaFrame.addView(playerView);
        isFullscreen = false;
        mFullScreenDialog.dismiss();
        mFullScreenIcon.setImageDrawable(PlayerKey.fullscreen_enter);
    }

    public void initFullscreenButton() {
        PlayerControlView controlView = playerView.findViewById(R.id.exo_controller);
        mFullScreenIcon = controlView.findViewById(R.id.exoFullScreenIcon);
        mFullScreenIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!isFullscreen) {
                    openFullscreenDialog();
                } else {
                    closeFullscreenDialog();
                }
            }
        });

        // Restores the full-screen layout when the flag is already true, for example after
        // setFullscreen(true) on a rebuilt screen; unlike openFullscreenDialog, this does not
        // change the orientation.
        if (isFullscreen) {

            ((ViewGroup) playerView.getParent()).removeView(playerView);
            mFullScreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mFullScreenIcon.setImageDrawable(PlayerKey.fullscreen_exit);
            mFullScreenDialog.show();
        }
    }

    public boolean isFullscreen() {
        return isFullscreen;
    }

    /**
     * Only changes the flag; nothing moves until initFullscreenButton or a click reads it.
     */
    public void setFullscreen(boolean fullscreen) {
        isFullscreen = fullscreen;
    }

    public void dismiss() {
        if (mFullScreenDialog != null) {
            mFullScreenDialog.dismiss();
        }
    }
}
