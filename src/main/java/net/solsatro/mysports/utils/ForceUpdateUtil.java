/*
 * Fetches remote configuration from Firebase and, when its force-update entry asks for it, opens
 * an update dialog over the given activity. forceUpdate sets short fetch limits, then fetches and
 * activates values. On success it calls checkForUpdate, which parses the JSON string stored under
 * the key into a ForceUpdateModel. That model decides whether the dialog appears, and its force
 * flag is passed on to the dialog.
 */
package net.solsatro.mysports.utils;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import net.solsatro.mysports.data.network.model.ForceUpdateModel;
import net.solsatro.mysports.ui.subscription.AppBottomForceUpdate;

import timber.log.Timber;

public class ForceUpdateUtil {
    private FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    private static final String FORCE_UPDATE_KEY = "android_force_update";

    public ForceUpdateUtil() {
    }

    public void forceUpdate(Activity context) {

        // FIREBASE REMOTE CONFIG
        this.mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Fetches may repeat as often as every three seconds, and each fetch is abandoned after
        // two seconds.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3)
                .setFetchTimeoutInSeconds(2)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);


        mFirebaseRemoteConfig
                .fetchAndActivate().addOnCompleteListener(context, task -> {
            if (task.isSuccessful()) {
                // True means newly fetched values were activated; false means the active values
                // were already current, and the check runs in both cases.
                boolean updated = task.getResult();
                Timber.e("Config params updated: " + updated);
                checkForUpdate(context);
            }

        }).addOnFailureListener(e -> Timber.e("Config Error: " + e.toString()));


    }

    private void checkForUpdate(Activity context) {

        String forceUpdateJson = mFirebaseRemoteConfig.getString(FORCE_UPDATE_KEY);
        Timber.e("LatestAppVersion:" + forceUpdateJson);

        ForceUpdateModel forceUpdateModel = ForceUpdateModel.getInstances(forceUpdateJson);
        Timber.e("isLatest_android_force_update:" + forceUpdateModel.isLatest_version_force_update());

        Timber.e("forceUpdateModel.isDialogShow():" + forceUpdateModel.isDialogShow());
        if (forceUpdateModel.isDialogShow()) {
            AppBottomForceUpdate.openForceUpdateDialog(context, forceUpdateModel.isLatest_version_force_update());
        }
    }
}
