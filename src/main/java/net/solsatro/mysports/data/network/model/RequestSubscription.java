/*
 * JSON body for sendOtp and getSubscriptionPack that names the device and app version.
 * getRequestSubscription fills both from MySportsApp.getAndroidId and this build's version name.
 */
package net.solsatro.mysports.data.network.model;

import net.solsatro.mysports.BuildConfig;
import net.solsatro.mysports.app.MySportsApp;

public class RequestSubscription {
    private String device_id;
    private String app_version;

    public RequestSubscription(String device_id, String app_version) {
        this.device_id = device_id;
        this.app_version = app_version;
    }

    public static RequestSubscription getRequestSubscription() {
        return new RequestSubscription(MySportsApp.getAndroidId(), BuildConfig.VERSION_NAME);
    }
}
