package net.solsatro.mysports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import net.solsatro.mysports.app.MySportsApp;
import net.solsatro.mysports.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.device.HostApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class SplashActivityTest {

    @Test
    public void launcherStartsThroughMySportsAppAndShowsTheSplashScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, MySportsApp.getAppContext());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(splash.findViewById(R.id.imgVMan).isShown());
    }
}
