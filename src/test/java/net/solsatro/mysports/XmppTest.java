/*
 * Checks the app's chat connection against a running chat server: OTP or guest login logs it in as
 * the stored number or the device ID, a published score changes a Home row, Home reconnects a
 * dropped connection, and a file from a peer is saved to external storage. The server starts
 * before each test and the app's connection is closed after it; user() reads the logged-in JID the
 * checks wait on.
 */
package net.solsatro.mysports;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import net.solsatro.mysports.app.MySportsApp;
import net.solsatro.mysports.data.network.model.ResponseXmlModel;
import net.solsatro.mysports.ui.profile.ProfileActivity;
import net.solsatro.mysports.ui.xmpp.SmackConnection;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.filetransfer.FileTransfer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;

import stubs.xmpp.ChatServer;
import stubs.xmpp.FileSender;
import stubs.xmpp.ScorePublisher;

/** The chat connection after login, live scores on Home, reconnecting, files from a peer; prosody runs as the chat server. */
public class XmppTest extends AppTest {

    /**
     * Typed without the country code; the chat user is this number with "88" in front.
     */
    private static final String NUMBER = "01812345678";
    /** HostApp's ANDROID_ID, the guest's chat user. */
    private static final String GUEST = "3f6c2a9d81b04e57";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void startChatServer() {
        ChatServer.start();
    }

    @After
    public void disconnect() {
        // Closes the no-argument instance's connection so the next test's login starts from a
        // disconnected state.
        SmackConnection.getInstance().disconnect();
    }

    @Test
    public void otpLoginAndGuestRegisterTheUserAndConnect() throws Exception {
        openNumberEntry();
        logIn(NUMBER);
        waitFor(() -> user().startsWith("88" + NUMBER + "@"));
        assertEquals("88" + NUMBER + "@xmpp.chatserver.example", user().split("/")[0]);

        // A guest login in the same test replaces the number's chat user with the device ID.
        openNumberEntry();
        device.tap("llGuest");
        waitFor(() -> user().startsWith(GUEST + "@"));
        assertEquals(GUEST + "@xmpp.chatserver.example", user().split("/")[0]);
    }

    @Test
    public void aPublishedScoreChangesThatMatchsRowOnHome() throws Exception {
        guestOnHome();
        // With "away_team" in the score the away score turns bold and the home score does not.
        ResponseXmlModel score = new ResponseXmlModel("cricket_live_1", "250/6 (46.0)", "12/0 (2.1)", "away_team", "2nd Innings", "live", "cricket");
        // The app subscribes right after its login: publish until the row shows the score.
        for (int i = 0; i < 10 && !"12/0 (2.1)".equals(text("tv_away_team_score", 1)); i++) {
            ScorePublisher.publish(score);
            device.waitMs(1000);
        }
        // Index 1 picks the matching row; the view at index 2 still shows 312, so the score
        // changes only its own row.
        assertEquals("250/6 (46.0)", text("tvHomeTeamScore", 1));
        assertEquals("12/0 (2.1)", text("tv_away_team_score", 1));
        assertEquals("2nd Innings", text("tv_innings_no", 1));
        assertTrue(((TextView) device.find("tv_away_team_score")).getTypeface().isBold());
        assertFalse(((TextView) device.find("tvHomeTeamScore")).getTypeface().isBold());
        assertEquals("312", text("tvHomeTeamScore", 2));
    }

    @Test
    public void aScoreWithANestedObjectChangesTheRowToo() throws Exception {
        guestOnHome();
        for (int i = 0; i < 10 && !"12/0 (2.1)".equals(text("tv_away_team_score", 1)); i++) {
            ScorePublisher.publish(new ScoreWithVenue());
            device.waitMs(1000);
        }
        assertEquals("12/0 (2.1)", text("tv_away_team_score", 1));
    }

    @Test
    public void aLoginWithOtherCredentialsLogsThatUserIn() throws Exception {
        // A second account on the server, so a login can switch to it.
        ChatServer.register("fan", "fan-secret");
        guestOnHome();
        SmackConnection.getInstance(MySportsApp.getAppContext()).login("fan", "fan-secret");
        waitFor(() -> user().startsWith("fan@"));
        // The other instance, whose init never ran, logs in too.
        SmackConnection.getInstance().login(GUEST, GUEST);
        waitFor(() -> user().startsWith(GUEST + "@"));
    }

    @Test
    public void homeReconnectsADroppedConnectionWhenItComesBack() throws Exception {
        guestOnHome();
        // Ends the connection at once without a proper close, so user() reads "" right after.
        SmackConnection.getInstance().getConnection().instantShutdown();
        assertEquals("", user());
        // Opening Profile and coming back resumes Home, which is what reconnects.
        device.start(ProfileActivity.class.getName());
        device.back();
        waitFor(() -> user().startsWith(GUEST + "@"));
        assertEquals(GUEST + "@xmpp.chatserver.example", user().split("/")[0]);
    }

    @Test
    public void aFileSentByAPeerIsSaved() throws Exception {
        guestOnHome();
        byte[] bytes = new byte[20000];
        // A fixed seed gives the same 20000 bytes on every run.
        new Random(8).nextBytes(bytes);
        File file = folder.newFile("scorecard.png");
        Files.write(file.toPath(), bytes);

        // Sends to the app's full JID; the transfer must end with status complete.
        assertEquals(FileTransfer.Status.complete, FileSender.send(user(), file));
        File saved = new File(Environment.getExternalStorageDirectory(), "LocShopie/Received/scorecard.png");
        // Waits until the saved file has all 20000 bytes before comparing, so a half-written file
        // is not compared.
        waitFor(() -> saved.length() == bytes.length);
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }

    /** A score as the score server may send it, with a nested object (first, as Gson writes a subclass's fields first). */
    private static class ScoreWithVenue extends ResponseXmlModel {
        final Map<String, String> venue = Map.of("name", "Mirpur");

        ScoreWithVenue() {
            super("cricket_live_1", "250/6 (46.0)", "12/0 (2.1)", "away_team", "2nd Innings", "live", "cricket");
        }
    }

    /** Guest login; returns once the app's chat user is logged in and Home shows the matches. */
    private void guestOnHome() throws InterruptedException {
        openNumberEntry();
        device.tap("llGuest");
        // Both must hold: the chat login and the first score row on Home.
        waitFor(() -> user().startsWith(GUEST + "@") && device.find("tvHomeTeamScore") != null);
    }

    /** The app's logged-in chat user (full JID), or "". */
    private static String user() {
        XMPPTCPConnection connection = SmackConnection.getInstance().getConnection();
        // Gives "" with no connection or before authentication, so startsWith checks keep waiting.
        return connection != null && connection.isAuthenticated() ? connection.getUser() : "";
    }
}
