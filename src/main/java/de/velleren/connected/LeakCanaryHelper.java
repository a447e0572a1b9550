/*
 * Always hands out LeakCanary's disabled RefWatcher, so no references are watched for leaks.
 */
package de.velleren.connected;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

public final class LeakCanaryHelper {

    public static RefWatcher getRefWatcher() {
        return RefWatcher.DISABLED;
    }
}
