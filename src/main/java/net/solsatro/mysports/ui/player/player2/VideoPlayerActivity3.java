/*
 * Full-screen video screen that plays the URL from its launch intent. When the intent also carries
 * a JSON content list, the list is shown under the player and a tap on an item loads that item.
 * goPlayerActivity builds the intent. onCreate sets the window flags, binds the views, creates the
 * VideoPLayerManager with the two callback objects, restores saved state into it and starts
 * playback. The playback position is kept in LocalData under the current URL: it is written on
 * pause, on connection loss and before release, and read back to seek after a reconnect.
 */
package net.solsatro.mysports.ui.player.player2;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.privatix.hkhr.util.IntentUtil;
import com.privatix.hkhr.util.JsonUtil;
import com.privatix.hkhr.util.StringUtil;
import com.privatix.hkhr.util.view.ViewTextUtil;
import com.privatix.internetconnection.NetworkUtils;

import java.util.List;

import net.solsatro.mysports.R;
import net.solsatro.mysports.data.local.LocalData;
import net.solsatro.mysports.data.network.model.ResponseContentAll;
import net.solsatro.mysports.data.network.model.ResponseContentDetails;
import net.solsatro.mysports.ui.base.BaseActivity;
import net.solsatro.mysports.ui.home.HomeViewHolder;
import net.solsatro.mysports.ui.player.util.PlayerKey;
import net.solsatro.mysports.ui.subscription.AppSubscriptionBottomSheetDialog;
import net.solsatro.mysports.ui.videoList.VideoListViewAdapter;

import timber.log.Timber;

public class VideoPlayerActivity3 extends BaseActivity {

    /**
     * These are the bundle keys that onSaveInstanceState writes and checkSavedInstanceState reads,
     * so both sides must use the same strings.
     */
    private static final String KEY_TRACK_SELECTOR_PARAMETERS = "track_selector_parameters";
    private final String STATE_RESUME_WINDOW = "resumeWindow";
    private final String STATE_RESUME_POSITION = "resumePosition";
    private final String STATE_PLAYER_FULLSCREEN = "playerFullscreen";
    HomeViewHolder homeViewHolder;
    VideoListViewAdapter mAdapter;
    @BindView(R.id.playerView)
    PlayerView playerView;
    @BindView(R.id.playerProgressBar)
    ProgressBar playerProgressBar;
    @BindView(R.id.flMainMediaFrame)
    FrameLayout mainMediaFrame;

    @BindView(R.id.rvMoreLike)
    RecyclerView rvMoreLike;
    @BindView(R.id.tvMoreLike)
    TextView tvMoreLike;

    @BindView(R.id.llDetails)
    View llDetails;

    @BindView(R.id.tvTittle1)
    TextView tvTittle1;
    @BindView(R.id.llList)
    View llList;
    @BindView(R.id.exoFullScreenButton)
    View exoFullScreenButton;

    private VideoPLayerManager videoPLayerManager;
    private CountDownTimer countDownTimer;
    private ValueAnimator mAnimator;
    private FrameworkMediaDrm mediaDrm;
    /**
     * These are read from the saved bundle in checkSavedInstanceState and written back as they are
     * in onSaveInstanceState.
     */
    private int mResumeWindow;
    private long mResumePosition;
    private long timeCount = 0;
    private boolean isSubdialogShow = false;

