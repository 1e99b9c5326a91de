/*
 * Drives Home as a guest or as a signed-in user against the test backend, then checks what is
 * shown. The checks cover the slider's page count and auto-advance, the section titles, the live
 * score styling, premium marks, and the cached feed and its refresh. They also cover where banners
 * and section items lead, the See All toggles and full lists, and the account badge. openHome
 * writes LocalData before starting Home; the helpers read shown views and the top screen's intent
 * extras. Payment lives in backend.paid.
 */
package net.solsatro.mysports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import net.solsatro.mysports.app.AppResources;
import net.solsatro.mysports.data.local.LocalData;
import net.solsatro.mysports.data.local.LocalDataCache;
import net.solsatro.mysports.ui.auth.OtpVerificationActivity;
import net.solsatro.mysports.ui.home.adapter.TopSliderAdapter;
import net.solsatro.mysports.ui.news.NewsDetailsActivity;
import net.solsatro.mysports.ui.player.VideoPlayerActivity;
import net.solsatro.mysports.ui.player.player2.VideoPlayerActivity3;
import net.solsatro.mysports.ui.videoList.VideoListActivity;
import net.solsatro.mysports.ui.webView.LandingWebViewActivity;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Home feed, its banners, section items and full lists, and the account badge. */
public class HomeFeedTest extends AppTest {
    /**
     * Written as the stored number and used as the key for backend.uuid.
     */
    private static final String PHONE = "8801812345678";
    /**
     * The intent_video expected for on-demand items; STREAM is the one expected for a live match.
     */
    private static final String CLIP = "http://api.mysports.example:8080/media/clip.mp4";
    private static final String STREAM = "http://api.mysports.example:8080/media/hls/stream.m3u8";

    @After
    public void unpaid() {
        // Emptied after each test so one test's payment does not carry into the next.
        backend.paid.clear();
    }

    @Test
    public void homeFeedShowsSliderAndSectionsThenTheCachedFeedUntilTheContentKeyChanges() throws Exception {
        openHome(false, false);
        ViewPager slider = (ViewPager) device.find("vp_top_slider");
        assertEquals(6, slider.getAdapter().getCount());
        // Six slides give dots 1 to 6 and no seventh dot.
        assertTrue(device.find("dot", 6) != null && device.find("dot", 7) == null);
        int shown = slider.getCurrentItem();
        device.waitMs(5000);
        // After 5 s the slider moves one page and wraps at the end: a current item of 5 becomes (5
        // + 1) % 6 = 0.
        assertEquals((shown + 1) % 6, slider.getCurrentItem());
        assertEquals(Arrays.asList("Cricket", "Football", "Featured Videos", "Highlights", "Popular Videos"), sections());

        // Live cricket: the batting side bold and coloured, home in the first row, away in the second.
        TextView homeScore = (TextView) device.find("tvHomeTeamScore");
        TextView awayScore = (TextView) device.find("tv_away_team_score");
        assertTrue(homeScore.getTypeface().isBold());
        assertEquals(AppResources.SELECT_COLOR, homeScore.getCurrentTextColor());
        assertFalse(awayScore.getTypeface().isBold());
        assertEquals(AppResources.UNSELECT_COLOR, awayScore.getCurrentTextColor());
        // In the second match the away side is batting, so only its score is bold.
        assertTrue(((TextView) device.find("tv_away_team_score", 2)).getTypeface().isBold());
        assertFalse(((TextView) device.find("tvHomeTeamScore", 2)).getTypeface().isBold());

        // Video cards: the premium mark only on premium videos (featured_1 free, featured_2 premium).
        RecyclerView featured = (RecyclerView) device.find("rvSection", 3);
        assertFalse(featured.getChildAt(0).findViewById(R.id.iv_content_is_premium).isShown());
        assertTrue(featured.getChildAt(1).findViewById(R.id.iv_content_is_premium).isShown());

        // Next start with an older feed in the cache: it shows and stays while the key is unchanged.
        LocalDataCache.writeContentAll(LocalDataCache.getContentAll().subList(0, 1));
        device.start(HomeActivity.class.getName());
        device.waitMs(1000);
        // Only the one cached section shows until the refresh.
        assertEquals(Arrays.asList("Cricket"), sections());
        // Changes the content key, so the pull-to-refresh must load the full feed of five sections
        // again.
        backend.touchContent();
        assertTrue(device.pull("swipeRefreshHome"));
        device.waitMs(700);
        assertEquals(5, sections().size());

        // An empty cached feed: the loading overlay still goes.
        LocalDataCache.writeContentAll(new ArrayList<>());
        device.start(HomeActivity.class.getName());
        device.waitMs(1000);
        // The screen dump has no "window dialog", so the overlay is gone even with zero sections.
        assertFalse(device.screen().contains("window dialog"));
    }

