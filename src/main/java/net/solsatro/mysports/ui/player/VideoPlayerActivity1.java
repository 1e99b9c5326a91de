/*
 * Hosts a player screen whose playback is run by a VideoPLayerManager, with a list of related
 * contents beside it. The static launcher checks the network and a non-empty URL, then starts
 * VideoPlayerActivity3 with URL, type, list data and title extras. Resume window, resume position,
 * fullscreen flag and track selector parameters are written in onSaveInstanceState and read back
 * by checkSavedInstanceState. Lifecycle calls are passed to the manager: pause on onPause, and
 * release on onDestroy and on back press, each skipped while the manager is null.
 */
package net.solsatro.mysports.ui.player;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.privatix.hkhr.util.IntentUtil;
import com.privatix.hkhr.util.StringUtil;
import com.privatix.internetconnection.NetworkUtils;

import java.util.List;

import net.solsatro.mysports.R;
import net.solsatro.mysports.data.network.model.ResponseContentAll;
import net.solsatro.mysports.ui.base.BaseActivity;
import net.solsatro.mysports.ui.home.HomeViewHolder;
import net.solsatro.mysports.ui.player.player2.VideoPlayerActivity3;
import net.solsatro.mysports.ui.player.util.VideoPLayerManager;
import net.solsatro.mysports.ui.videoList.VideoListActivity;
import net.solsatro.mysports.ui.videoList.VideoListViewAdapter;

import timber.log.Timber;

public class VideoPlayerActivity1 extends BaseActivity {

    /**
     * Set by VideoPlayerActivity1_ViewBinding, which finds both views by id and throws if either
     * one is missing or of another type.
     */
    @BindView(R.id.player)
    PlayerView playerView;
    @BindView(R.id.flMainMediaFrame)
    FrameLayout mainMediaFrame;

    private HomeViewHolder homeViewHolder;
    private VideoListViewAdapter mAdapter;

    private static final String KEY_TRACK_SELECTOR_PARAMETERS = "TRACK_SELECTOR_PARAMETERS";

    /**
     * Owns the player; onSaveInstanceState, pausePlayer and destroyPlayer leave it alone while it
     * is null.
     */
    private VideoPLayerManager videoPLayerManager;

    /**
     * Kept as plain values and stored in the bundle under the STATE_ keys below.
     */
    private int mResumeWindow;
    private long mResumePosition;

    private String STATE_RESUME_WINDOW = "RESUME_WINDOW";
    private String STATE_RESUME_POSITION = "RESUME_POSITION";
    private String STATE_PLAYER_FULLSCREEN = "PLAYER_FULLSCREEN";

    /**
     * Implements the manager's ISeekBar callbacks: each reported seek time is only logged, and
     * noInternet has no effect.
     */
    private VideoPLayerManager.ISeekBar iSeekBar = new VideoPLayerManager.ISeekBar() {
        @Override
        public void onTime(long seekBarTime) {
            Timber.e("SeekBar time:" + seekBarTime);
        }

        @Override
        public void noInternet() {

        }
    };

    public VideoPlayerActivity1() {
    }

    /**
     * Starts VideoPlayerActivity3, not this class, with four string extras; nothing is started
     * when offline or when the URL, after getNotNullString, is empty.
     */
    public static void goPlayerActivity(Activity activity, String videoUrl, String tittle, String listData, String playerType) {
        if (!NetworkUtils.isConnected()) {
            Timber.e("No Internet Connection!");
            return;
        }
        Timber.e("videoUrl:" + videoUrl);
        Timber.e("tittle:" + tittle);
        Timber.e("listData:" + listData);
        videoUrl = StringUtil.getNotNullString(videoUrl);
        if (videoUrl.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, VideoPlayerActivity3.class);
        intent.putExtra("intent_video", videoUrl);
        intent.putExtra("player_type", playerType);
        intent.putExtra("intent_data", listData);
        intent.putExtra("intent_tittle", tittle);
        activity.startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        outstate.putInt(STATE_RESUME_WINDOW, mResumeWindow);
        outstate.putLong(STATE_RESUME_POSITION, mResumePosition);
        // The fullscreen state and the track parameters are saved only while a manager exists.
        if (videoPLayerManager != null)
            outstate.putBoolean(STATE_PLAYER_FULLSCREEN, videoPLayerManager.playerFullScreen.isFullscreen());

        // super is called between the two guarded blocks; updateTrackSelectorParameters refreshes
        // the manager's track parameters before they are stored as a Parcelable.
        super.onSaveInstanceState(outstate);
        if (videoPLayerManager != null) {
            videoPLayerManager.updateTrackSelectorParameters();
            outstate.putParcelable(KEY_TRACK_SELECTOR_PARAMETERS, videoPLayerManager.trackSelectorParameters);
        }
    }

