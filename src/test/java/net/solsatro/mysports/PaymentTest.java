/*
 * Covers the Payment tab, its packs, the subscribe and unsubscribe flows, the sheet a premium
 * match opens, and the profile screen, all against the backend server. Tests sign in as NUMBER
 * through logIn, then reach the tab with openPaymentTab, which waits for the tab and then the page
 * header. The backend's paid map decides whether a pack shows Subscribe or Unsubscribe. Its
 * requests list records each URL the app calls, which is how a pack tap is checked. undo() resets
 * the shared backend settings and pack list after every test.
 */
package net.solsatro.mysports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import net.solsatro.mysports.data.local.LocalData;
import net.solsatro.mysports.ui.auth.OtpVerificationActivity;
import net.solsatro.mysports.ui.profile.ProfileActivity;
import net.solsatro.mysports.ui.subscription.SubscriptionViewAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** Packs, subscription and account: the Payment tab, its pack actions, the prompt sheet and the profile screen. */
public class PaymentTest extends AppTest {

    /**
     * The screens show this number with "88" in front, and backend.uuid(NUMBER) gives the uuid the
     * subscription URLs carry.
     */
    private static final String NUMBER = "01812345678";

    @After
    public void undo() {
        // The backend outlives each test, so its paid map and detected number are cleared here
        // rather than left for the next test.
        backend.paid.clear();
        backend.setSetting("detected_msisdn", null);
        // The shared pack list would outlive this test's app, with its closed screen's callback: the next test's app starts with none, as a new process does.
        SubscriptionViewAdapter.getInstances().setList(new ArrayList<>(), null, null);
    }

    @Test
    public void paymentTabLetsAGuestLogInAndASignedInUserSeeHisPacksAndLogOut() throws Exception {
        launchAsGuest();
        openPaymentTab();
        // A guest sees the login prompt, and the button that logs out reads LOGIN.
        assertEquals("Please login to \nwatch premium content", text("tvTopTittle", 1));
        assertEquals("LOGIN", text("tvLogout", 1));
        device.tap("tvLogout");
        logIn(NUMBER);
        openPaymentTab();
        // The packs arrive from the backend after the tab opens; waiting for the second pack name
        // makes both rows readable.
        waitFor(() -> device.find("tvPackName", 2) != null);
        assertEquals("88" + NUMBER, text("tvAccountId", 1));
        assertEquals("Daily pack", text("tvPackName", 1));
        assertEquals("Weekly pack", text("tvPackName", 2));
        assertEquals("Subscribe", text("tvPackAction", 2));
        device.tap("tvLogout");
        assertEquals("Do You want to Logout?", text("tvMessage", 1));
        device.tap("dialogButtonOK");
        // Confirming logout returns to the OTP screen and clears the stored phone number and uuid
        // to empty strings.
        waitFor(() -> device.top() instanceof OtpVerificationActivity);
        assertEquals("", LocalData.getPhoneNo());
        assertEquals("", LocalData.getUuid());
    }

    @Test
    public void apiPackSubscribesByItsUrl() throws Exception {
        signInOnPaymentTab();
        // The first pack (Daily) subscribes by calling its request URL directly, with pack, action
        // and the user's uuid in the query.
        device.tap("tvPackAction", 1);
        String url = "http://api.mysports.example:8080/api/subscription/request?pack=daily&action=sub&uuid=" + backend.uuid(NUMBER);
        waitFor(() -> backend.requests.contains(url));
    }

    @Test
    public void aocPackAsksForTheDetectedNumberThenFailsUnpaidOnTheOperatorPageAndReloadsThePacks() throws Exception {
        signInOnPaymentTab();
        // With a detected number set, the second pack asks to subscribe that number instead of the
        // signed-in one.
        backend.setSetting("detected_msisdn", "8801912345678");
        waitFor(() -> device.find("tvPackAction", 2) != null);
        assertTrue(device.tap("tvPackAction", 2));
        waitFor(() -> device.find("tvMessage") != null);
        assertEquals("Do you want Subscribe in this 8801912345678", text("tvMessage", 1));
        device.tap("dialogButtonOK");
        // page() is non-null once the operator page has loaded.
        waitFor(() -> device.page() != null);
        assertEquals("8801912345678", text("tvAccountId", 1));
        // The page text is the failure message, so a mismatch shows what was loaded.
        assertTrue(device.page(), device.page().contains("link confirm \"Confirm\""));
        // Confirming while paid is still empty makes the billing answer unpaid, reported by the
        // toast.
        assertTrue(device.page("confirm"));
        assertEquals("Subscription Failed! Please try again.", ShadowToast.getTextOfLatestToast());
        // The reload after the dialog shows what the billing answers then.
        backend.paid.put(backend.uuid(NUMBER), true);
        // Idling the main looper for 8 s runs the delayed pack reload, which now sees the user as
        // paid; by then the web view is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        waitFor(() -> "Unsubscribe".equals(text("tvPackAction", 1)));
        assertNull(device.find("wvPayment"));
    }

