/*
 * Holds the single SDK instance that init creates, along with a cache of injection components and
 * the plugins that may supply them. init must run first: it registers plugins, constructs
 * LibraryModule.Wrapper, refuses rooted devices and then runs SdkInitializer, which itself calls
 * getComponent. getComponent resolves a component class once, asking plugins before the built-in
 * producers for most classes, and caches the result keyed by the class's hash code. addPlugin
 * extends the plugin list after init.
 */
package com.bosch.CDLSDK;

import android.content.Context;
import android.util.SparseArray;

import com.bosch.CDLSDK.api.account.AccountComponent;
import com.bosch.CDLSDK.api.bluetooth.BluetoothComponent;
import com.bosch.CDLSDK.api.cost.CostComponent;
import com.bosch.CDLSDK.api.document.DocumentComponent;
import com.bosch.CDLSDK.api.dongle.compatibility.CompatibilityCheckComponent;
import com.bosch.CDLSDK.api.dongle.content.DaggerDownloadContentStrategyComponent;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentComponent;
import com.bosch.CDLSDK.api.dongle.content.DownloadContentStrategyComponent;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingComponent;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareComponent;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusComponent;
import com.bosch.CDLSDK.api.dongle.pairing.PairingComponent;
import com.bosch.CDLSDK.api.dtc.ErrorComponent;
import com.bosch.CDLSDK.api.fuel.FuelComponent;
import com.bosch.CDLSDK.api.fuel.RefuelComponent;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.maps.LocationComponent;
import com.bosch.CDLSDK.api.maps.MapComponent;
import com.bosch.CDLSDK.api.mileage.MileageComponent;
import com.bosch.CDLSDK.api.reminder.ReminderComponent;
import com.bosch.CDLSDK.api.trip.TripComponent;
import com.bosch.CDLSDK.api.triplog.TriplogComponent;
import com.bosch.CDLSDK.api.utils.DaggerUtilsComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleComponent;
import com.bosch.CDLSDK.api.vehicle_status.VehicleStatusComponent;
import com.bosch.CDLSDK.dongle.connectionstate.ConnectionStateComponent;
import com.bosch.CDLSDK.dongle.ident.IdentComponent;
import com.bosch.CDLSDK.managers.maps.DaggerMapExtensionComponent;
import com.bosch.CDLSDK.managers.maps.MapExtensionComponent;
import com.bosch.CDLSDK.managers.reminders.ServicesTypesComponent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * SDK entry point that provides an ability to initiate and access modules.
 */
public class SDK {
    /**
     * Every static call here reads it; getComponent dereferences it, so calling getComponent
     * before init throws NullPointerException.
     */
    private static SDK instance = null;

    /**
     * Keyed by Class.hashCode(), so an int-keyed SparseArray can serve as the class-to-component
     * map.
     */
    private SparseArray<IComponent> componentPool;
    /**
     * Kept in the order the plugins were added, which is the order getComponent asks them.
     */
    private List<Plugin> plugins;

    /**
     * Private, so only init creates the object; the constructor also publishes it through
     * instance, and init then assigns the same object again. The initial capacity of 2 only sizes
     * the list.
     */
    private SDK() {
        componentPool = new SparseArray<>();
        plugins = new ArrayList<>(2);
        instance = this;
    }

    /**
     * Initiate sdk library.
     *
     * @param context   Context that will be used
     * @param backend   URL to the backend.
     * @param plugins   Optional plugins providing components.
     * @return SDK instance for initiating plugins.
     */
    public static SDK init(Context context, HttpUrl backend, Plugin... plugins) throws RootDetectedException {
        // Ensure that SDK initialization will happen once
        if (instance != null) {
            // A second init call fails here, so the plugins and backend passed to the first call
            // stay in effect.
            throw new IllegalStateException("SDK was instantiated before.");
        }

        // Create SDK instance
        instance = new SDK();

        // Add plugin instances
        int pluginCount = plugins.length;
        // Copies the varargs plugins in argument order, which becomes their priority in
        // getComponent; when no plugins are passed, the list stays empty.
        for (int i = 0; i < pluginCount; i++) {
            instance.plugins.add(plugins[i]);
        }

        // The Wrapper reference is not kept, so only what its constructor does with context and
        // backend matters; it runs before the root check.
        new LibraryModule.Wrapper(context, backend);
        // On a rooted device init stops here with RootDetectedException, so SdkInitializer never
        // runs and nothing is returned.
        if (isRooted())
            throw new RootDetectedException();
        // Must come after instance is assigned, because SdkInitializer fetches the Driving,
        // LiveDongle, Utils and Trip components through getComponent while it is being
        // constructed.
        new SdkInitializer(context);

        return instance;
    }

