package com.guardsquare.dexguard.runtime.detection;

import android.os.Build;

import java.io.File;

/**
 * Stand-in for the DexGuard runtime root detector (not served by any registry): it checks the
 * device it runs on for the usual signs of root, a build signed with test keys or an su binary /
 * superuser app on the system paths.
 */
public final class RootDetector {
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/system/app/Superuser.apk", "/system/app/SuperSU.apk"
    };

    private RootDetector() {
    }

    /**
     * Returns {@code okValue} when the device shows no sign of root, another value when it does.
     */
    public static int isDeviceRooted(int okValue) {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return okValue + 1;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return okValue + 2;
            }
        }
        return okValue;
    }
}
