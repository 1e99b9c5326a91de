package com.privatix.internetconnection;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * The connection state as LiveData: true when a network is connected. NetworkUtils.init sets the
 * first value and NetworkUtils updates it on every change.
 */
public class ConnectionListener extends MutableLiveData<Boolean> {
    private static ConnectionListener connectionListener;

    public static synchronized ConnectionListener getConnection() {
        if (connectionListener == null) {
            connectionListener = new ConnectionListener();
        }
        return connectionListener;
    }

    void update(boolean isConnected) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(isConnected);
        } else {
            postValue(isConnected);
        }
    }
}
