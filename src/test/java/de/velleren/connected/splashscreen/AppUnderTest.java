package de.velleren.connected.splashscreen;

import android.app.Application;
import android.content.Context;
import android.os.HandlerThread;
import android.provider.Settings;


import backend.BackendServer;
import backend.GeocodingServer;

import butterknife.internal.DebouncingOnClickListener;

import com.bosch.CDLSDK.AndroidKeyStoreStandIn;
import com.bosch.CDLSDK.LibraryModule;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.DongleService;
import com.bosch.diax.controller.android.DiaxService;

import de.velleren.connected.NotificationService;

import com.squareup.picasso.Picasso;

import net.hockeyapp.android.CrashManagerListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;

import net.hockeyapp.android.metrics.MetricsManager;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import rx.schedulers.Schedulers;

/**
 * What a device gives the app and the JVM lacks, set before AppStartTest.start creates
 * ConnectedApplication: the key store and the device id that the SDK's encrypted preferences use,
 * the proxy setting and trust store that lead Google's geocoding to its stand-in (backend.GeocodingServer),
 * the app's own services run as Android runs them (ServiceHost), no crash-report service (the app's
 * HockeyApp id is a placeholder: the shadows below are the stand-in, with
 * {@code @Config(shadows = {NoCrashReports.class, NoMetrics.class}, instrumentedPackages = "net.hockeyapp.android")}),
 * and the process-wide state of the SDK, Picasso and ButterKnife cleared, since Robolectric keeps
 * statics between tests.
 */
public final class AppUnderTest {
    private AppUnderTest() {
    }

    /**
     * Geocoding comes first: the proxy selector reads its port, and the trust store holds its
     * certificate.
     */
    public static void prepare() {
        try {
            googleMaps = GeocodingServer.start(0, BackendServer.shippedData());
            trustUserCertificate();
        } catch (Exception e) {
            throw new IllegalStateException("geocoding stand-in", e);
        }
        ProxySelector.setDefault(THIS_MACHINE_ONLY);
        AndroidKeyStoreStandIn.install();
        // The device id the SDK's encrypted preferences use, fixed so every run sees the same one.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "0123456789abcdef");
        ServiceHost.host(DongleService.class, DiaxService.class, NotificationService.class);
        // Cleared so the new application builds its database and server selection again from the
        // preferences file that start writes.
        ReflectionHelpers.setStaticField(LibraryModule.class, "database", null);
        ReflectionHelpers.setStaticField(LibraryModule.class, "serverSelection", null);
        for (String singleton : SDK_SINGLETONS) {
            clearInstance(singleton);
        }
        // a new process has no connection state yet: the screens an earlier run left started hear no dongle of this one
        ReflectionHelpers.setStaticField(LiveDongleProvider.class, "connectionStateSubject", null);
        // Picasso keeps one instance per process; without clearing, the next application would get
        // an earlier test's instance.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        // ButterKnife turns clicks off until the main looper runs again; a test may end before that
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Read when the class loads, before prepare replaces the default, so release can put it back.
     */
    private static final ProxySelector DEVICE_PROXIES = ProxySelector.getDefault();

    private static int googleMaps;
    private static File trustStore;

    /**
     * The device's proxy setting: it reaches this machine only. Google's geocoding host, which the app
     * names itself past the server setting, goes through the geocoding stand-in (its proxy, which ends
     * the tunnel itself); other outside hosts lead to port 0 here, which answers nothing, as on a device
     * without a network to them.
     */
    private static final ProxySelector THIS_MACHINE_ONLY = new ProxySelector() {
        @Override
        public List<Proxy> select(URI uri) {
            // Loopback goes direct. Geocoding goes through its proxy port, and every other host
            // goes to port 0.
            return Collections.singletonList(InetAddress.getLoopbackAddress().getHostAddress().equals(uri.getHost())
                    ? Proxy.NO_PROXY : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(),
                    GeocodingServer.HOST.equals(uri.getHost()) ? googleMaps : 0)));
        }

        // There is no other proxy to fall back on, so a failure is left to the caller's
        // connection.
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
                // Only a non-final static field of exactly the class's own type counts as its
                // instance. A field declared as a supertype or interface is left alone.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            // A name that no longer resolves fails the test rather than leaving an old instance in
            // place.
            throw new IllegalStateException(name, e);
        }
    }

    /**
     * The device's trust store: the system's certificates and, as a user-installed CA, the geocoding
     * stand-in's certificate (made once per process, so one store serves every start).
     */
    private static void trustUserCertificate() throws Exception {
        // Built once per process; later starts only set the properties again.
        if (trustStore == null) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream system = Files.newInputStream(Paths.get(System.getProperty("java.home"), "lib", "security", "cacerts"))) {
                // A null password loads the store without checking its integrity.
                store.load(system, null);
            }
            store.setCertificateEntry("user-ca", GeocodingServer.certificate());
            File file = File.createTempFile("device-trust", ".p12");
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                store.store(out, "device".toCharArray());
            }
            trustStore = file;
        }
        // Lines up by index with TRUST_SETTINGS.
        String[] values = {trustStore.getPath(), "device", "PKCS12"};
        for (int i = 0; i < TRUST_SETTINGS.length; i++) {
            // setProperty returns the earlier value, kept for release; null means it was not set.
            DEVICE_TRUST[i] = System.setProperty(TRUST_SETTINGS[i], values[i]);
        }
    }

    private static final String[] TRUST_SETTINGS = {"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword",
            "javax.net.ssl.trustStoreType"};
    private static final String[] DEVICE_TRUST = new String[TRUST_SETTINGS.length];

    public static void release() {
        // the app's work ends with its process: the dongle manager's polling and thread, the Rx timers
        DongleManager dongle = ReflectionHelpers.getStaticField(DongleManager.class, "instance");
        // Null when no application was created in this test.
        if (dongle != null) {
            dongle.stop();
            // The handler thread would otherwise keep running into the next test.
            ReflectionHelpers.<HandlerThread>getField(dongle, "handlerThread").quit();
        }
        // Stops Rx's scheduler threads. start brings them back for the next test in the same JVM.
        Schedulers.shutdown();
        Schedulers.start();
        ProxySelector.setDefault(DEVICE_PROXIES);
        for (int i = 0; i < TRUST_SETTINGS.length; i++) {
            // A property that was unset before prepare is removed rather than set to null.
            if (DEVICE_TRUST[i] == null) {
                System.clearProperty(TRUST_SETTINGS[i]);
            } else {
                System.setProperty(TRUST_SETTINGS[i], DEVICE_TRUST[i]);
            }
        }
        GeocodingServer.stop();
        ServiceHost.host();
        BackendServer.stop();
        AndroidKeyStoreStandIn.uninstall();
    }

    /** For a test class's @Rule: the app prepared before each test and released after it. */
    public static TestRule app() {
        // release runs in finally, so a failing test still stops the servers and restores the
        // process-wide settings.
        return (test, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                try {
                    prepare();
                    test.evaluate();
                } finally {
                    release();
                }
            }
        };
    }

    @Implements(net.hockeyapp.android.CrashManager.class)
    public static final class NoCrashReports {
        /**
         * Does nothing, so the app registers with no crash-report service.
         */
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
