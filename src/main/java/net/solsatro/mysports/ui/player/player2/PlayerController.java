/*
 * Binds the player's control views from the activity layout and keeps their visibility and icons
 * in step with the playback state that the owner reports. The constructor finds every view and
 * labels the rewind and forward buttons with the seek step. It also sets the starting zoom mode
 * and wires the clicks: seek, pause and play go out through IControllerChance, while zoom and
 * retry act on the VideoPLayerManager passed in. VideoPLayerManager's event listener then calls
 * the show methods as the player changes state, and isPlayerEnd decides whether the play button
 * replays or resumes. The activity's layout must already be set, because every view is found with
 * findViewById.
 */
package net.solsatro.mysports.ui.player.player2;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.privatix.hkhr.util.AppRes;
import com.privatix.hkhr.util.view.OnSingleClickListener;
import com.privatix.hkhr.util.view.ViewTextUtil;

import net.solsatro.mysports.R;
import net.solsatro.mysports.ui.player.util.ExoPlayerUtil;

import timber.log.Timber;

/**
 * Handle ui component of player controller base on state of video player
 */
public class PlayerController {

    private Activity activity;
    /**
     * Receives the user's seek, pause, resume and replay actions; this class never calls its other
     * methods.
     */
    private IControllerChance iControllerChance;
    /**
     * Chooses between rePlayer and resumePlayer when play is tapped. Only setIsPlayerEnd changes
     * it; showPlayerEnded swaps the icon but leaves this flag alone.
     */
    private boolean isPlayerEnd = false;
    private ProgressBar progressBar;

    /** Video player controller component **/
    private ImageView imgVZoom;
    private View llPlay;
    private TextView exo_rewTime;
    private TextView exo_ffwdTime;
    private View exo_rew;
    private ImageView exo_play;
    private ImageView exo_pause;
    private View exo_ffwd;
    private ImageView imgVFwdTime;
    private ImageView imgVRew;

    /** No Internet component **/
    private View llNoInternet;
    private View btnNoInternetRetry;


