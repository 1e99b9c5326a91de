/*
 * Wraps a SimpleExoPlayer that is supplied later through setVideoPlayer, and routes play, pause,
 * seek and track-selection requests to it. Each player call is guarded, so while no player is set,
 * commands do nothing and queries return 0. It owns a PlayerController that calls back through
 * iControllerChance for resume, pause and seek steps. It also exposes a PlayerFullScreen whose
 * state decides what the back action does. The current content URI is kept so that a reconnect can
 * prepare the same source again.
 */
package net.solsatro.mysports.ui.player.util;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.privatix.hkhr.util.thread.AppHandler;

import net.solsatro.mysports.ui.player.trackUi.TrackSelectionDialogCustom;

import timber.log.Timber;

public class VideoPLayerManager {
    private AppCompatActivity activity;
    private FrameLayout mainMediaFrame;
    private PlayerView playerView;
    private SimpleExoPlayer player;
    private PlayerController playerController;
    /**
     * Must be assigned by the caller before clickBack runs, since clickBack reads it without a
     * check.
     */
    public PlayerFullScreen playerFullScreen;
    public DefaultTrackSelector trackSelector;
    public DefaultTrackSelector.Parameters trackSelectorParameters;
    private TrackGroupArray lastSeenTrackGroupArray = null;
    private boolean isPlaying = false;
    private boolean isPlayerIdleState = false;
    private boolean playerIsPlayingConnectionError = false;
    /**
     * Static, so at most one track dialog shows across all instances; it is set before showing and
     * cleared by the dialog's dismiss callback.
     */
    private static boolean isShowingTrackSelectionDialog;

    private String videoUri;

    /**
     * Builds a new manager on each call; no instance is cached.
     */
    public static VideoPLayerManager getInstances(AppCompatActivity activity, PlayerView playerView, FrameLayout mainMediaFrame,ISeekBar iSeekBar) {
        return new VideoPLayerManager(activity, playerView, mainMediaFrame, iSeekBar);
    }
    private VideoPLayerManager(AppCompatActivity activity, PlayerView playerView, FrameLayout mainMediaFrame,ISeekBar iSeekBar) {
        this.activity = activity;
        this.playerView = playerView;
        this.mainMediaFrame = mainMediaFrame;
        // iControllerChance is a field initializer, which Java runs before the constructor body,
        // so it is already non-null when handed to PlayerController here.
        playerController = new PlayerController(activity, VideoPLayerManager.this, iControllerChance);
        this.iSeekBar = iSeekBar;
        setUp();
    }

    public void clickBack(){
        // Outside full screen, back finishes the activity; inside it, the player returns to the
        // inline frame and the system UI flags are reset instead.
        if (!playerFullScreen.isFullscreen()) {
            activity.finish();
        }else {
            playerFullScreen.closeFullscreenDialog();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showNavigationBar();
        }
    }

    public void showNavigationBar() {
        // Replaces the HIDE_NAVIGATION flag set by initKeepScreenFlag with layout-only flags, so
        // the bar shows again while content keeps its full-screen layout.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public void initKeepScreenFlag() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    private void setUp() {
        initializePlayer();
        if (videoUri == null) return;
        setVideoUri(videoUri);
    }


    private void initializePlayer() {

    }
    public void trackerSelector(View view) {
        showCustom(false,activity,trackSelector);
    }

    public static void showCustom(boolean isBottom,AppCompatActivity appCompatActivity,DefaultTrackSelector trackSelector) {
        // Returns without showing when no tracks are mapped yet, when a dialog is already up, or
        // when the dialog would have nothing to list.
        if (trackSelector.getCurrentMappedTrackInfo() == null || isShowingTrackSelectionDialog
                || !TrackSelectionDialogCustom.willHaveContent(trackSelector)) {
            return;
        }

        isShowingTrackSelectionDialog = true;
        TrackSelectionDialogCustom trackSelectionDialogCustom = TrackSelectionDialogCustom.createForTrackSelector(
                isBottom,
                trackSelector, dismissedDialog -> isShowingTrackSelectionDialog = false);
        trackSelectionDialogCustom
                .show(appCompatActivity.getSupportFragmentManager(), "track");

        // The dialog closes itself after 8000 ms while it is still added, also once the state was
        // saved.
        AppHandler.getActivityHandler().postDelayed(() -> {
            if (trackSelectionDialogCustom.isAdded()) trackSelectionDialogCustom.dismissAllowingStateLoss();
        }, 8000);
    }

    public int payPercentDuration(){
        int playPercentDuration = 0;
        try {
            // Integer percentage of position over duration: 45000 ms of 180000 ms gives 4500000 /
            // 180000 = 25. With no player the duration is 0, so the long division throws an
            // ArithmeticException and the catch leaves the result at 0.
            playPercentDuration = (int) (getPlayerCurrentPosition() * 100 / (getPlayerContentLength()));
            Timber.e("getPlayerDuration():" + getPlayerContentLength());
            Timber.e("getPlayerCurrentPosition():" + getPlayerCurrentPosition());
            Timber.e("playPercentDuration:" + playPercentDuration);
        }catch (Exception e){
            Timber.e("Error:"+e.toString());
        }
        return playPercentDuration;
    }

    public void updateTrackSelectorParameters() {
        if (trackSelector != null) {
            // Snapshots the selector's current parameters; it does nothing until trackSelector has
            // been assigned from outside.
            trackSelectorParameters = trackSelector.getParameters();
        }
    }

