/*
 * Checks the Results and News tab lists: paging as the scroll view reaches its end,
 * pull-to-refresh, Results offline and from its kept first page, and the article screen. rows()
 * counts the RecyclerView's attached children, which here equals the rows loaded. The 700 ms waits
 * give each page request time to answer before the count is read.
 * scrollToTheEndWithTheServerDownThenUp stops and restarts the backend server so a failed page
 * request is made again.
 */
package net.solsatro.mysports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.solsatro.mysports.app.AppResources;
import net.solsatro.mysports.ui.news.NewsDetailsActivity;
import net.solsatro.mysports.ui.news.NewsListViewAdapter;
import net.solsatro.mysports.ui.result.ResultListViewAdapter;

import org.junit.Before;
import org.junit.Test;

import stubs.backend.BackendServer;

/** The Results and News tabs and the article screen. */
public class ResultsAndNewsTest extends AppTest {

    @Before
    public void home() throws Exception {
        openHome();
    }

    @Test
    public void newsTabShowsTopStoryAndListPagesOnAndOpensTheArticle() throws Exception {
        device.tap("llHome3");
        device.waitMs(700);
        // The top story has its own header above the list, which starts with five rows.
        assertEquals("Tigers clinch the series in Dhaka", ((TextView) device.find("tv_content_type")).getText().toString());
        assertEquals(5, rows());
        assertEquals("Inside the dressing room", ((TextView) device.find("tvHomeTeamName_2")).getText().toString());

        // Reaching the end loads the next page, seven rows in all; a second scroll adds nothing,
        // so there is no further page.
        device.scroll("nestedScroll");
        device.waitMs(700);
        assertEquals(7, rows());
        device.scroll("nestedScroll");
        device.waitMs(700);
        assertEquals(7, rows());
        // pull reports whether the refresh fired; the refresh reloads only the first page, back to
        // five rows.
        assertTrue(device.pull("swipeRefreshHome"));
        device.waitMs(700);
        assertEquals(5, rows());

        // Opens the second row's article, whose screen shows its title, body and a loaded banner.
        device.tap("tvHomeTeamName_2", 2);
        device.waitMs(500);
        assertTrue(device.top() instanceof NewsDetailsActivity);
        assertEquals("Abahani stay top of the league", ((TextView) device.find("tvTittle")).getText().toString());
        assertEquals("A late goal gave Abahani a 2-1 win over Mohammedan.", ((TextView) device.find("tvDetails")).getText().toString().trim());
        assertNotNull(((ImageView) device.find("imgVBannerImage")).getDrawable());
        device.back();
        assertTrue(device.top() instanceof HomeActivity);
    }

    @Test
    public void resultsTabShowsNotFoundThenPagesFromTheStandInAndTheCachedFirstPage() throws Exception {
        // With the network off, Results finds no data and shows the not-found text.
        device.network(false);
        device.tap("llHome2");
        assertEquals("Data not found!", ((TextView) device.find("tvDataNotFound")).getText().toString());

        device.network(true);
        // With the network back, refresh loads the first page of six rows.
        assertTrue(device.pull("swipeRefreshHome"));
        device.waitMs(700);
        assertEquals(6, rows());
        // Cricket: both scores, the winner marked; football: "h - a".
        assertEquals("287/7", ((TextView) device.find("tvHomeTeamScore")).getText().toString());
        assertEquals("251/10", ((TextView) device.find("tvAwayTeamScore")).getText().toString());
        // The winner's name takes the select colour and the other side the unselect colour.
        assertEquals(AppResources.SELECT_COLOR, ((TextView) device.find("tvHomeTeamName")).getCurrentTextColor());
        assertEquals(AppResources.UNSELECT_COLOR, ((TextView) device.find("tvAwayTeamName")).getCurrentTextColor());
        // A football row shows one combined score.
        assertEquals("1 - 3", ((TextView) device.find("tvBothTeamScore")).getText().toString());

        // Paging adds two rows for eight; a second scroll has no more.
        device.scroll("nestedScroll");
        device.waitMs(700);
        assertEquals(8, rows());
        device.scroll("nestedScroll");
        device.waitMs(700);
        assertEquals(8, rows());

        // Offline again, coming back to Results shows the six rows of the kept first page, not the
        // later page.
        device.network(false);
        device.tap("llHome3");
        device.tap("llHome2");
        assertEquals(6, rows());
    }

    @Test
    public void aFailedNextPageIsAskedForAgainAndALeftTabLetsGoOfItsList() throws Exception {
        device.tap("llHome2");
        device.waitMs(700);
        assertEquals(6, rows());
        scrollToTheEndWithTheServerDownThenUp();
        assertEquals(8, rows());

        device.tap("llHome3");
        device.waitMs(700);
        // Leaving Results removes the tab's observer from the shared adapter.
        assertFalse(ResultListViewAdapter.getInstances().hasObservers());
        assertEquals(5, rows());
        scrollToTheEndWithTheServerDownThenUp();
        assertEquals(7, rows());
        device.tap("llHome2");
        assertFalse(NewsListViewAdapter.getInstances().hasObservers());
    }

    private void scrollToTheEndWithTheServerDownThenUp() throws Exception {
        // With the server stopped, the end-of-list page request fails.
        BackendServer.stop();
        device.scroll("nestedScroll");
        device.waitMs(700);
        // The field holds the new server so later calls use it.
        backend = BackendServer.start();
        // Scrolling back to the top first lets the next scroll reach the end anew and ask for the
        // page again.
        device.find("nestedScroll").scrollTo(0, 0);
        device.scroll("nestedScroll");
        device.waitMs(700);
    }

    private int rows() {
        return ((RecyclerView) device.find("recyclerView")).getChildCount();
    }
}
