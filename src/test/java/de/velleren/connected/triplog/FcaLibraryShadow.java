package de.velleren.connected.triplog;

import com.bosch.fca.FCANativeInterface;
import com.bosch.fca.JNIConfiguration;

import fca.FuelConsumptionLibrary;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The native library FCALib behind {@link FCANativeInterface}, which can't be had, as its stand-in
 * stubs/fca/FuelConsumptionLibrary: the native methods hand the samples to it and its results come
 * back through the interface's own callbacks. Use with
 * {@code @Config(shadows = FcaLibraryShadow.class, instrumentedPackages = "com.bosch.fca")}.
 */
@Implements(FCANativeInterface.class)
public class FcaLibraryShadow {
    @RealObject
    private FCANativeInterface real;
    /**
     * The library is null until initialize(), so every other method needs initialize() to have run
     * first.
     */
    private FuelConsumptionLibrary library;

    /** Nothing to load: the library is the stand-in. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void initialize() {
        library = new FuelConsumptionLibrary(new FuelConsumptionLibrary.Listener() {
            @Override
            public void consumption(double litresPer100Km) {
                // The callbacks are called by reflection. ClassParameter passes the primitive
                // double type, so the method with a double parameter is found.
                ReflectionHelpers.callInstanceMethod(real, "fcaFuelConsumptionUpdated", ClassParameter.from(double.class, litresPer100Km));
            }

            @Override
            public void fillUp() {
                ReflectionHelpers.callInstanceMethod(real, "fcaFillUpDetected");
            }
        });
    }

    @Implementation
    protected void configure(JNIConfiguration configuration, long timestamp) {
        // The timestamps are dropped here and in every other method. The library keeps only totals
        // and samples.
        library.configure(configuration.totalConsumption, configuration.totalDistance);
    }

    @Implementation
    protected void updateDistance(double distance, long timestamp) {
        library.updateDistance(distance);
    }

    @Implementation
    protected void updateFuelLevel(double fuelLevel, long timestamp) {
        library.updateFuelLevel(fuelLevel);
    }

    @Implementation
    protected double currentConsumption() {
        return library.currentConsumption();
    }

    @Implementation
    protected JNIConfiguration configuration(long timestamp) {
        // Each call returns a new object filled with the library's totals, the same pair that
        // configure takes.
        return new JNIConfiguration().setTotalConsumption(library.totalConsumption()).setTotalDistance(library.totalDistance());
    }
}
