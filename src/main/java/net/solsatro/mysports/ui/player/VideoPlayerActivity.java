/*
 * Plays one video URL, handed over in the launching intent, in a full-screen ExoPlayer screen. The
 * static launcher checks the network and the URL, then starts the activity with the URL and a
 * player type as extras. onCreate picks a layout by that type, builds the player, starts playback
 * through playContent, wires the controller buttons and switches to landscape fullscreen. The
 * player field is created in onCreate and shared by the click handlers and lifecycle callbacks:
 * onPause stops play-when-ready, onDestroy releases the player, and a regained connection prepares
 * the intent's URL again.
 */
package net.solsatro.mysports.ui.player;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.privatix.hkhr.util.IntentUtil;
import com.privatix.hkhr.util.StringUtil;
import com.privatix.hkhr.util.view.OnSingleClickListener;
import com.privatix.internetconnection.NetworkUtils;

import net.solsatro.mysports.R;
import net.solsatro.mysports.event.FacebookEvent;
import net.solsatro.mysports.ui.base.BaseActivity;
import net.solsatro.mysports.ui.player.util.ExoPlayerUtil;

import timber.log.Timber;

public class VideoPlayerActivity extends BaseActivity {

    /**
     * Built in onCreate; onPause, onDestroy and the click handlers use it without a null check,
     * while playContent returns early when it is null.
     */
    SimpleExoPlayer player;
    PlayerView playerView;

    public VideoPlayerActivity() {
    }

    /**
     * Nothing is started when there is no connection or when the URL, after getNotNullString, is
     * empty; only the URL and player type go into the intent as extras.
     */
    public static void goPlayerActivity(Activity activity, String videoUrl, String playerType, String playListType) {
        if (!NetworkUtils.isConnected()) {
            Timber.e("No Internet Connection!");
            return;
        }

        Timber.e("videoUrl:" + videoUrl);
        videoUrl = StringUtil.getNotNullString(videoUrl);
        if (videoUrl.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("intent_video", videoUrl);
        intent.putExtra("player_type", playerType);
        activity.startActivity(intent);
        // The event fires after startActivity, and only for "cricket" or "football"; any other
        // type, such as "default", starts the screen with no event here.
        switch (playerType) {
            case "cricket":
                FacebookEvent.customiseProduct();
                break;
            case "football":
                FacebookEvent.contact();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the exact value "default" gets the plain layout; every other type gets the live
        // layout and an extra event.
        String playerType = IntentUtil.getIntentValue("player_type", getIntent());
        if (playerType.equals("default")) {
            setContentView(R.layout.activity_player);
        } else {
            setContentView(R.layout.activity_player_live);
            FacebookEvent.addToWishlist();
        }
        // setActivity runs before the player builder below, which is given the inherited activity
        // field.
        setActivity(this);
        playerView = findViewById(R.id.player);

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();

        // Adaptive track selection lets the player switch between the stream's video tracks as
        // conditions change.
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        player = new SimpleExoPlayer.Builder(activity).setTrackSelector(trackSelector).build();
        playerView.setPlayer(player);
        // The zoom button toggles between fixed height and fill.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
        // playContent returns at once while player is null, so it is called only after the player
        // is built and attached to the view.
        playContent();

        View llController = findViewById(R.id.llController);
        ImageView iv_back = llController.findViewById(R.id.iv_back);
        // The play button only ever sets play-when-ready to true; if the player is already set to
        // play, the click just logs.
        llController.findViewById(R.id.exo_play).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (player.getPlayWhenReady()) {
                    Timber.e("getPlayWhenReady 1");
                } else {
                    Timber.e("getPlayWhenReady 2");
                    player.setPlayWhenReady(true);
                }

            }
        });
        // Back stops and releases the player itself before finish(), rather than leaving the
        // release to onDestroy.
        iv_back.setOnClickListener(view -> {
            Timber.e("click iv_back");
            // Portrait is requested before finishing, so the previous screen does not come
            // back in landscape.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            player.setPlayWhenReady(false);
            player.release();
            finish();
        });
        ImageView imgVZoom = llController.findViewById(R.id.imgVZoom);
        imgVZoom.setOnClickListener(view -> {
            Timber.e("click imgVZoom");
            // Each click reads the current mode and flips it: fixed height goes to fill and shows
            // the zoom icon, and any other mode goes back to fixed height and shows the zoom-out
            // icon.
            int mode = playerView.getResizeMode();
            if (mode == AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                imgVZoom.setImageResource(R.drawable.player_exo_ic_video_player_zoom);
            } else {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                imgVZoom.setImageResource(R.drawable.player_exo_ic_video_player_zoom_out);
            }
        });

        ImageView exo_fullscreen_icon = llController.findViewById(R.id.exo_fullscreen_icon);
        exo_fullscreen_icon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Timber.e("click exo_fullscreen_icon");
                // Passes true, as onCreate does, so a click puts fullscreen back, for example
                // after the system bars have been shown.
                setFullscreen(exo_fullscreen_icon, true);
            }
        });
        // The screen enters landscape fullscreen as soon as it is created, without waiting for a
        // click.
        setFullscreen(exo_fullscreen_icon, true);
    }

    private void playContent() {
        if (player == null) {
            return;
        }

        // The URL is read from the launching intent on every call, so a reconnect replays the same
        // source; a missing extra only logs and returns.
        String content = IntentUtil.getIntentValue("intent_video", getIntent());

        if (content == null) {
            Timber.e("content1==null");
            return;
        }

        MediaSource mediaSource = ExoPlayerUtil.buildMediaSource(content);
        // Preparing with a new source starts loading from the source's default position, and
        // play-when-ready then starts playback once it is buffered.
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
    }

    /**
     * With false, the system bars and action bar are shown, portrait is requested and the player
     * is full width and 200 dp tall; with true, status and navigation bars are hidden in sticky
     * immersive mode, the action bar is hidden, landscape is requested and the player fills its
     * parent.
     */
    public void setFullscreen(ImageView iconView, boolean fullscreen) {
        if (!fullscreen) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // The cast requires the player view's parent to be a RelativeLayout; any other parent
            // type throws ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Converts 200 dp to pixels: at density 2.0 this is 400 px, and at 1.75 it is 350 px;
            // the int cast drops any fraction.
            params.height = (int) (200 * getApplicationContext().getResources().getDisplayMetrics().density);
            playerView.setLayoutParams(params);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerView.setLayoutParams(params);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only play-when-ready is cleared, so the prepared source and position stay and the play
        // button can continue from there.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        // Frees the player's resources before the activity itself is torn down.
        player.release();
        super.onDestroy();
    }

    @Override
    public void onConnection(boolean isConnection) {
        // A regained connection prepares the intent's URL again; a lost connection does nothing
        // here.
        if (isConnection) {
            playContent();
        }
    }

}
