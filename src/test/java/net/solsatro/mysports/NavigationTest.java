/*
 * Drives the home screen's bottom bar and checks which fragment each tap leaves in the container.
 * It also checks that the offline banner follows the network state, and how Back behaves on and
 * off Home. Every test starts from openHome(), run before each one, so each begins with the Home
 * fragment shown. shown() reads the fragment in R.id.container of the top activity, which is how
 * each tab switch is checked.
 */
package net.solsatro.mysports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import net.solsatro.mysports.ui.home.HomeFragment;
import net.solsatro.mysports.ui.news.NewsFragment;
import net.solsatro.mysports.ui.profile.PaymentFragment;
import net.solsatro.mysports.ui.result.ResultFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The bottom tabs, the offline banner and back on Home. */
public class NavigationTest extends AppTest {

    /**
     * Runs before each test, so the first assertion in each may rely on Home being on screen.
     */
    @Before
    public void home() throws Exception {
        openHome();
    }

    @Test
    public void bottomTabsSwitchHomeResultsNewsAndPayment() {
        assertTrue(shown() instanceof HomeFragment);
        // llHome2, llHome3, llHome4 and llHome are the four tabs; each tap replaces the fragment
        // in the container.
        device.tap("llHome2");
        assertTrue(shown() instanceof ResultFragment);
        // The Home title is no longer found at all, so Results replaced Home rather than covering
        // it.
        assertTrue(device.find("tvTittleHome2").isShown());
        assertNull(device.find("tvTittleHome"));
        device.tap("llHome3");
        assertTrue(shown() instanceof NewsFragment);
        device.tap("llHome4");
        assertTrue(shown() instanceof PaymentFragment);
        device.tap("llHome");
        assertTrue(shown() instanceof HomeFragment);
        assertTrue(device.find("tvTittleHome").isShown());
    }

    @Test
    public void offlineBannerShowsWhileTheNetworkIsOff() {
        // While online the banner view is absent, not just hidden: find returns null.
        assertNull(device.find("tvNetworkStatus"));
        device.network(false);
        // pump lets the app handle the network change before the banner is looked up.
        device.pump();
        assertTrue(device.find("tvNetworkStatus").isShown());
        device.network(true);
        device.pump();
        assertNull(device.find("tvNetworkStatus"));
    }

    @Test
    public void backReturnsToHomeThenAsksOnceAndASecondPressWithinTheWindowExits() throws Exception {
        // From another tab, the first Back goes to Home instead of leaving the app.
        device.tap("llHome2");
        device.back();
        assertTrue(shown() instanceof HomeFragment);
        assertFalse(device.finished());

        // On Home, Back only prompts; waiting 1700 ms lets the exit window run out, so the next
        // press prompts again instead of exiting.
        device.back();
        assertEquals("Click again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(device.finished());
        device.waitMs(1700);
        // Clearing the toast record makes the next assertion prove that a new toast was shown.
        ShadowToast.reset();
        device.back();
        assertEquals("Click again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(device.finished());
        // A second press straight after the prompt finishes the activity.
        device.back();
        assertTrue(device.finished());
    }

    /**
     * Null if the container holds no fragment; the cast assumes the top activity is a
     * FragmentActivity.
     */
    private Fragment shown() {
        return ((FragmentActivity) device.top()).getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