    @Test
    public void sliderPagesShowTheirBannerWhenCentredAndAfterSwipingBack() throws Exception {
        openHome(false, false);
        ViewPager slider = (ViewPager) device.find("vp_top_slider");
        TopSliderAdapter transformer = (TopSliderAdapter) slider.getAdapter();
        View page = slider.getChildAt(0);
        // A page moved off centre to position 1.5 and back to 0 must regain full alpha and zero
        // shift, or a page swiped away and back would stay faded.
        transformer.transformPage(page, 1.5f);
        transformer.transformPage(page, 0f);
        assertEquals(1f, page.getAlpha(), 0f);
        assertEquals(0f, page.findViewById(R.id.lyt_main).getTranslationX(), 0f);
    }

    @Test
    public void bannersOpenTheArticleTheVodPlayerTheWebPageOrThePromptSheet() throws Exception {
        openHome(false, false);
        // Home comes again after the login screen, as after every sign-in.
        device.tap("llCoin");
        device.tap("llGuest");
        device.waitMs(1000);

        // Each free banner type opens its own screen, and back returns to Home before the next
        // tap.
        tapBanner("News", false);
        assertTrue(device.top() instanceof NewsDetailsActivity);
        assertEquals("news_1", device.top().getIntent().getStringExtra("intent_ID"));
        device.back();
        tapBanner("Video", false);
        assertPlayer(VideoPlayerActivity3.class, CLIP, "default");
        device.back();
        tapBanner("Web_link", false);
        assertTrue(device.top() instanceof LandingWebViewActivity);
        assertEquals("Fantasy Football", ((TextView) device.find("tvTittle")).getText().toString());
        device.back();

        // For a guest, a premium banner stays on Home and shows the login prompt instead of the
        // article.
        tapBanner("News", true);
        assertTrue(device.top() instanceof HomeActivity);
        assertEquals("You have to login to watch premium content.", ((TextView) device.find("tvMessage")).getText().toString());
    }

    @Test
    public void sectionItemsOpenThePromptSheetOrTheirPlayerByTheSectionsPlaylistType() throws Exception {
        openHome(false, false);
        // The second video card is premium, so a guest gets the prompt. Cancel closes it before
        // the free first card is tapped.
        device.tap("tv_content_type", 2);
        assertEquals("You have to login to watch premium content.", ((TextView) device.find("tvMessage")).getText().toString());
        device.tap("dialogButtonCancel");

        device.tap("tv_content_type", 1);
        device.waitMs(700);
        assertPlayer(VideoPlayerActivity3.class, CLIP, "default");
        device.back();
        // A live match opens the other player with the stream URL and player_type "live".
        device.tap("tv_match_name", 1);
        device.waitMs(700);
        assertPlayer(VideoPlayerActivity.class, STREAM, "live");
    }