    /**
     * Only logs visibility changes and the buffering state; it changes no state.
     */
    private PlayerControlView.VisibilityListener visibilityListener = new PlayerControlView.VisibilityListener() {
        @Override
        public void onVisibilityChange(int visibility) {
            Timber.e("PlayerControlView visibility:"+visibility);
            if (player == null) {
                return;
            }

            if (player.getPlaybackState() == Player.STATE_BUFFERING) {
                Timber.e("PlayerControlView STATE_BUFFERING");
            }
        }
    };

    /**
     * Lets PlayerController drive playback without holding the player; each method forwards to the
     * matching public method here.
     */
    private PlayerController.IControllerChance iControllerChance = new PlayerController.IControllerChance() {
        @Override
        public void resumePlayer1() {
            resumePlayer();
        }

        @Override
        public void pausePlayer1() {
            pausePlayer();
        }

        @Override
        public void fastForward1(long movingTime) {
            Timber.e("getDuration:"+getPlayerContentLength());
            fastForward(movingTime);
        }

        @Override
        public void fastRewind1(long movingTime) {
            fastRewind(movingTime);
        }
    };

    public void setBannerUrl(String posterUrl, String category, String title) {
        playerController.setBannerUrl(posterUrl, category, title);
    }

    public void setVideoPlayer(SimpleExoPlayer player){
        this.player = player;
    }

    public boolean isPlayerNull() {
        return player == null;
    }

    public long getPlaybackPosition() {
        return isPlayerNull() ? 0 : player.getCurrentPosition();
    }

    public void setPlayerSeekPosition(long milliSec) {
        Timber.d( "seekTo:" + milliSec);
        if (isPlayerNull()) {
            return;
        }

        long seekPosition = milliSec;
        // Clamps a negative target to the start: rewinding 10000 ms from 3000 ms gives -7000,
        // which seeks to 0.
        if (seekPosition <= 0) {
            seekPosition = 0;
        }
        player.seekTo(seekPosition);
    }

    public int getPlayerCurrentWindowIndex() {
        return isPlayerNull() ? 0 : player.getCurrentWindowIndex();
    }

    public long getPlayerCurrentPosition() {
        return isPlayerNull() ? 0 : player.getCurrentPosition();
    }

    public long getPlayerContentLength() {
        return isPlayerNull() ? 0 : player.getDuration();
    }

    // Shorter seek step for content shorter than the limit
    public  long getMovingTime(){

        // With no player the length reads 0, so the short step is used whenever the limit is
        // positive.
        if (ExoPlayerUtil.LIMIT_MOVING_TIME > getPlayerContentLength()) {
            return ExoPlayerUtil.movingShortTime;
        }
        return ExoPlayerUtil.movingLongTime;
    }

    public void playContent(String contentUrl, boolean isPlay) {
        // The URI is stored before the checks, so even an empty one, or one given while no player
        // is set, replaces what playContentReconnect will replay.
        this.videoUri = contentUrl;
        if (TextUtils.isEmpty(contentUrl))
            return;

        if (isPlayerNull()) {
            return;
        }

        // Preparing a new source replaces whatever was loaded; play-when-ready is then set from
        // isPlay.
        player.prepare(ExoPlayerUtil.buildMediaSource(contentUrl));

        if (isPlay) {
            resumePlayer();
        } else {
            pausePlayer();
        }
    }

    public void playContentReconnect() {
        Timber.e("playContentReconnect");
        // Resumes only if the connection-error flag was set, and clears the flag afterwards, so a
        // later reconnect starts paused unless the flag is set again.
        playContent(videoUri, playerIsPlayingConnectionError);
        playerIsPlayingConnectionError = false;
    }

    public void setSeekTo(long playTimePosition) {
        if (!isPlayerNull())
            player.seekTo(getPlayerCurrentWindowIndex(), playTimePosition);
    }

    public void fastForward(long movingTime) {
        long playerCurrentPosition = getPlayerCurrentPosition() + movingTime;
        // Caps the target at seekLimit of the duration: 50000 ms plus a 10000 ms step gives 60000
        // ms unless the limit is lower.
        playerCurrentPosition = Math.min(playerCurrentPosition, ExoPlayerUtil.seekLimit(getPlayerContentLength()));
        setPlayerSeekPosition(playerCurrentPosition);
    }

    public void fastRewind(long movingTime) {
        long playerCurrentPosition = getPlayerCurrentPosition() - movingTime;
        // The same cap applies here, and a negative result is clamped to 0 inside
        // setPlayerSeekPosition.
        playerCurrentPosition = Math.min(playerCurrentPosition, ExoPlayerUtil.seekLimit(getPlayerContentLength()));
        setPlayerSeekPosition(playerCurrentPosition);
    }

    public void reStartPlayer() {
        //Start Time
        setSeekTo(0);
        pausePlayer();
    }

    public void pausePlayer() {
        if (!isPlayerNull()) {
            player.setPlayWhenReady(false);
        }
    }

    public void resumePlayer() {
        if (!isPlayerNull()) {
            // Playback starts once the player is ready; while it buffers, the request stays
            // pending.
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            // Clearing the reference makes every later guarded call a no-op until setVideoPlayer
            // supplies a new player.
            player = null;
        }
    }

    public boolean isRunning() {
        // Reports play-when-ready, so it is also true while buffering with play requested, not
        // only while frames are playing.
        return player != null ? player.getPlayWhenReady() : false;
    }



    public void setResizeMode(int resizeMode) {
        // The mode goes straight to PlayerView, so it takes that view's resize-mode constants.
        playerView.setResizeMode(resizeMode);
    }

    public int getResizeMode() {
        return playerView.getResizeMode();
    }


    public interface ISeekBar{
        void onTime(long millisecond);
        void noInternet();
    }
    private ISeekBar iSeekBar;
}