    /**
     * Callback from the manager. When the internet connection is lost, it stores the current
     * position under the current URL so onConnection can seek back to it later.
     */
    private VideoPLayerManager.ISeekBar iSeekBar =new VideoPLayerManager.ISeekBar() {
        @Override
        public void onTime(long time) {
            Timber.e("SeekBar time:"+time);
        }

        @Override
        public void noInternet() {
            savePlayBackPosition();
        }
    };
    /**
     * Routes controller actions (orientation, replay, pause, seek steps, track selection, back) to
     * the activity and its manager. rePlayer restarts playback by seeking to 0.
     */
    private PlayerController.IControllerChance iControllerChance = new PlayerController.IControllerChance() {
        @Override
        public void setRequestedOrientation(int activityInfoScreenOrientation) {
            VideoPlayerActivity3.this.setRequestedOrientation(activityInfoScreenOrientation);
        }

        @Override
        public void rePlayer() {
            videoPLayerManager.setPlayerSeekPosition(0L);
        }

        @Override
        public void resumePlayer() {
            videoPLayerManager.resumePlayer();
        }

        @Override
        public void pausePlayer() {
            videoPLayerManager.pausePlayer();
        }

        @Override
        public void fastForward(long movingTime) {
            videoPLayerManager.fastForward(movingTime);
        }

        @Override
        public void fastRewind(long movingTime) {
            videoPLayerManager.fastRewind(movingTime);
        }

        @Override
        public void trackerSelector(View v) {
            videoPLayerManager.trackerSelector(v);
        }

        @Override
        public void clickBack() {
            // Outside fullscreen, back closes the screen. In fullscreen it only leaves fullscreen,
            // forces portrait and restores the navigation bar, so a second press is needed to
            // exit.
            if (!videoPLayerManager.playerFullScreen.isFullscreen()) {
                finish();
            } else {
                videoPLayerManager.playerFullScreen.closeFullscreenDialog();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showNavigationBar();
            }
        }

    };

    public VideoPlayerActivity3() {
    }

    /**
     * Opens the player screen. It returns without opening anything when there is no connection or
     * when the URL is empty after StringUtil.getNotNullString.
     */
    public static void goPlayerActivity(Activity activity, String videoUrl, String tittle, String listData, String player_type) {
        if(!NetworkUtils.isConnected()){
            Timber.e("No Internet Connection!");
            return;
        }
        Timber.e("videoUrl:" + videoUrl);
        Timber.e("tittle:" + tittle);
        Timber.e("listData:" + listData);
        Timber.e("playerType:" + player_type);

        videoUrl = StringUtil.getNotNullString(videoUrl);
        if (videoUrl.isEmpty()) return;

        // With an empty listData the type is forced to "default". onBackPressed later checks this
        // value to choose between finish() and the normal back handling.
        String playerType = "default";
        if (!listData.isEmpty()) {
            playerType = player_type;
        }

        Intent intent = new Intent(activity, VideoPlayerActivity3.class);
        intent.putExtra("intent_video", videoUrl);
        intent.putExtra("player_type", playerType);
        intent.putExtra("intent_data", listData);

        intent.putExtra("intent_tittle", tittle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlayerKey.transparentStatusAndNavigation(this);
        // On KitKat and later, immersive sticky mode is set. The listener sets it again whenever
        // the system reports the fullscreen flag as cleared, so the bars hide again after the user
        // reveals them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            });
        }

        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);

        setActivity(this);

        homeViewHolder = new ViewModelProvider(this).get(HomeViewHolder.class);
        setUi();
        // The manager is built from views bound by ButterKnife just above, so it has to be created
        // after bind.
        videoPLayerManager = new VideoPLayerManager(this,playerProgressBar,playerView,mainMediaFrame, iControllerChance,iSeekBar);
        videoPLayerManager.setUp();

        // This call dereferences videoPLayerManager, so it must come after construction. It sets
        // the fullscreen state and the track selector parameters before playContent runs.
        checkSavedInstanceState(savedInstanceState);
        String videoUrl = IntentUtil.getIntentValue("intent_video", getIntent());

        videoPLayerManager.playContent(videoUrl);

        String tittle = IntentUtil.getIntentValue("intent_tittle", getIntent());
        tvTittle1.setText(tittle);

        String listData = IntentUtil.getIntentValue("intent_data", getIntent());
        Timber.e("Data:" + listData);
        List<ResponseContentAll.Content> data = JsonUtil.getModelListFromStringJson(listData, ResponseContentAll.Content.class);

