/*
 * Runs a repeating test score feed for a cricket match through a Handler, and registers and logs
 * in a chat user on an XMPP server over HTTP. testscoreUpdate posts the shared runnable, which
 * builds a ResponseXmlModel from the running counter, hands it to the static iUpdate listener and
 * reposts itself every three seconds. createXmppUserApi picks phone-number or Android-ID
 * credentials and asks the server to register them. On a 201 or 403 reply it passes them to
 * accountLoginXmpp, which initialises the SmackConnection singleton.
 */
package net.solsatro.mysports.ui.xmpp;

import android.os.Handler;

import net.solsatro.mysports.app.MySportsApp;
import net.solsatro.mysports.data.local.LocalData;
import net.solsatro.mysports.data.network.ApiClient;
import net.solsatro.mysports.data.network.model.RequestUserCreateXmpp;
import net.solsatro.mysports.data.network.model.ResponseXmlModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class XmppConfig {
    /**
     * Single listener shared by all callers: assigning it replaces any earlier one, and null
     * silences ticks without stopping the loop.
     */
    public static IUpdate iUpdate;

    public static void testscoreUpdate() {
        // Cancelling first keeps a second call from running two loops on the same runnable; the
        // new Handler binds to the calling thread's looper and fires the first tick after one
        // second.
        stopTestscoreUpdate();
        handler = new Handler();
        handler.postDelayed(runnable, 1000);
    }

    /** Ends the loop that testscoreUpdate started, for the screen that started it to call when it closes. */
    public static void stopTestscoreUpdate() {
        if (handler != null) handler.removeCallbacks(runnable);
    }


    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Only the second field changes per tick: with updateCount at 5 it reads "5/3(22.3)",
            // while the other fields stay fixed.
            ResponseXmlModel responseXmlModel = new ResponseXmlModel(
                    "61386dd74de46",
                    updateCount + "/3(22.3)",
                    "120/3(22.3)",
                    "home_team",
                    "Innings 1",
                    "live",
                    "cricket");

            if (iUpdate!=null){
                iUpdate.onUpdate(responseXmlModel);
            }

            // The counter is never reset, so a restarted loop continues from where the last one
            // stopped.
            updateCount++;
            Timber.e("co:" + updateCount);
            // Reposting this same runnable on the shared handler keeps the loop going, and
            // removeCallbacks(runnable) is what breaks it.
            handler.postDelayed(this, 3000);
        }


    };

    private static int updateCount = 0;
    private static Handler handler;


    public static void newAccountCreateXmpp() {
        LocalData.getPhoneNo().isEmpty();
    }

    public static void xmppReConnect() {
        Timber.e("Try XmppReConnect");
        SmackConnection smackConnection = SmackConnection.getInstance(MySportsApp.getAppContext());
        // Reconnects only when a connection object exists but is down; a null connection is left
        // alone.
        if (smackConnection.getConnection() != null && !smackConnection.isConnected()) smackConnection.connectAndLoginAnonymously();
    }

    public static void createXmppUserApi(boolean isGuest) {
        String user = LocalData.getPhoneNo();
        String pass = LocalData.getPhoneNo();
        // A guest uses the Android ID as both name and password in place of the phone number.
        if (isGuest) {
            user = MySportsApp.getAndroidId();
            pass = user;
        }

        RequestUserCreateXmpp requestUserCreateXmpp = new RequestUserCreateXmpp(user, pass);
        // Final copies let the anonymous callback reach the chosen credentials.
        final String xmppUser = user;
        final String xmppPass = pass;

        ApiClient.getApiInterface()
                .requestXMPPUserRegistration("http://xmpp.sports-backend.example:1988/api/users/xmpp.sports-backend.example", requestUserCreateXmpp)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Timber.e("Response:" + response.body());
                        Timber.e("Response Code:" + response.code());

                        // 201 is logged as a new user and 403 as an existing one, and both go on
                        // to log in with the same credentials; any other code, or a network
                        // failure, ends without login.
                        switch (response.code()) {
                            case 201:
                                Timber.e("New User registered!");
                                accountLoginXmpp(xmppUser, xmppPass);
                                break;
                            case 403:
                                Timber.e("Already registered!");
                                accountLoginXmpp(xmppUser, xmppPass);
                                break;
                            default:
                                Timber.e("default!");
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Timber.e("Error:" + t.toString());
                    }

                });

    }

    public static void accountLoginXmpp(String user, String pass) {
        SmackConnection.getInstance(MySportsApp.getAppContext()).init(user, pass);
    }


    /**
     * Receives each score tick on the thread whose looper the handler uses.
     */
    public interface IUpdate {
        void onUpdate(ResponseXmlModel responseXmlModel);
    }
}
