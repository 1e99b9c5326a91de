/*
 * Builds and owns the ExoPlayer instance for the player screen and turns its events into calls on
 * PlayerController and ISeekBar. The constructor creates the PlayerController, which uses this
 * manager for zoom and retry. setUp then prepares full-screen handling and builds the player once
 * with an adaptive DefaultTrackSelector, attaching it to the view and to the VideoPlayer base
 * through setVideoPlayer. The event listener maps each playback state to a controller update:
 * ready shows the controls and reports the position, buffering shows the progress bar, ended seeks
 * to 0 and pauses, and idle either reconnects or shows the no-internet panel. trackerSelector
 * opens the quality dialog for the first renderer.
 */
package net.solsatro.mysports.ui.player.player2;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.privatix.hkhr.util.log.ToastUtil;
import com.privatix.internetconnection.NetworkUtils;

import net.solsatro.mysports.R;

import timber.log.Timber;

/**
 * Handle {@link #player} initialization and setup by {@link #setUp}
 */
public class VideoPLayerManager extends VideoPlayer {
    private Activity activity;

    /** Exo player **/
    public PlayerFullScreen playerFullScreen;
    private SimpleExoPlayer player;
    public DefaultTrackSelector trackSelector;
    public DefaultTrackSelector.Parameters trackSelectorParameters;
    /**
     * Remembers the last track groups checked, compared by reference, so the unsupported-format
     * toasts fire once for each new set of tracks.
     */
    private TrackGroupArray lastSeenTrackGroupArray = null;
    private PlayerView playerView;
    private ProgressBar progressBar;
    private FrameLayout mainMediaFrame;
    private String videoUri;
    /**
     * Set true at the first STATE_READY and never cleared in this class. It gates
     * payPercentDuration.
     */
    private boolean isPlaying = false;
    /**
     * Holds whether playback was meant to run when the last error came in.
     */
    private boolean playerIsPlayingConnectionError = false;
    private ISeekBar iSeekBar;
    private PlayerController playerController;

    public VideoPLayerManager(Activity activity, ProgressBar progressBar, PlayerView playerView, FrameLayout mainMediaFrame, PlayerController.IControllerChance iControllerChance, ISeekBar iSeekBar){
        super(activity);

        this.activity = activity;
        this.progressBar = progressBar;
        this.playerView = playerView;
        this.mainMediaFrame = mainMediaFrame;
        // playerView is assigned above this line because the PlayerController constructor calls
        // setResizeMode, which uses it.
        this.playerController = new PlayerController(activity,iControllerChance,progressBar,this);
        this.iSeekBar = iSeekBar;
    }

    public void setVideoUri(String videoUri){
        this.videoUri = videoUri;

    }



    /**
     * Call order matters: full-screen views and the dialog are set up before the player is built
     * and attached to playerView.
     */
    public void setUp(){
        initExoPlayerView();
        initializePlayer();
        if (videoUri == null){
            return;
        }
        setVideoUri(videoUri);
    }

    private void initExoPlayerView() {
        playerView.setControllerVisibilityListener(visibilityListener);
        playerView.requestFocus();
        playerFullScreen = new PlayerFullScreen(activity,mainMediaFrame,playerView);
        playerFullScreen.initFullscreenDialog();
        playerFullScreen.initFullscreenButton();


    }

