/*
 * Holds one static, app-wide callback slot for reporting online or offline status changes.
 */
package com.privatix.internetconnection;

public class InternetConnectionConfig {
    public static IConnectionStatus iConnectionStatus;

    public interface IConnectionStatus {
        void updateStatus(boolean isOnline);
    }
}
