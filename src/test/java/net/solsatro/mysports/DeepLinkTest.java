package net.solsatro.mysports;

import static org.junit.Assert.assertEquals;

import java.util.function.Supplier;

import org.junit.Test;

public class DeepLinkTest extends AppTest {

    @Test
    public void theLinksLastSegmentPicksTheScreen() throws Exception {
        String[][] rows = {
                {"home", "HomeActivity tvTittleHome"},
                {"live", "HomeActivity tvTittleHome"},
                {"cricket", "HomeActivity tvTittleHome"},
                {"football", "HomeActivity tvTittleHome"},
                {"videos", "HomeActivity tvTittleHome"},
                {"quiz", "HomeActivity tvTittleHome"},
                {"score", "HomeActivity tvTittleHome2"},
                {"news", "HomeActivity tvTittleHome3"},
                {"subscription", "HomeActivity tvTittleHome4"},
                {"standings", "HomeActivity tvTittleHome"},
                // No number yet: the login screen.
                {"fantasy_football", "OtpVerificationActivity"},
        };
        for (String[] row : rows) {
            device.open("https://mysports.example/" + row[0]);
            assertEquals(row[0], row[1], opened());
        }

        device.type("etMobileNumber", "01898765432");
        device.tap("btnSend");
        for (int i = 0; i < 100 && backend.lastOtp("01898765432") == null; i++) device.waitMs(100);
        device.type("et_otp", backend.lastOtp("01898765432"));
        waitUntil("HomeActivity tvTittleHome", this::opened);
        // Logged in but unpaid: the subscription check sends the user to the packs.
        device.open("https://mysports.example/fantasy_football");
        waitUntil("HomeActivity tvTittleHome4", this::opened);
    }

    /** The top activity and, on Home, the selected tab. */
    private String opened() {
        String name = device.top().getClass().getSimpleName();
        for (String tab : new String[]{"tvTittleHome", "tvTittleHome2", "tvTittleHome3", "tvTittleHome4"}) {
            if (device.find(tab) != null) return name + " " + tab;
        }
        return name;
    }

    private void waitUntil(String expected, Supplier<String> actual) throws InterruptedException {
        for (int i = 0; i < 100 && !expected.equals(actual.get()); i++) device.waitMs(100);
        assertEquals(expected, actual.get());
    }
}