    @Test
    public void matchSectionTogglesShortAndFullListAndVideoSectionOpensItsFullListWhoseItemsPlay() throws Exception {
        // Signed in and paid, so premium items in the full list play.
        openHome(true, true);
        RecyclerView cricket = (RecyclerView) device.find("rvSection");
        // The short cricket list shows three rows and the full list four. The label flips to "See
        // Less" and back.
        assertEquals(3, cricket.getChildCount());
        device.tap("tvSeeAll");
        assertEquals(4, cricket.getChildCount());
        assertEquals("See Less", ((TextView) device.find("tvSeeAll")).getText().toString());
        device.tap("tvSeeAll");
        assertEquals(3, cricket.getChildCount());

        // The third See All belongs to Featured Videos and opens its full list.
        device.tap("tvSeeAll", 3);
        assertTrue(device.top() instanceof VideoListActivity);
        assertEquals("Featured Videos", ((TextView) device.find("tvTittle")).getText().toString());
        assertEquals(2, ((RecyclerView) device.find("recyclerView")).getChildCount());
        // featured_2 is premium; this user has paid.
        device.tap("tv_content_type", 2);
        device.waitMs(700);
        // Items played from the full list carry player_type "featured_video", while Home items
        // carry "default".
        assertPlayer(VideoPlayerActivity3.class, CLIP, "featured_video");
        assertTrue(device.top().getIntent().getStringExtra("intent_data").contains("featured_2"));
    }

    @Test
    public void accountBadgeFollowsLocalDataAndLeadsToLoginOrThePaymentTab() throws Exception {
        openHome(false, false);
        assertTrue(device.find("imgVLogin").isShown());
        device.tap("llCoin");
        assertTrue(device.top() instanceof OtpVerificationActivity);

        openHome(true, false);
        assertTrue(device.find("imgVSUb").isShown());
        // Paid only after Home opened. Tapping llHome reloads it, and the badge switches to
        // imgVSubTrue.
        backend.paid.put(backend.uuid(PHONE), true);
        device.tap("llHome");
        device.waitMs(700);
        assertTrue(device.find("imgVSubTrue").isShown());
        device.tap("llCoin");
        // With a paid user, llCoin opens the payment tab instead of the login screen.
        assertTrue(device.find("tvTittleHome4").isShown());
    }

    /** Home for a guest or a signed-in user, who has paid or not. */
    private void openHome(boolean signedIn, boolean paid) throws Exception {
        // A signed-in user gets a uuid and number; a guest gets only the guest flag.
        if (signedIn) {
            LocalData.writeUuid(backend.uuid(PHONE));
            LocalData.writePhoneNo(PHONE);
            if (paid) backend.paid.put(backend.uuid(PHONE), true);
        } else {
            LocalData.writeGuestUser(true);
        }
        device.start(HomeActivity.class.getName());
        device.waitMs(1000);
    }

    private List<String> sections() {
        List<String> titles = new ArrayList<>();
        // Counts n up from 1 until no title is found, so the titles come back in shown order.
        for (int n = 1; device.find("tvSectionTittle", n) != null; n++) {
            titles.add(((TextView) device.find("tvSectionTittle", n)).getText().toString());
        }
        return titles;
    }

    /** Taps the banner of that type, premium or not, bringing it to the front first. */
    private void tapBanner(String type, boolean premium) throws Exception {
        ViewPager slider = (ViewPager) device.find("vp_top_slider");
        for (int i = 0; i < slider.getAdapter().getCount(); i++) {
            slider.setCurrentItem(i, false);
            // Lets the layout settle so the slider's children are the pages around index i.
            device.pump();
            for (int c = 0; c < slider.getChildCount(); c++) {
                View page = slider.getChildAt(c);
                // Both the type label and the premium mark must match, so a free and a premium
                // News banner are told apart.
                if (type.equals(((TextView) page.findViewById(R.id.tv_content_slider_type)).getText().toString())
                        && premium == (page.findViewById(R.id.iv_content_is_premium).getVisibility() == View.VISIBLE)) {
                    page.findViewById(R.id.iv_content_slider_poster_image).performClick();
                    device.waitMs(500);
                    return;
                }
            }
        }
        // Reached only when no page of any index matched.
        fail("no banner " + type);
    }

    /**
     * Checks the player screen's class and the URL and player_type it was started with.
     */
    private void assertPlayer(Class<?> player, String url, String playerType) {
        assertEquals(player, device.top().getClass());
        Intent intent = device.top().getIntent();
        assertEquals(url, intent.getStringExtra("intent_video"));
        assertEquals(playerType, intent.getStringExtra("player_type"));
    }
}
