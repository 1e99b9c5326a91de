package net.solsatro.mysports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import net.solsatro.mysports.data.local.LocalData;
import net.solsatro.mysports.ui.auth.OtpVerificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stubs.backend.BackendServer;
import stubs.device.Device;
import stubs.device.HostApp;

/** The app on the device, with the backend stand-in running: every test drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected final Device device = new Device();
    protected BackendServer backend;

    @Before
    public void startBackend() {
        backend = BackendServer.start();
    }

    @After
    public void closeApp() {
        device.close();
    }

    /** Lets the app run until the condition holds, at most 10 s, and asserts that it does. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(10_000, condition);
    }

    /** Lets the app run until the condition holds, at most that many milliseconds, and asserts that it does. */
    protected void waitFor(long ms, BooleanSupplier condition) throws InterruptedException {
        for (long waited = 0; waited < ms && !condition.getAsBoolean(); waited += 50) device.waitMs(50);
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the app run until it shows the expected value, at most 10 s, and asserts that it does. */
    protected void waitUntil(String expected, Supplier<String> actual) throws InterruptedException {
        for (int i = 0; i < 100 && !expected.equals(actual.get()); i++) device.waitMs(100);
        assertEquals(expected, actual.get());
    }

    /** The text of the first shown view with that id, or null. */
    protected String text(String id) {
        return text(id, 1);
    }

    /** The text of the n-th shown view with that id, or null when there is none or it is no TextView. */
    protected String text(String id, int n) {
        View view = device.find(id, n);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /**
     * The top screen (Home "again" when it was started without INTENT_FROM, as when Home restarted itself),
     * and the URL or id it was given, or the sheet's title, or on Home the selected tab.
     */
    protected String opened() {
        Activity top = device.top();
        Intent intent = top.getIntent();
        String name = top.getClass().getSimpleName() + (top instanceof HomeActivity && !intent.hasExtra("INTENT_FROM") ? " again" : "");
        for (String key : new String[]{"intent_video", "intent_url", "intent_ID"}) {
            if (intent.hasExtra(key)) return name + " " + intent.getStringExtra(key);
        }
        if (device.find("tvTittle") != null) return name + " " + ((TextView) device.find("tvTittle")).getText();
        for (String tab : new String[]{"tvTittleHome", "tvTittleHome2", "tvTittleHome3", "tvTittleHome4"}) {
            if (device.find(tab) != null) return name + " " + tab;
        }
        return name;
    }

    /** Starts the login screen and waits for its number field. */
    protected void openNumberEntry() throws InterruptedException {
        device.start(OtpVerificationActivity.class.getName());
        waitFor(() -> device.find("etMobileNumber") != null);
    }

    /** Launches the app, continues as a guest on the login screen and waits for Home's sections. */
    protected void launchAsGuest() throws InterruptedException {
        device.launch();
        waitFor(() -> device.find("llGuest") != null);
        device.tap("llGuest");
        waitFor(() -> device.find("tvSeeAll") != null);
    }

    /** Logs in with that number on the login screen, with the code the stand-in sent, and waits for Home. */
    protected void logIn(String number) throws InterruptedException {
        waitFor(() -> device.top() instanceof OtpVerificationActivity && device.find("etMobileNumber") != null);
        device.type("etMobileNumber", number);
        device.tap("btnSend");
        waitFor(() -> backend.lastOtp(number) != null && device.find("et_otp") != null);
        device.type("et_otp", backend.lastOtp(number));
        waitFor(() -> device.top() instanceof HomeActivity);
    }

    /** Home, started straight, for a user whose number is stored. */
    protected void openHome() throws InterruptedException {
        LocalData.writePhoneNo("8801812345678");
        device.start(HomeActivity.class.getName());
        device.waitMs(700);
    }
}
