/*
 * Launches the app from its launcher and checks that the splash activity opens first, under the
 * application MySportsApp returns as its context, with imgVMan shown.
 */
package net.solsatro.mysports;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.solsatro.mysports.app.MySportsApp;
import net.solsatro.mysports.ui.SplashActivity;

import org.junit.Test;

public class SplashActivityTest extends AppTest {

    @Test
    public void launcherStartsThroughMySportsAppAndShowsTheSplashScreen() {
        assertTrue(device.launch() instanceof SplashActivity);
        assertSame(device.top().getApplication(), MySportsApp.getAppContext());
        assertTrue(device.find("imgVMan").isShown());
    }
}
