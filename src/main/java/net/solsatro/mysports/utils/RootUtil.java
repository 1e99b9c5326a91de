package net.solsatro.mysports.utils;

import android.os.Build;

import java.io.File;

/**
 * Root check on the device: a build signed with test keys, or an su binary / Superuser app in one
 * of the places Android root tools install them.
 */
public class RootUtil {
    private static final String[] SU_PATHS = {
            "/system/app/Superuser.apk",
            "/system/xbin/su",
            "/system/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/data/local/su"
    };

    public static boolean isDeviceRooted() {
        return isTestKeysBuild() || hasSuBinary();
    }

    private static boolean isTestKeysBuild() {
        String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }

    private static boolean hasSuBinary() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