    public PlayerController(Activity activity, IControllerChance iControllerChance, ProgressBar progressBar, VideoPLayerManager videoPLayerManager) {
        this.activity = activity;
        this.iControllerChance = iControllerChance;
        this.progressBar = progressBar;

        /** init view **/

        imgVZoom = activity.findViewById(R.id.imgVZoom);

        llPlay = activity.findViewById(R.id.llPlay);

        exo_rewTime = activity.findViewById(R.id.exo_rewTime);

        exo_ffwdTime = activity.findViewById(R.id.exo_ffwdTime);

        exo_rew = activity.findViewById(R.id.exo_rew);

        exo_play = activity.findViewById(R.id.exo_play);

        exo_pause = activity.findViewById(R.id.exo_pause);

        exo_ffwd = activity.findViewById(R.id.exo_ffwd);

        imgVFwdTime = activity.findViewById(R.id.imgVFwdTime);

        imgVRew = activity.findViewById(R.id.imgVRew);

        llNoInternet = activity.findViewById(R.id.llNoInternet);

        btnNoInternetRetry = activity.findViewById(R.id.btn_retry);

        //video moving time handle
        long movingTime = ExoPlayerUtil.movingShortTime;
        // The step is in milliseconds: it is turned into whole seconds, then taken modulo 60. For
        // 10000 ms this gives 10, so the labels read "10- sec" and "10+ sec". 70000 ms would also
        // give 10.
        int seconds = (int)(movingTime/1000) % 60 ;

        Timber.e("movingTime:"+movingTime);
        Timber.e("seconds:"+seconds);
        exo_rewTime.setText(seconds+ "- sec");
        exo_ffwdTime.setText(seconds+"+ sec");

        // Retry asks the manager to reconnect playback. The no-internet panel is hidden again only
        // when showPlayerReady runs.
        btnNoInternetRetry.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                videoPLayerManager.playContentReconnect();
            }
        });

        // Shared animation objects that setUpFadeAnimation attaches listeners to. They must exist
        // before that method runs.
        fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeOut = new AlphaAnimation(1.0f, 0.0f);


        //Zoom

        imgVZoom.setImageDrawable(AppRes.getDrawable(R.drawable.player_exo_ic_video_player_zoom_out,activity));
        // Starts in zoom mode so the mode matches the zoom_out icon set on the line above. The
        // click handler below toggles from here.
        videoPLayerManager.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        imgVZoom.setOnClickListener(view -> {
            Timber.e("getResizeMode:"+videoPLayerManager.getResizeMode());

            // Zoom switches to fit with the zoom icon. Any other mode, fit included, goes back to
            // zoom with the zoom_out icon, so the icon and the mode always change together.
            if (videoPLayerManager.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {
                imgVZoom.setImageDrawable(AppRes.getDrawable(R.drawable.player_exo_ic_video_player_zoom,activity));
                videoPLayerManager.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            } else {
                imgVZoom.setImageDrawable(AppRes.getDrawable(R.drawable.player_exo_ic_video_player_zoom_out,activity));
                videoPLayerManager.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            }
        });


        exo_rew.setOnClickListener(view -> {
            // The seek step is the same value used for the button labels, so the label and the
            // jump agree.
            iControllerChance.fastRewind(ExoPlayerUtil.movingShortTime);

            // Both drawables come from the same resource. showSeekTime shows the second one now and
            // puts the first one back after its delay.
            Drawable drawable =  activity.getResources().getDrawable(R.drawable.exo_icon_rewind);
            Drawable seekDrawable =  activity.getResources().getDrawable(R.drawable.exo_icon_rewind);
            showSeekTime(exo_rewTime, drawable,seekDrawable,imgVRew);

        });

        exo_ffwd.setOnClickListener(view -> {
            iControllerChance.fastForward(ExoPlayerUtil.movingShortTime);

            Drawable drawable = activity.getResources().getDrawable(R.drawable.exo_icon_fastforward);
            Drawable seekDrawable =  activity.getResources().getDrawable(R.drawable.exo_icon_fastforward);
            showSeekTime(exo_ffwdTime,drawable,seekDrawable,imgVFwdTime);
        });

        exo_pause.setOnClickListener(view -> iControllerChance.pausePlayer());

        // After playback ends the same button replays instead of resuming, depending on
        // isPlayerEnd.
        exo_play.setOnClickListener(view -> {
            if(isPlayerEnd){
                iControllerChance.rePlayer();
            }else {
                iControllerChance.resumePlayer();
            }
        });
    }

    /**
     * Sets the seek background on iv and shows the label, then posts a restore 500 ms later on the
     * calling thread's looper. Each tap posts its own restore, so the first pending one hides the
     * label even if another tap came in less than 500 ms later.
     */
    private void showSeekTime(TextView tV, Drawable defaultDrawable,Drawable drawable,ImageView iv){
        Timber.e("setImm....");
        iv.setBackground(drawable);
        ViewTextUtil.setVisibility(tV,View.VISIBLE);
        new Handler().postDelayed(() -> {
            iv.setBackground(defaultDrawable);
            ViewTextUtil.setVisibility(tV,View.GONE);
            Timber.e("setImm....GONE");
        }, 500);
    }

    /**
     *  Fade Animations
     * **/
    protected AlphaAnimation fadeIn , fadeOut;

    /**
     * Chains the two animations: the end of fadeIn starts fadeOut on the view, and the end of
     * fadeOut starts fadeIn. Once either is started, the view keeps pulsing. Both animation
     * objects are shared, so a later call moves the loop to the new view.
     */
    private void setUpFadeAnimation(final TextView view) {

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(fadeOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }


    /**
     *  Player state handling methods
     * **/
    public void showPlayerBuffering(boolean showPB){
        // The progress bar follows the flag, but the play controls are hidden in both cases.
        if(showPB){
            ViewTextUtil.setVisibility(progressBar,true);
        }else {
            ViewTextUtil.setVisibility(progressBar,false);
        }
        ViewTextUtil.setVisibility(llPlay,false);
    }

    /**
     * Keeps the flag and the play button icon in step: replay icon when ended, play icon
     * otherwise.
     */
    public void setIsPlayerEnd( boolean isPlayerEnd){
        this.isPlayerEnd = isPlayerEnd;
        if(isPlayerEnd){
            exo_play.setImageResource(R.drawable.ic_replay_1);
        }else {
            exo_play.setImageResource(R.drawable.ic_play);
        }

    }
    public void showPlayerEnded(){
        exo_play.setImageResource(R.drawable.ic_replay_1);
    }
    /**
     * Leaves the play controls as they are and only swaps the progress bar for the no-internet
     * panel.
     */
    public void showNoInternet(){
        ViewTextUtil.setVisibility(progressBar,false);
        ViewTextUtil.setVisibility(llNoInternet,true);
    }

    /**
     * The ready state is the only one that clears the no-internet panel.
     */
    public void showPlayerReady(){
        ViewTextUtil.setVisibility(progressBar,false);
        ViewTextUtil.setVisibility(llPlay,true);
        ViewTextUtil.setVisibility(llNoInternet,false);
    }
    /**
     * Unlike showPlayerReady, this leaves the no-internet panel untouched.
     */
    public void showPlayerPause(){
        ViewTextUtil.setVisibility(progressBar,false);
        ViewTextUtil.setVisibility(llPlay,true);
    }



    /**
     *  Interface for player inside operation
     * **/
    public interface IControllerChance {
        /**
         * The controller calls fastRewind, fastForward, pausePlayer, resumePlayer and rePlayer.
         * The seek methods receive the step in milliseconds.
         */
        void clickBack();
        void fastRewind(long moving);
        void fastForward(long moving);
        void pausePlayer();
        void resumePlayer();
        void rePlayer();

        void trackerSelector(View view);
        void setRequestedOrientation(int requestedOrientation);
    }

}
