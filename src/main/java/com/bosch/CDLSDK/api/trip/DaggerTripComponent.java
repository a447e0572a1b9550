/*
 * Wires the trip object graph: a factory built from a TripManagerModule supplies the TripManager,
 * and TripProvider_Factory wraps that factory to build TripProvider instances on request. create()
 * fills in a default module before constructing, because the constructor reads the Builder's
 * module directly.
 */
package com.bosch.CDLSDK.api.trip;

import com.bosch.CDLSDK.managers.trip.TripManagerModule;
import com.bosch.CDLSDK.managers.trip.TripManagerModule_ProvideManagerFactory;

public final class DaggerTripComponent implements TripComponent {
    private static boolean assertionsDisabled = !DaggerTripComponent.class.desiredAssertionStatus();
    private TripManagerModule_ProvideManagerFactory tripManagerProvider;
    private TripProvider_Factory tripProviderFactory;

    private DaggerTripComponent(Builder builder, byte b) {
        this(builder);
    }

    private DaggerTripComponent(Builder builder) {
        if (!assertionsDisabled && builder == null) {
            throw new AssertionError();
        }
        // The manager factory must exist first because it is the argument of the provider factory.
        this.tripManagerProvider = TripManagerModule_ProvideManagerFactory.create(builder.tripManagerModule);
        this.tripProviderFactory = TripProvider_Factory.create(this.tripManagerProvider);
    }

    public static DaggerTripComponent create() {
        Builder builder = new Builder((byte) 0);
        // A fresh Builder never has a module, so create() always installs a new TripManagerModule.
        if (builder.tripManagerModule == null) {
            builder.tripManagerModule = new TripManagerModule();
        }
        return new DaggerTripComponent(builder, (byte) 0);
    }

    @Override
    public final TripProvider provide() {
        // Each call goes through the factory, which constructs a new TripProvider every time.
        return (TripProvider) this.tripProviderFactory.get();
    }

    public static final class Builder {
        TripManagerModule tripManagerModule;

        Builder(byte b) {
            this();
        }

        private Builder() {
        }
    }
}
