/*
 * Starts crash reporting and usage metrics through the HockeyApp SDK, registering both with the
 * same app identifier string.
 */
package de.velleren.connected.crashmanager;

import android.app.Application;

import de.velleren.connected.ConnectedApplication;

import net.hockeyapp.android.CrashManagerListener;
import net.hockeyapp.android.metrics.MetricsManager;

public class CrashManager implements ICrashManager {
    @Override
    public final void initCrashReporting(ConnectedApplication application) {
        // Returning true lets HockeyApp send stored crash reports without asking the user first.
        net.hockeyapp.android.CrashManager.register(application, "YOUR_HOCKEYAPP_APP_ID", new CrashManagerListener() {
            @Override
            public final boolean shouldAutoUploadCrashes() {
                return true;
            }
        });
        // The metrics manager takes an Application, so the application context is cast to one.
        MetricsManager.register((Application) application.getApplicationContext(), "YOUR_HOCKEYAPP_APP_ID");
    }
}