        // With no list, the screen acts as a bare player: the fullscreen button and the list area
        // are hidden, orientation is locked to landscape, and initView is skipped.
        if (data == null) {
            ViewTextUtil.setVisibility(exoFullScreenButton, false);
            ViewTextUtil.setVisibility(llList, false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            return;
        }
        initView(rvMoreLike, data);
    }

    @OnClick(R.id.iv_back)
    void clickBack() {
        // An empty intent_data value means a bare player launch, so back just closes the screen.
        // Otherwise the fullscreen-aware handling in iControllerChance applies.
        String listData = IntentUtil.getIntentValue("intent_data", getIntent());
        listData = StringUtil.getNotNullString(listData);
        if (listData.isEmpty()) {
            finish();
        } else {
            iControllerChance.clickBack();
        }
    }

    @OnClick(R.id.exo_setting)
    void clickSetting(View v){
        videoPLayerManager.trackerSelector(v);
    }

    private void setUi() {
        initFlag();
    }

    @Override
    public void onConnection(boolean haveConnection) {
        Timber.d("haveConnection:" + haveConnection);
        if (haveConnection) {
            if (isInternetConnectionProblem){
                videoPLayerManager.playContentReconnect();
                videoPLayerManager.setPlayerSeekPosition(getPlayTimePosition());
                isInternetConnectionProblem = false;
            }
        } else {
            isInternetConnectionProblem = true;
            savePlayBackPosition();
        }
    }

    private void checkSavedInstanceState(Bundle savedInstanceState) {
        // With a saved bundle, the fullscreen state and the track selection come from it. On a
        // fresh start, default track selector parameters are built instead.
        if (savedInstanceState != null) {
            mResumeWindow = savedInstanceState.getInt(STATE_RESUME_WINDOW);
            mResumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION);
            boolean isFullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN);
            videoPLayerManager.playerFullScreen.setFullscreen(isFullscreen);

