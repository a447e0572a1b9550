package de.velleren.connected.splashscreen;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;


import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import com.bosch.CDLSDK.AndroidKeyStoreStandIn;
import com.bosch.CDLSDK.LibraryModule;
import com.bosch.CDLSDK.dongle.DongleService;
import com.bosch.diax.controller.android.DiaxService;

import com.squareup.picasso.Picasso;

import net.hockeyapp.android.CrashManagerListener;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import net.hockeyapp.android.metrics.MetricsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * What a device gives the app and the JVM lacks, set before AppStartTest.start creates
 * ConnectedApplication: the key store and the device id that the SDK's encrypted preferences use,
 * the app's own services run as Android runs them (ServiceHost), no crash-report service (the app's
 * HockeyApp id is a placeholder: the shadows below are the stand-in, with
 * {@code @Config(shadows = {NoCrashReports.class, NoMetrics.class}, instrumentedPackages = "net.hockeyapp.android")}),
 * and the process-wide state of the SDK, Picasso and ButterKnife cleared, since Robolectric keeps
 * statics between tests.
 */
public final class AppUnderTest {
    private AppUnderTest() {
    }

    public static void prepare() {
        ProxySelector.setDefault(THIS_MACHINE_ONLY);
        AndroidKeyStoreStandIn.install();
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "0123456789abcdef");
        ServiceHost.host(DongleService.class, DiaxService.class);
        ReflectionHelpers.setStaticField(LibraryModule.class, "database", null);
        ReflectionHelpers.setStaticField(LibraryModule.class, "serverSelection", null);
        for (String singleton : SDK_SINGLETONS) {
            clearInstance(singleton);
        }
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        // ButterKnife turns clicks off until the main looper runs again; a test may end before that
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    private static final ProxySelector DEVICE_PROXIES = ProxySelector.getDefault();

    /**
     * The device's proxy setting: it reaches this machine only, and the outside hosts the app names
     * itself (Google's geocoding, reached past the server setting) lead to port 0 here, which
     * answers nothing, as on a device without a network to them.
     */
    private static final ProxySelector THIS_MACHINE_ONLY = new ProxySelector() {
        @Override
        public List<Proxy> select(URI uri) {
            return Collections.singletonList(InetAddress.getLoopbackAddress().getHostAddress().equals(uri.getHost())
                    ? Proxy.NO_PROXY : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)));
        }

        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException failure) {
        }
    };

    /** The SDK's classes that keep their one instance in a static field. */
    private static final String[] SDK_SINGLETONS = {"SDK", "dongle.EngineManager", "dongle.DrivingManager",
            "dongle.mileageCalculation.MileageCalculationManager", "dongle.diaxreader.DiaxReader",
            "dongle.availablerequest.AvailableResponses", "dongle.ManualVinStatusManager", "dongle.DongleManager",
            "api.dongle.dongle.LiveDongleProvider", "api.dongle.content.DiaxIdentProvider",
            "api.dongle.track.LocationProvider", "api.fuel.FuelProvider", "managers.trip.TripManager",
            "managers.mileage.MileageManager", "managers.Reconnection", "managers.vehicle.ConnectedVehicleManager",
            "managers.vehicle.GarageVehicleManager", "android.mome.PairingCommunicator", "tools.diaxswitcher.DiaxSwitcher"};

    private static void clearInstance(String name) {
        try {
            Class<?> type = Class.forName("com.bosch.CDLSDK." + name);
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }

    public static void release() {
        ProxySelector.setDefault(DEVICE_PROXIES);
        ServiceHost.host();
        BackendServer.stop();
        AndroidKeyStoreStandIn.uninstall();
    }

    @Implements(net.hockeyapp.android.CrashManager.class)
    public static final class NoCrashReports {
        @Implementation
        protected static void register(Context context, String appIdentifier, CrashManagerListener listener) {
        }
    }

    @Implements(MetricsManager.class)
    public static final class NoMetrics {
        @Implementation
        protected static void register(Application application, String appIdentifier) {
        }
    }
}
