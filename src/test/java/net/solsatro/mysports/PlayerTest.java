/*
 * Exercises the player screens as a user would: the live player from a match, the VOD player with
 * its More Like This list, and an older player screen. Most tests open a video through
 * openFeaturedVideo and take the ExoPlayer from playerView with player(). They then check its
 * media item, play state, position, resize mode and track selection after taps on its controls.
 * Position and play state come from the player's own thread, so tests wait with waitMs or
 * waitFor(15_000, …) before reading them. Lost network and a stream answered with 404 are checked
 * to end in a panel or a toast, not a crash.
 */
package net.solsatro.mysports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import net.solsatro.mysports.data.local.LocalData;
import net.solsatro.mysports.ui.player.VideoPlayerActivity;
import net.solsatro.mysports.ui.player.VideoPlayerActivity1;
import net.solsatro.mysports.ui.player.player2.VideoPlayerActivity3;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The live player from a match item and the VOD player from a video item, as a user drives them. */
public class PlayerTest extends AppTest {

    /**
     * The first featured video's URL, compared with the player's media item and used as the key of
     * the saved playback position.
     */
    private static final String CLIP = "http://api.mysports.example:8080/media/clip.mp4";

    @Test
    public void liveMatchPlaysItsStreamInLandscapeFullScreenWithPlayPauseZoomAndBack() throws Exception {
        launchAsGuest();
        device.tap("tv_match_name");
        // The 15 s limits are used throughout because player setup and media loading run off the
        // main thread.
        waitFor(15_000, () -> device.top() instanceof VideoPlayerActivity);
        Activity live = device.top();
        PlayerView view = (PlayerView) device.find("player");
        Player player = view.getPlayer();
        // A match plays the server's HLS stream, in landscape, with the player view as tall as its
        // parent.
        assertEquals("http://api.mysports.example:8080/media/hls/stream.m3u8", player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
        // The stream is short, so the test waits for it to end before driving the controls.
        waitFor(15_000, () -> player.getPlaybackState() == Player.STATE_ENDED);

        // Play after the end starts again; 400 ms later the player is playing and past 0.
        device.tap("exo_play");
        device.waitMs(400);
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() > 0);
        device.tap("exo_pause");
        assertFalse(player.getPlayWhenReady());
        // The app's own play button (the player view's controller comes first on the screen).
        device.tap("exo_play", 2);
        assertTrue(player.getPlayWhenReady());

        // On the live player, zoom switches between fill and fixed-height resize modes.
        device.tap("imgVZoom");
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, view.getResizeMode());
        device.tap("imgVZoom");
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, view.getResizeMode());

        // Back returns to Home and asks for portrait again, so the landscape request does not
        // outlive the screen.
        device.tap("iv_back");
        assertTrue(device.top() instanceof HomeActivity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
    }

    @Test
    public void videoPlaysWithTitleAndMoreLikeThisAndItsControls() throws Exception {
        openFeaturedVideo();
        // tvTittle1 holds the chosen video's title above the player.
        assertEquals("Top ten sixes of the week", ((TextView) device.find("tvTittle1")).getText().toString());
        Player player = player();
        assertEquals(CLIP, player.getCurrentMediaItem().playbackProperties.uri.toString());
        // At the end it goes back to the start and waits.
        waitFor(15_000, () -> !player.getPlayWhenReady());
        // Position 0 with playWhenReady false shows the app rewound at the end instead of staying
        // on the last frame.
        assertEquals(0, player.getCurrentPosition());

        device.tap("exo_play");
        device.waitMs(400);
        assertTrue(player.isPlaying());
        device.tap("exo_pause");
        // The player's own thread reports where it stopped.
        device.waitMs(200);
        // The position read after the pause must not move over the next 300 ms, which shows the
        // player really stopped.
        long at = player.getCurrentPosition();
        assertTrue(at > 0);
        device.waitMs(300);
        assertEquals(at, player.getCurrentPosition());
        // Rewind from this early position lands at 0.
        device.tap("exo_rew");
        assertEquals(0, player.getCurrentPosition());
        device.tap("exo_play");
        // Fast forward jumps past the end, which brings the same rewind-and-wait as a natural end.
        device.tap("exo_ffwd");
        // Past the end: replay from the start, long before the video would have ended by itself.
        device.waitMs(500);
        assertFalse(player.getPlayWhenReady());
        assertEquals(0, player.getCurrentPosition());

        // A free video of the list plays in place; a premium one asks a guest to log in.
        device.tap("iv_content_poster_image");
        waitFor(15_000, player::getPlayWhenReady);
        // The free video plays in the same VOD screen.
        assertTrue(device.top() instanceof VideoPlayerActivity3);
        ((RecyclerView) device.find("rvMoreLike")).scrollToPosition(1);
        waitFor(15_000, () -> device.find("iv_content_is_premium") != null);
        device.tap("iv_content_is_premium");
        waitFor(15_000, () -> device.find("tvTittle") != null);
        assertEquals("Login", ((TextView) device.find("tvTittle")).getText().toString());
    }

    @Test
    public void settingsOpensTheQualityDialogAndTheChoiceAppliesToThePlayer() throws Exception {
        openFeaturedVideo();
        SimpleExoPlayer player = (SimpleExoPlayer) player();
        // The quality dialog can list tracks only once the player has track groups.
        waitFor(15_000, () -> player.getCurrentTrackGroups().length > 0);
        device.tap("exo_setting");
        assertTrue(device.screen().contains("\"Video Quality\""));
        // None, Auto, then the video's one track.
        device.tap("text1", 3);
        // button1 is the dialog's positive button; the override for renderer 0's groups afterwards
        // shows the choice reached the player.
        device.tap("button1");
        DefaultTrackSelector selector = (DefaultTrackSelector) player.getTrackSelector();
        assertTrue(selector.getParameters().hasSelectionOverride(0, selector.getCurrentMappedTrackInfo().getTrackGroups(0)));
    }

    @Test
    public void fullScreenButtonMovesThePlayerIntoTheFullScreenDialogAndBackAndZoomSwitchesFitAndZoom() throws Exception {
        openFeaturedVideo();
        Activity activity = device.top();
        View frame = device.find("flMainMediaFrame");
        // The full-screen icon moves the same PlayerView into a dialog, so its root is no longer
        // the activity's decor view, and asks for landscape.
        device.tap("exoFullScreenIcon");
        PlayerView view = (PlayerView) device.find("playerView");
        assertNotSame(activity.getWindow().getDecorView(), view.getRootView());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Back closes the dialog, puts the view back in its original frame on the same activity,
        // and asks for portrait.
        device.back();
        assertSame(frame, view.getParent());
        assertSame(activity, device.top());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // The VOD player starts in zoom, and the button switches between fit and zoom.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, view.getResizeMode());
        device.tap("imgVZoom");
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, view.getResizeMode());
        device.tap("imgVZoom");
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, view.getResizeMode());
    }

    @Test
    public void lostConnectionShowsThePanelAndSavesThePositionAndTheReturnResumesThere() throws Exception {
        openFeaturedVideo();
        Player player = player();
        waitFor(15_000, () -> !player.getPlayWhenReady());
        device.tap("exo_play");
        device.waitMs(500);
        // Cutting the network while playing stores the position under the clip URL; after 500 ms
        // of play it lies between 0 and 3000.
        device.network(false);
        device.pump();
        long saved = LocalData.getPlaybackPosition(CLIP);
        assertTrue(saved > 0 && saved < 3000);
        // Once the player needs the stream again (back at the start after the end) it can't load it.
        waitFor(15_000, () -> device.find("llNoInternet") != null);

        // Retry tries again (the spinner) while the network is still off.
        device.tap("btn_retry");
        // The progress bar shows the retry running although the stream still can't load.
        assertNotNull(device.find("playerProgressBar"));

        // With the network back, playback resumes at or after the saved position and the panel
        // goes away.
        device.network(true);
        device.pump();
        assertTrue(player.getPlayWhenReady());
        assertTrue(player.getCurrentPosition() >= saved);
        waitFor(15_000, () -> device.find("llNoInternet") == null);
    }

    @Test
    public void streamThatFailsEndsInTheErrorMessageNotACrash() throws Exception {
        launchAsGuest();
        // Popular Videos: "Press conference (unavailable)", whose URL the server answers with 404.
        device.tap("iv_content_poster_image", 7);
        waitFor(15_000, () -> device.top() instanceof VideoPlayerActivity3);
        // The screen stays open, and the no-internet panel stays absent, since this is a server
        // error and not a lost connection.
        waitFor(15_000, () -> "Can not play facing problem Please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(device.top() instanceof VideoPlayerActivity3);
        assertNull(device.find("llNoInternet"));
    }

    @Test
    public void olderPlayerScreenClosesWithBackWithoutACrash() {
        // Started by class name alone, then closed with Back.
        device.start(VideoPlayerActivity1.class.getName());
        device.back();
        assertTrue(device.finished());
    }

    /** Featured Videos' full list, then its first (free) video: the VOD player with the list below it. */
    private void openFeaturedVideo() throws Exception {
        launchAsGuest();
        // The third See All opens Featured Videos, whose first poster is a free video.
        device.tap("tvSeeAll", 3);
        device.tap("iv_content_poster_image");
        waitFor(15_000, () -> device.top() instanceof VideoPlayerActivity3);
    }

    /**
     * The player attached to the VOD screen's view.
     */
    private Player player() {
        return ((PlayerView) device.find("playerView")).getPlayer();
    }
}