    /**
     * With a bundle, the resume values are read back, and fullscreen and track parameters are
     * passed to the manager only when it exists; missing keys give 0, 0L and false. Without a
     * bundle, default track selector parameters are built.
     */
    private void checkSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mResumeWindow = savedInstanceState.getInt(STATE_RESUME_WINDOW);
            mResumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION);
            boolean isPlayerFullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN);
            if (videoPLayerManager != null) {
                videoPLayerManager.playerFullScreen.setFullscreen(isPlayerFullscreen);
                videoPLayerManager.trackSelectorParameters = savedInstanceState.getParcelable(KEY_TRACK_SELECTOR_PARAMETERS);
            }
        } else {
            videoPLayerManager.trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();
        }
    }

    /**
     * Back calls clickBack, and the settings icon calls trackerSelector with the clicked view as
     * its argument.
     */
    private void initPlayerControllerClick() {
        View llController = findViewById(R.id.llController);
        View iv_back = llController.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(view -> {
            Timber.e("click iv_back");
            videoPLayerManager.clickBack();
        });
        // The FULL_SCREEN extra only forces landscape; without it the orientation is left as
        // is.
        if (IntentUtil.getIntentBooleanValue("FULL_SCREEN", getIntent())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        llController.findViewById(R.id.exo_setting).setOnClickListener(view -> {
            Timber.e("click exo_setting");
            videoPLayerManager.trackerSelector(view);
        });
    }

    /**
     * Fills the related list with the adapter from VideoListViewAdapter.getInstances() and a
     * default, vertical LinearLayoutManager; nested scrolling is turned off both on the view and
     * through ViewCompat.
     */
    private void initView(RecyclerView mHorizontalRecyclerView, List<ResponseContentAll.Content> contents) {
        mAdapter = VideoListViewAdapter.getInstances();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mHorizontalRecyclerView.setNestedScrollingEnabled(false);
        mHorizontalRecyclerView.setHasFixedSize(false);
        mHorizontalRecyclerView.setLayoutManager(layoutManager);
        mHorizontalRecyclerView.setAdapter(mAdapter);
        ViewCompat.setNestedScrollingEnabled(mHorizontalRecyclerView, false);
        // The type is read once and captured by the click handler, so every tapped item opens with
        // this same type and an empty last argument.
        String playerType = IntentUtil.getIntentValue("player_type", getIntent());
        mAdapter.setList(contents, activity, "PLAYER_List", new VideoListViewAdapter.IClickItem() {
            @Override
            public void click(ResponseContentAll.Content model) {
                VideoListActivity.openContent(activity, playerType, model.getContent_id(), model.isPremium(), "");
            }
        });
    }

    @Override
    protected void onPause() {
        Timber.e("onPause");
        // The player is paused before super.onPause runs.
        pausePlayer();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Timber.e("onDestroy");
        destroyPlayer();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Timber.e("onBackPressed");
        // The player is released before the default back handling finishes the activity.
        destroyPlayer();
        super.onBackPressed();
    }

    private void pausePlayer() {
        if (videoPLayerManager != null)
            videoPLayerManager.pausePlayer();
    }

    private void destroyPlayer() {
        // Returns early without a manager or when isPlayerNull() is true, so the back and destroy
        // paths can both reach this.
        if (videoPLayerManager == null || videoPLayerManager.isPlayerNull()) {
            return;
        }
        videoPLayerManager.releasePlayer();
    }

    /**
     * Connection changes are ignored here; playback is not restarted on reconnect.
     */
    @Override
    public void onConnection(boolean isConnection) {

    }
}
