package net.solsatro.mysports;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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
}