    @Test
    public void subscribedPackUnsubscribesAfterConfirmingAndThePacksReloadAfterTheDelay() throws Exception {
        // Marking the uuid paid before sign-in makes the first load show only the subscribed pack,
        // with no second row.
        backend.paid.put(backend.uuid(NUMBER), true);
        signInOnPaymentTab();
        waitFor(() -> "Unsubscribe".equals(text("tvPackAction", 1)));
        assertNull(device.find("tvPackAction", 2));
        device.tap("tvPackAction");
        assertEquals("Do you want to unsubscribe?", text("tvMessage", 1));
        device.tap("dialogButtonOK");
        String url = "http://api.mysports.example:8080/api/subscription/request?pack=daily&action=unsub&uuid=" + backend.uuid(NUMBER);
        // The unsub request goes out and the loading spinner stays up until the delayed reload.
        waitFor(() -> backend.requests.contains(url) && device.find("pbLoading") != null);
        // Clearing paid before the 6 s idle makes the reload show both packs unsubscribed and
        // remove the spinner.
        backend.paid.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        waitFor(() -> device.find("tvPackAction", 2) != null);
        assertEquals("Subscribe", text("tvPackAction", 1));
        assertNull(device.find("pbLoading"));
    }

    @Test
    public void premiumGateSheetSendsAGuestToLoginAndASignedInUserToPacks() throws Exception {
        launchAsGuest();
        // Opens the second match of the home list, a premium one; for a guest the sheet offers
        // Login.
        tapPremiumMatch();
        assertEquals("Login", text("tvTittle", 1));
        device.tap("dialogButtonOK");
        logIn(NUMBER);
        tapPremiumMatch();
        assertEquals("Subscribe", text("tvTittle", 1));
        // Kept so Back can later be shown to return to this same activity.
        HomeActivity home = (HomeActivity) device.top();
        device.tap("dialogButtonOK");
        // For a signed-in user, OK opens a new screen whose header shows the signed-in text.
        waitFor(() -> device.top() != home && "Your are logged in with".equals(text("tvTopTittle", 1)));
        device.back();
        assertEquals(home, device.top());
        assertEquals("Home", text("tvTittleHome", 1));
    }

    @Test
    public void profileScreenShowsTheStoredNumberAndItsList() throws Exception {
        device.launch();
        logIn(NUMBER);
        // start returns the launched activity; the profile shows the stored number with "88" in
        // front and a list whose first and fourth titles are checked.
        assertTrue(device.start(ProfileActivity.class.getName()) instanceof ProfileActivity);
        assertEquals("88" + NUMBER, text("tvAccountId", 1));
        assertEquals("500MB", text("tv_tittle", 1));
        assertEquals("5GB", text("tv_tittle", 4));
    }

    private void signInOnPaymentTab() throws Exception {
        device.launch();
        logIn(NUMBER);
        openPaymentTab();
        // Returns once at least one pack action is on screen.
        waitFor(() -> device.find("tvPackAction") != null);
    }

    private void openPaymentTab() throws Exception {
        // After launch or login the home screen may still be loading, so the tab is waited for
        // before the tap.
        waitFor(() -> device.find("llHome4") != null);
        device.tap("llHome4");
        waitFor(() -> device.find("tvTopTittle") != null);
    }

    private void tapPremiumMatch() throws Exception {
        waitFor(() -> device.top() instanceof HomeActivity && device.find("tv_match_name", 2) != null);
        assertEquals("Pakistan vs England, 1st Test", text("tv_match_name", 2));
        device.tap("tv_match_name", 2);
        waitFor(() -> device.find("dialogButtonOK") != null);
    }
}