    private void initializePlayer() {
            // The null check builds the player only once. A repeated setUp still creates a new
            // PlayerFullScreen each time.
            if (player == null) {
                AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();

                trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);

                player = new SimpleExoPlayer.Builder(activity).setTrackSelector(trackSelector).build();
                playerView.setPlayer(player);
                player.addListener(eventListener);
                setVideoPlayer(player);
            }
        }

    public void trackerSelector(View view) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            // Looks only at renderer 0. Adaptive choices are allowed when it is a video renderer,
            // or an audio renderer while the media has no video tracks.
            int rendererType = mappedTrackInfo.getRendererType(0);
            boolean allowAdaptiveSelections =
                    rendererType == C.TRACK_TYPE_VIDEO
                            || (rendererType == C.TRACK_TYPE_AUDIO
                            && mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS);
            // The dialog edits renderer 0's selection on trackSelector directly. It is skipped
            // when no track info is mapped yet.
            new TrackSelectionDialogBuilder(activity, "Video Quality", trackSelector, 0)
                    .setShowDisableOption(true)
                    .setAllowAdaptiveSelections(allowAdaptiveSelections)
                    .build()
                    .show();

        }
        PopupMenu playbackSpeedPopupMenu = new PopupMenu(activity, view);
        playbackSpeedPopupMenu.getMenu().add(Menu.NONE, 0, Menu.NONE, "Video Quality");

        playbackSpeedPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                trackSelector.getParameters();
                return false;
            }
        });

    }

    /**
     * Handle player event
     * **/
    private PlayerControlView.VisibilityListener visibilityListener = visibility -> {

    };

    public void reStartPlayer(){
        // Seeks to the start and pauses, so the next resume plays from 0.
        setPlayerSeekPosition(0);
        pausePlayer();
    }

    private Player.EventListener eventListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            // Reference inequality: the same array instance passed again is not checked a second
            // time.
            if (trackGroups != lastSeenTrackGroupArray) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo == null) {
                    return;
                }

                // Each check shows its own toast, so media whose video and audio are both
                // unsupported shows two toasts.
                if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                        == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    ToastUtil.showToastMessage(activity
                            .getString(R.string.error_unsupported_video));
                }
                if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO)
                        == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    ToastUtil.showToastMessage(activity
                            .getString(R.string.error_unsupported_audio));
                }
                // Stored only after the track info was available, so a call where it was null is
                // checked again next time.
                lastSeenTrackGroupArray = trackGroups;
            }
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case Player.STATE_READY:
                    Timber.e("STATE_READY");
                    isPlaying = true;
                    // The position is reported on every entry into the ready state, not only the
                    // first.
                    iSeekBar.onTime(getPlayerCurrentPosition());
                    playerController.showPlayerReady();
                    break;
                case Player.STATE_BUFFERING:
                    Timber.e("STATE_BUFFERING");
                    // The progress bar is shown only when the player view and all its ancestors
                    // are visible on screen.
                    playerController.showPlayerBuffering(playerView.isShown());
                    break;
                case Player.STATE_ENDED:
                    Timber.e("STATE_ENDED");
                    // The ended state only swaps the icon; isPlayerEnd is not set here, so a play
                    // tap calls resumePlayer from position 0.
                    reStartPlayer();
                    playerController.showPlayerEnded();
                    break;
                case Player.STATE_IDLE:
                    Timber.e("STATE_IDLE");
                    // Idle with a network present retries at once; without one it shows the
                    // no-internet panel instead.
                    if (NetworkUtils.isConnected()) {
                        playContentReconnect();
                    } else if (!NetworkUtils.isConnected()) {
                        playerController.showNoInternet();
                    }
                    break;
                // Player states are only the four handled above, so this runs only for a value
                // outside them.
                default:
                    playerController.showPlayerPause();
                    pausePlayer();
                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Records playWhenReady at the moment of the error, if the player exists.
            if (player != null)
                playerIsPlayingConnectionError = player.getPlayWhenReady();
            Timber.e("playerIsPlayingConnectionError :" + playerIsPlayingConnectionError);
            Timber.e("Error:" + error.toString());
            // Without a network the seek bar listener is told; with one, a generic toast is shown
            // instead.
            if (!NetworkUtils.isConnected()) {
                if (iSeekBar != null)
                    iSeekBar.noInternet();
            } else {
                ToastUtil.showToastMessage("Can not play facing problem Please try again");
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {
            Timber.e("onSeekProcessed:" + getPlayerCurrentPosition());
            // Reports the position again after every completed seek, including the seek to 0 on
            // STATE_ENDED.
            iSeekBar.onTime(getPlayerCurrentPosition());

        }
    };

    public String payPercentDuration() {
        long duration = getPlayerDuration();
        long position = getPlayerCurrentPosition();
        // Integer division on milliseconds. For a duration of 3600000 and a position of 1800000
        // it gives "50". The method returns "0" before the first STATE_READY or while the
        // position is below 1.
        return (isPlaying && position >= 1) ? (position * 100 / duration + "") : 0 + "";
    }

    /**
     * Used by PlayerController's zoom toggle; it only changes how the video is fitted in the view.
     */
    public void setResizeMode(int resizeMode){
        playerView.setResizeMode(resizeMode);
    }
    public int getResizeMode(){
        return playerView.getResizeMode();
    }

    /**
     * Caches the selector's current parameters. The selector is null until setUp has run, and then
     * nothing is cached.
     */
    public void updateTrackSelectorParameters() {
        if (trackSelector != null) {
            trackSelectorParameters = trackSelector.getParameters();
        }
    }

    /**
     * onTime receives the position in milliseconds when playback is ready and after each seek.
     * noInternet fires on a player error while offline.
     */
    public interface ISeekBar {
        void onTime(long position);
        void noInternet();
    }
}
