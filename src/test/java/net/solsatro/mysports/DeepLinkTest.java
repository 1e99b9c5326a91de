package net.solsatro.mysports;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DeepLinkTest extends AppTest {

    @Test
    public void theLinksLastSegmentPicksTheScreen() throws Exception {
        // A link starts Home without INTENT_FROM, which opened() marks "again".
        String[][] rows = {
                {"home", "HomeActivity again tvTittleHome"},
                {"live", "HomeActivity again tvTittleHome"},
                {"cricket", "HomeActivity again tvTittleHome"},
                {"football", "HomeActivity again tvTittleHome"},
                {"videos", "HomeActivity again tvTittleHome"},
                {"quiz", "HomeActivity again tvTittleHome"},
                {"score", "HomeActivity again tvTittleHome2"},
                {"news", "HomeActivity again tvTittleHome3"},
                {"subscription", "HomeActivity again tvTittleHome4"},
                {"standings", "HomeActivity again tvTittleHome"},
                {"/", "HomeActivity again tvTittleHome"}, // no path segment at all
                // No number yet: the login screen.
                {"fantasy_football", "OtpVerificationActivity OTP Verification"},
        };
        for (String[] row : rows) {
            device.open("https://mysports.example/" + row[0]);
            assertEquals(row[0], row[1], opened());
        }

        logIn("01898765432");
        waitUntil("HomeActivity again tvTittleHome", this::opened);
        // Logged in but unpaid: the subscription check sends the user to the packs.
        device.open("https://mysports.example/fantasy_football");
        waitUntil("HomeActivity again tvTittleHome4", this::opened);
    }
}
