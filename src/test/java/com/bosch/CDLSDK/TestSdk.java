package com.bosch.CDLSDK;

import android.app.Application;
import android.content.ComponentName;
import android.provider.Settings;

import com.bosch.CDLSDK.dongle.DongleService;
import com.bosch.CDLSDK.managers.vehicle.ConnectedVehicleManager;
import com.bosch.CDLSDK.managers.vehicle.GarageVehicleManager;

import okhttp3.HttpUrl;

import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the SDK in a Robolectric test as ConnectedApplication does, anew for each test: the SDK,
 * its database and server selection are process-wide, and Robolectric keeps statics between tests.
 */
public final class TestSdk {
    private TestSdk() {
    }

    public static void init(Application app, String backend, Plugin... plugins) throws RootDetectedException {
        // Installed before SDK.init and removed again by stop.
        AndroidKeyStoreStandIn.install();
        // a device always has its id; the SDK's encrypted preferences are keyed with it
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // no dongle here: the SDK's binding to its dongle service is refused as on a device without one
        Shadows.shadowOf(app).declareComponentUnbindable(new ComponentName(app, DongleService.class));
        // Robolectric keeps these statics between tests. Each is cleared so that SDK.init builds
        // it anew for this test's application.
        ReflectionHelpers.setStaticField(SDK.class, "instance", null);
        ReflectionHelpers.setStaticField(LibraryModule.class, "database", null);
        // Cleared so the server selection written for this test's port is read again.
        ReflectionHelpers.setStaticField(LibraryModule.class, "serverSelection", null);
        ReflectionHelpers.setStaticField(ConnectedVehicleManager.class, "instance", null);
        ReflectionHelpers.setStaticField(GarageVehicleManager.class, "instance", null);
        SDK.init(app, HttpUrl.parse(backend), plugins);
    }

    public static void stop() {
        AndroidKeyStoreStandIn.uninstall();
    }
}
