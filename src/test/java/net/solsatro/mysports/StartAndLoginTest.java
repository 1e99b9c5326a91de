/*
 * Drives the start and sign-in screens on a simulated device and checks what each path stores in
 * LocalData. A launch fetches the key and opens number entry, opens Home for a stored number, or
 * stops on a rooted-device notice. On the OTP screen a detected number can be taken or skipped, a
 * typed number is filtered and sent for a code, and a guest goes on without one.
 */
package net.solsatro.mysports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import net.solsatro.mysports.app.MySportsApp;
import net.solsatro.mysports.data.local.LocalData;
import net.solsatro.mysports.ui.SplashActivity;
import net.solsatro.mysports.ui.auth.OtpEditText;
import net.solsatro.mysports.ui.auth.OtpVerificationActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Start, root check, login by the detected number, OTP login and guest. */
public class StartAndLoginTest extends AppTest {

    /**
     * Eleven digits without the country code; the app stores it with "88" in front, so it is kept
     * as "8801812345678".
     */
    private static final String NUMBER = "01812345678";

    /**
     * Clears the rooted tags and the detected number some tests set, so the next test starts
     * without either.
     */
    @After
    public void undo() {
        ShadowBuild.reset();
        backend.setSetting("detected_msisdn", null);
    }

    @Test
    public void startFetchesTheKeyThenOpensNumberEntryWithoutAStoredNumber() throws Exception {
        // Emptied first, so the prefix check below proves this launch fetched the key.
        MySportsApp.certificatePublicKey = "";
        device.launch();
        device.waitMs(2500);
        waitFor(() -> device.find("etMobileNumber") != null);
        assertTrue(device.top() instanceof OtpVerificationActivity);
        assertTrue(MySportsApp.certificatePublicKey.startsWith("MIGf"));
        assertNull(device.find("tvMsisdn"));
    }

    @Test
    public void startOpensHomeWhenANumberIsStored() throws Exception {
        LocalData.writePhoneNo("88" + NUMBER);
        device.launch();
        device.waitMs(2500);
        waitFor(() -> device.top() instanceof HomeActivity);
        assertTrue(device.top() instanceof HomeActivity);
    }

    @Test
    public void rootedDeviceGetsTheNoticeAndExitClosesTheApp() throws Exception {
        ShadowBuild.setTags("release-keys,test-keys");
        device.launch();
        assertEquals("Rooted device are not compatible.", text("tvTittle"));
        // After the same wait the other launch tests use, a rooted device is still on the splash.
        device.waitMs(2500);
        assertTrue(device.top() instanceof SplashActivity);
        device.tap("tvExit");
        assertTrue(device.finished());
    }

    @Test
    public void detectedNumberContinueStoresTheUserAndOpensHome() throws Exception {
        backend.setSetting("detected_msisdn", "8801612345678");
        device.start(OtpVerificationActivity.class.getName());
        waitFor(() -> device.find("tvMsisdn") != null);
        assertEquals("8801612345678", text("tvMsisdn"));
        device.tap("tvContinue");
        assertTrue(device.top() instanceof HomeActivity);
        // The detected number is stored as reported, with its country code, together with the
        // backend's uuid for it and the operator name.
        assertEquals("8801612345678", LocalData.getPhoneNo());
        assertEquals(backend.uuid("8801612345678"), LocalData.getUuid());
        assertEquals("Robi", LocalData.getOperatorName());
    }

    @Test
    public void detectedNumberTryAnotherGoesToNumberEntry() throws Exception {
        backend.setSetting("detected_msisdn", "8801612345678");
        device.start(OtpVerificationActivity.class.getName());
        waitFor(() -> device.find("llTryAnother") != null);
        device.tap("llTryAnother");
        assertNull(device.find("tvMsisdn"));
        assertEquals("SEND OTP", text("btnSend"));
    }

