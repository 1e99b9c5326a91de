// Plays the phone for the README's start: runs DeviceSession (the app under Robolectric, driven from standard input), then ends the JVM.
package stubs.device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class DeviceHost {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(DeviceSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // OkHttp's and the backend stand-in's threads are not daemons.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
