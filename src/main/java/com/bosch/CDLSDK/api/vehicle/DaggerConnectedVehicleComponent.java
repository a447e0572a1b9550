/*
 * Dagger component that wires ConnectedVehicleProvider. The constructor reads the manager
 * component and module from the builder and builds a factory that fetches the manager on demand.
 * It hands that factory to the members injector, and creates the module-backed factory used by
 * provide. inject fills an existing provider, while provide obtains one from the module.
 */
package com.bosch.CDLSDK.api.vehicle;

import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.vehicle.ConnectedVehicleManager;
import com.bosch.CDLSDK.managers.vehicle.ConnectedVehicleManagerComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerConnectedVehicleComponent implements ConnectedVehicleComponent {
    private static boolean assertionsDisabled = !DaggerConnectedVehicleComponent.class.desiredAssertionStatus();
    private javax.inject.Provider connectedVehicleManagerProvider;
    private MembersInjector membersInjector;
    private Factory provideFactory;

    @Override
    public final void inject(ConnectedVehicleProvider connectedVehicleProvider) {
        this.membersInjector.injectMembers(connectedVehicleProvider);
    }

    @Override
    public final ConnectedVehicleProvider provide() {
        return (ConnectedVehicleProvider) this.provideFactory.get();
    }

    public static Builder builder() {
        // The byte argument only selects the package-private constructor; Builder's fields start
        // as null.
        return new Builder((byte) 0);
    }

    DaggerConnectedVehicleComponent(Builder builder, byte b) {
        this(builder);
    }

    private DaggerConnectedVehicleComponent(final Builder builder) {
        if (!assertionsDisabled && builder == null) {
            throw new AssertionError();
        }
        // The manager component is read from the builder once, when this factory is created, so
        // later changes to the builder have no effect. Each get asks it again and fails with a
        // NullPointerException if the manager is null.
        this.connectedVehicleManagerProvider = new Factory() {
            private final ConnectedVehicleManagerComponent connectedVehicleManagerComponent = builder.connectedVehicleManagerComponent;

            @Override
            public final Object get() {
                return Preconditions.checkNotNull((ConnectedVehicleManager) this.connectedVehicleManagerComponent.getConnectedVehicleManager(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The injector shares this factory, so every inject call fetches the manager from the
        // manager component at that time.
        this.membersInjector = ConnectedVehicleProvider_MembersInjector.create(this.connectedVehicleManagerProvider);
        this.provideFactory = ConnectedVehicleComponent_ConnectedVehicleModule_ProvideFactory.create(builder.module);
    }

    /**
     * Holds the inputs that the component constructor reads directly from these package-private
     * fields.
     */
    public static final class Builder {
        ConnectedVehicleManagerComponent connectedVehicleManagerComponent;
        ConnectedVehicleModule module;
        UtilsComponent utilsComponent;

        private Builder() {
        }

        Builder(byte b) {
            this();
        }
    }
}