    /**
     * Get library component instance.
     *
     * @param clazz Class representing component to be obtained.
     * @param <T>   Type of component
     * @return Dagger component instance.
     * Utils and account components are always built-in; for other components
     * the plugins are asked first, then the built-in components are used.
     * Obtained components are cached.
     */
    @SuppressWarnings("unchecked")
    public static <T extends IComponent> T getComponent(Class<T> clazz) {
        // Example: the first getComponent(UtilsComponent.class) misses here, builds
        // DaggerUtilsComponent.create() and stores it under UtilsComponent.class.hashCode(); a
        // second call finds that same object and skips creation.
        IComponent component = instance.componentPool.get(clazz.hashCode());
        if (component == null) {
            if (clazz == UtilsComponent.class) {
                component = (T) DaggerUtilsComponent.create();
            } else if (clazz == AccountComponent.class) {
                component = (T) AccountComponent.Producer.createComponent();
            } else {
                // find component among plugins
                for (Plugin p : instance.plugins) {
                    // Each plugin receives the requested class; as soon as one returns non-null
                    // the loop stops, and later plugins are not asked.
                    component = (IComponent) p.provideComponent(clazz);
                    if (component != null) {
                        break;
                    }
                }

                // find built-in component
                if (component == null) {
                    // Reached only when no plugin answered; a class that matches none of these
                    // branches leaves component null.
                    if (clazz == BluetoothComponent.class) {
                        component = (T) BluetoothComponent.Producer.create();
                    } else if (clazz == CostComponent.class) {
                        component = (T) CostComponent.Producer.create();
                    } else if (clazz == DrivingComponent.class) {
                        component = (T) DrivingComponent.Producer.create();
                    } else if (clazz == ErrorComponent.class) {
                        component = (T) ErrorComponent.Producer.create();
                    } else if (clazz == RecorderComponent.class) {
                        component = RecorderComponent.Producer.createComponent();
                    } else if (clazz == GarageComponent.class) {
                        component = GarageComponent.Producer.createComponent();
                    } else if (clazz == TriplogComponent.class) {
                        component = (T) TriplogComponent.Producer.create();
                    } else if (clazz == LiveDongleComponent.class) {
                        component = (T) LiveDongleComponent.Producer.create();
                    } else if (clazz == DiaxIdentComponent.class) {
                        component = (T) DiaxIdentComponent.Producer.create();
                    } else if (clazz == FuelComponent.class) {
                        component = FuelComponent.Producer.createComponent();
                    } else if (clazz == ConnectedVehicleComponent.class) {
                        component = (T) ConnectedVehicleComponent.Producer.buildComponent();
                    } else if (clazz == MileageComponent.class) {
                        component = (T) MileageComponent.Producer.create();
                    } else if (clazz == TripComponent.class) {
                        component = (T) TripComponent.Producer.create();
                    } else if (clazz == IdentComponent.class) {
                        component = (T) IdentComponent.Producer.produce();
                    } else if (clazz == DocumentComponent.class) {
                        component = (T) DocumentComponent.Producer.create();
                    } else if (clazz == FirmwareComponent.class) {
                        component = (T) FirmwareComponent.Producer.create();
                    } else if (clazz == MapComponent.class) {
                        component = (T) MapComponent.Producer.produce();
                    } else if (clazz == ReminderComponent.class) {
                        component = ReminderComponent.Producer.create();
                    } else if (clazz == PairingComponent.class) {
                        component = PairingComponent.Producer.createComponent();
                    } else if (clazz == RefuelComponent.class) {
                        component = RefuelComponent.Producer.createComponent();
                    } else if (clazz == ManualVinStatusComponent.class) {
                        component = (T) ManualVinStatusComponent.Producer.createComponent();
                    } else if (clazz == VehicleStatusComponent.class) {
                        component = (T) VehicleStatusComponent.Producer.create();
                    } else if (clazz == MapExtensionComponent.class) {
                        component = (T) DaggerMapExtensionComponent.create();
                    } else if (clazz == DownloadContentStrategyComponent.class) {
                        component = (T) DaggerDownloadContentStrategyComponent.newBuilder();
                    } else if (clazz == ConnectionStateComponent.class) {
                        component = ConnectionStateComponent.Producer.produce();
                    } else if (clazz == ServicesTypesComponent.class) {
                        component = ServicesTypesComponent.Producer.produce();
                    } else if (clazz == CompatibilityCheckComponent.class) {
                        component = (T) CompatibilityCheckComponent.Producer.create();
                    } else if (clazz == LocationComponent.class) {
                        component = LocationComponent.Producer.produce();
                    }
                }
            }
            // A null result is stored too, but SparseArray.get returns null for it just as for a
            // missing key, so an unresolved class is looked up again on every call.
            instance.componentPool.put(clazz.hashCode(), component);
        }

        // Unchecked cast to the caller's type; for an unresolved class the caller receives null.
        return (T) component;
    }

    /**
     * Does not touch instance, so it works before init; init uses it to decide whether to throw
     * RootDetectedException.
     */
    public static boolean isRooted() {
        return SdkInitializer.isDeviceRooted();
    }

    /**
     * Adds a plugin that can provide components
     *
     * @param p plugin to add
     * @return this SDK instance (for call chaining)
     */
    public SDK addPlugin(Plugin p) {
        // Appended plugins rank after those given to init. They only affect classes not yet
        // cached, because cached components are returned without asking any plugin.
        plugins.add(p);
        return this;
    }
}
