/*
 * Creates a new CrashManager on each call, typed as ICrashManager.
 */
package de.velleren.connected.crashmanager;

public class CrashManagerModule {
    ICrashManager provideCrashManager() {
        return new CrashManager();
    }
}
