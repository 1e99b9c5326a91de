/*
 * Checks the update sheet that the app builds from the backend's android_force_update setting. A
 * guest launch with version code 95 and no forced update shows Update with NO, THANKS, and Update
 * opens the store page and finishes the app. A table then varies the setting and reads which
 * buttons appear after each Home link.
 */
package net.solsatro.mysports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;

public class ForceUpdateTest extends AppTest {

    @After
    public void unsetForceUpdate() {
        // Cleared after each test so that tests run later see no sheet.
        backend.setSetting("android_force_update", null);
    }

    @Test
    public void homeOffersANewerVersionAndUpdateOpensTheStoreAndClosesTheApp() throws Exception {
        backend.setSetting("android_force_update", "{\"latest_version_code\": 95, \"latest_version_force_update\": false}");
        device.launch();
        waitUntil("OtpVerificationActivity", () -> device.top().getClass().getSimpleName());
        device.tap("llGuest");
        // With latest_version_force_update false, the sheet also offers the cancel button.
        waitUntil("Update | NO, THANKS", this::sheet);

        device.tap("dialogButtonOK");
        assertEquals("market://details?id=net.solsatro.mysports", device.otherApps.get(device.otherApps.size() - 1).getDataString());
        assertTrue(device.finished());
    }

    @Test
    public void theRemoteConfigValueDecidesTheSheet() throws Exception {
        // No setting and code 94 both show no sheet. Code 95 with a forced update shows Update
        // alone, without NO, THANKS.
        String[][] rows = {
                {null, "no sheet"},
                {"{\"latest_version_code\": 94, \"latest_version_force_update\": true}", "no sheet"},
                {"{\"latest_version_code\": 95, \"latest_version_force_update\": true}", "Update"},
        };
        for (String[] row : rows) {
            backend.setSetting("android_force_update", row[0]);
            device.open("https://mysports.example/home");
            // The fetch gives up after 2 s.
            device.waitMs(2500);
            assertEquals(row[0], row[1], sheet());
        }
    }

    /** The shown sheet's buttons. */
    private String sheet() {
        View update = device.find("dialogButtonOK");
        View noThanks = device.find("dialogButtonCancel");
        // A missing Update button means no sheet. The cancel text is appended only when that
        // button exists.
        if (update == null) return "no sheet";
        return ((TextView) update).getText() + (noThanks != null ? " | " + ((TextView) noThanks).getText() : "");
    }
}