    @Test
    public void numberFieldTakesOnlyRobiAndAirtelNumbersOf11Digits() throws Exception {
        openNumberEntry();
        device.type("etMobileNumber", "5");
        // A lone 5 is removed at once and the toast names the allowed operators.
        assertEquals("", text("etMobileNumber"));
        assertEquals("Only Robi and Airtel number allowed", ShadowToast.getTextOfLatestToast());
        device.type("etMobileNumber", "017");
        // Of "017" only "01" stays, so 7 is refused as the third digit.
        assertEquals("01", text("etMobileNumber"));
        device.type("etMobileNumber", "0161234567");
        device.tap("btnSend");
        // This number is refused on send and the screen stays on number entry, titled OTP
        // Verification.
        assertEquals("Invalid Mobile Number.", ShadowToast.getTextOfLatestToast());
        assertEquals("OTP Verification", text("tvTittle"));
    }

    @Test
    public void otpLoginCountsDownResendsAndTheRightCodeOpensHome() throws Exception {
        openNumberEntry();
        device.type("etMobileNumber", NUMBER);
        device.tap("btnSend");
        waitFor(() -> "OTP Code".equals(text("tvTittle")));
        // The code screen shows the number as typed, without the 88 prefix, and hides the resend
        // link while the countdown runs.
        assertEquals(NUMBER, text("tvSendOtpNumber"));
        assertTrue(text("tvCountdown").startsWith("Wait "));
        assertNull(device.find("tvReSendOtp"));

        // Runs 60 s of the main looper's scheduled time so the countdown ends without real
        // waiting; pump then lets the views catch up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        device.pump();
        assertNull(device.find("tvCountdown"));
        device.tap("tvReSendOtp");
        waitFor(() -> device.find("tvCountdown") != null);
        assertTrue(device.find("tvCountdown") != null);

        device.type("et_otp", backend.lastOtp(NUMBER));
        waitFor(() -> device.top() instanceof HomeActivity);
        assertTrue(device.top() instanceof HomeActivity);
        assertEquals("88" + NUMBER, LocalData.getPhoneNo());
        assertEquals(backend.uuid(NUMBER), LocalData.getUuid());
    }

    @Test
    public void otpFieldMadeInCodeDrawsItsSlotsAndATapMovesTheCursorToTheEnd() throws Exception {
        openNumberEntry();
        // Built in code rather than from a layout; the 400 by 100 layout gives draw a size to
        // paint its slots in.
        OtpEditText field = new OtpEditText(device.top());
        field.setText("12");
        field.setSelection(0);
        field.layout(0, 0, 400, 100);
        field.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)));
        // The tap moves the cursor from 0 to 2, the end of "12".
        field.performClick();
        assertEquals(2, field.getSelectionStart());
    }

    @Test
    public void wrongCodeIsRefusedAndTheBackArrowReturnsToNumberEntry() throws Exception {
        openNumberEntry();
        device.type("etMobileNumber", NUMBER);
        device.tap("btnSend");
        waitFor(() -> "OTP Code".equals(text("tvTittle")));
        // Picks a code that cannot match: "1111" when the last issued code is "0000", otherwise
        // "0000".
        device.type("et_otp", "0000".equals(backend.lastOtp(NUMBER)) ? "1111" : "0000");
        waitFor(() -> "Please Provide Correct OTP!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Please Provide Correct OTP!", ShadowToast.getTextOfLatestToast());
        assertEquals("", LocalData.getPhoneNo());

        device.tap("imgVBack");
        assertTrue(device.top() instanceof OtpVerificationActivity);
        assertEquals("OTP Verification", text("tvTittle"));
        assertTrue(device.find("etMobileNumber").isShown());
    }

    @Test
    public void guestContinuesToHomeWithTheLoginIcon() throws Exception {
        openNumberEntry();
        device.tap("llGuest");
        assertTrue(device.top() instanceof HomeActivity);
        // Guest entry sets the guest flag; Home then shows the login icon instead of imgVSub.
        assertTrue(LocalData.getGuestUser());
        waitFor(() -> device.find("imgVLogin") != null);
        assertTrue(device.find("imgVLogin").isShown());
        assertNull(device.find("imgVSub"));
    }
}