            videoPLayerManager.trackSelectorParameters = savedInstanceState.getParcelable(KEY_TRACK_SELECTOR_PARAMETERS);
        } else {
            videoPLayerManager.trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();
        }
    }

    private void initFlag() {
        // Keeps the screen on and hides the status bar. It also sets FLAG_SECURE, which makes the
        // system block screenshots and screen recording of this window. It runs again on every
        // rotation to landscape.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The fullscreen state is read from the manager when saving. The track selector parameters
        // are refreshed from the manager and then written, after the superclass call, into the
        // same bundle.
        outState.putInt(STATE_RESUME_WINDOW, mResumeWindow);
        outState.putLong(STATE_RESUME_POSITION, mResumePosition);
        outState.putBoolean(STATE_PLAYER_FULLSCREEN, videoPLayerManager.playerFullScreen.isFullscreen());
        super.onSaveInstanceState(outState);

        videoPLayerManager.updateTrackSelectorParameters();
        outState.putParcelable(KEY_TRACK_SELECTOR_PARAMETERS, videoPLayerManager.trackSelectorParameters);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation controls fullscreen. Landscape opens the manager's fullscreen dialog, applies
        // the window flags again and hides the system bars. Any other orientation closes the
        // dialog and shows the navigation bar.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoPLayerManager.playerFullScreen.openFullscreenDialog();
            initFlag();
            hideSystemUi();
        } else {
            videoPLayerManager.playerFullScreen.closeFullscreenDialog();
            showNavigationBar();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home item only changes its icon and consumes the event; it does not navigate.
            case android.R.id.home:
                item.setIcon(R.drawable.ic_back);
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The position is saved before pausing, so the resume point survives leaving the screen.
        pausePlayer();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        destroyPlayer();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The player is released before either path. Screens of the "default" type finish
        // directly; the others use the normal back handling.
        releaseAllWhenBackPress();
        if ("default".equals(IntentUtil.getIntentValue("player_type", getIntent()))) {
            finish();
        } else
            super.onBackPressed();
    }

    private String getArtistName(String artistName) {
        // Returns the text before the first comma: "A, B" gives "A". Text without a comma is
        // returned unchanged.
        if (!artistName.contains(",")) {
            return artistName;
        } else {
            String[] split = artistName.split(",");
            return split[0];
        }
    }

    /*Hide System UI*/
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // Here the listener sits on playerView rather than the decor view. It applies the
            // hidden-bar flags again whenever the fullscreen flag clears.
            playerView.setOnSystemUiVisibilityChangeListener(visibility -> {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    playerView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void showNavigationBar() {
        // Drops HIDE_NAVIGATION but keeps the layout flags, so the navigation bar shows while
        // content still lays out behind it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private long getPlayTimePosition() {
        // Reads the same key that savePlayBackPosition writes: the manager's current URL.
        return LocalData.getPlaybackPosition(videoPLayerManager.videoUrl);
    }

    private void pausePlayer() {
        savePlayBackPosition();
        videoPLayerManager.pausePlayer();
    }

    private void destroyPlayer() {
        // Returns early once the player is gone, so onBackPressed followed by onDestroy saves and
        // releases only once.
        if (videoPLayerManager.isPlayerNull()) return;
        savePlayBackPosition();
        videoPLayerManager.releasePlayer();
        releaseMediaDrm();
    }

    private void savePlayBackPosition() {
        long playbackPosition = videoPLayerManager.getPlaybackPosition();
        // A position of 0 is never written, so an earlier non-zero entry for the URL is kept
        // rather than replaced with 0.
        if (playbackPosition != 0)
            LocalData.setPlaybackPosition(videoPLayerManager.videoUrl, playbackPosition);
    }

    private void releaseMediaDrm() {
        if (mediaDrm != null) {
            mediaDrm.release();
            mediaDrm = null;
        }
    }

    private void releaseAllWhenBackPress() {
        destroyPlayer();
    }

    private void initView(RecyclerView rvMoreLike, List<ResponseContentAll.Content> data) {
        // An empty list hides the details area and stops here. Otherwise both the details and list
        // areas become visible before the adapter is set up.
        if (data.size() == 0) {
            ViewTextUtil.setVisibility(llDetails, false);
            return;
        } else {
            ViewTextUtil.setVisibility(llDetails, true);
            ViewTextUtil.setVisibility(llList, true);
        }

        mAdapter = VideoListViewAdapter.getInstances();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvMoreLike.setNestedScrollingEnabled(false);
        rvMoreLike.setHasFixedSize(false);
        rvMoreLike.setLayoutManager(layoutManager);
        rvMoreLike.setAdapter(mAdapter);
        ViewCompat.setNestedScrollingEnabled(rvMoreLike, false);

        // Read once here and captured by the click callback, so every tapped item is fetched with
        // the same player type.
        String playerType = IntentUtil.getIntentValue("player_type", getIntent());

        mAdapter.setList(data, activity, "PLAYER_List", new VideoListViewAdapter.IClickItem() {
            @Override
            public void click(ResponseContentAll.Content content) {
                Timber.e("content:" + content.getContent_id());
                sss(playerType, content.getContent_id(), content.isPremium());
            }
        });
    }

    /**
     * Set when the connection drops and cleared in onConnection after playback is restarted.
     */
    boolean isInternetConnectionProblem = false;

    public void sss(String playerType, String contentId, boolean isPremium) {

        // Premium items need an active subscription; without one, the subscription dialog opens
        // and nothing is fetched. Otherwise the item's details are fetched and its URL plays in
        // the same manager, replacing the current video.
        if (isPremium && !LocalData.getSubscriptionStatus()) {
            AppSubscriptionBottomSheetDialog.openSubscriptionDialog(activity, true);
            return;
        }
        HomeViewHolder.getContentDetails(playerType, contentId, new HomeViewHolder.IContentDetails() {
            @Override
            public void onResult(ResponseContentDetails responseContentDetails) {
                String contentUrl = responseContentDetails.getUrl();
                Timber.e("contentUrl:" + contentUrl);
                if(videoPLayerManager!=null){
                    videoPLayerManager.playContent(contentUrl);
                }
            }
        });
    }

}
