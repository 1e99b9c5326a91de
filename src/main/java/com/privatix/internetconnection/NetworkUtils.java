/*
 * Tracks whether the device has a connected network and passes on each change. init must run
 * first: it stores the ConnectivityManager that isConnected reads, records the current state in
 * lastStatus and seeds ConnectionListener, then registers a receiver for connectivity broadcasts.
 * The receiver compares each new reading with lastStatus, which it shares with init, and passes on
 * only real changes.
 */
package com.privatix.internetconnection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkUtils {
    private static ConnectivityManager connectivityManager;
    private static boolean lastStatus;

    /**
     * Reads the current state into ConnectionListener and listens for connectivity changes. Each
     * change goes to ConnectionListener and to InternetConnectionConfig.iConnectionStatus, if set.
     */
    public static void init(Context context) {
        // The receiver is registered on the application context, so it is not tied to the calling
        // activity.
        Context appContext = context.getApplicationContext();
        connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        lastStatus = isConnected();
        ConnectionListener.getConnection().update(lastStatus);

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean status = isConnected();
                // CONNECTIVITY_ACTION is sticky, so registering delivers the current state at
                // once; this check drops that one and any other repeat.
                if (status == lastStatus) return;
                lastStatus = status;
                ConnectionListener.getConnection().update(status);
                if (InternetConnectionConfig.iConnectionStatus != null) {
                    InternetConnectionConfig.iConnectionStatus.updateStatus(status);
                }
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
    }

    public static boolean isConnected() {
        // connectivityManager is null until init has run, so calling this earlier throws
        // NullPointerException.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
