package net.solsatro.mysports.data.network.model;

import com.privatix.hkhr.util.JsonUtil;

import net.solsatro.mysports.BuildConfig;

/**
 * The Remote Config value "android_force_update", for example
 * {"latest_version_code": 95, "latest_version_force_update": true}.
 */
public class ForceUpdateModel {
    private int latest_version_code;
    private boolean latest_version_force_update;

    /**
     * Empty or invalid input gives a model with code 0, which shows no dialog.
     */
    public static ForceUpdateModel getInstances(String json) {
        ForceUpdateModel forceUpdateModel = JsonUtil.getModelFromStringJson(json, ForceUpdateModel.class);
        return forceUpdateModel == null ? new ForceUpdateModel() : forceUpdateModel;
    }

    public boolean isLatest_version_force_update() {
        return latest_version_force_update;
    }

    /**
     * True when the latest published version is newer than this build.
     */
    public boolean isDialogShow() {
        return latest_version_code > BuildConfig.VERSION_CODE;
    }
}
