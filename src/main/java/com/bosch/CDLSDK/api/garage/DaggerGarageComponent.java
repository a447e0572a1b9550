/*
 * Wires the garage parts together. The constructor wraps the garage vehicle manager component in a
 * factory, builds a members injector from that factory, and builds a GarageProvider factory from
 * the builder's module. inject fills a GarageProvider's fields through that injector, while
 * provide asks the module factory for a provider. GarageComponent.Producer sets the builder's
 * package-visible fields before the constructor runs, and only the vehicle manager component and
 * the module are read here.
 */
package com.bosch.CDLSDK.api.garage;

import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.account.AccountManagerComponent;
import com.bosch.CDLSDK.managers.vehicle.ConnectedVehicleManagerComponent;
import com.bosch.CDLSDK.managers.vehicle.GarageVehicleManager;
import com.bosch.CDLSDK.managers.vehicle.GarageVehicleManagerComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerGarageComponent implements GarageComponent {
    private Factory garageVehicleManagerProvider;

    private MembersInjector<GarageProvider> garageProviderMembersInjector;

    private GarageComponent_GarageModule_ProvideFactory provideGarageProvider;

    public static Builder builder() {
        return new Builder();
    }

    DaggerGarageComponent(final Builder builder) {
        super();
        assert builder != null;

        // The manager is fetched from the component on each get rather than once, and a null
        // result fails with NullPointerException.
        this.garageVehicleManagerProvider = new Factory<GarageVehicleManager>() {
            // The component is captured when the constructor runs, so later changes to the builder
            // do not reach this factory.
            private final GarageVehicleManagerComponent garageVehicleManagerComponent = builder.garageVehicleManagerComponent;

            @Override
            public final GarageVehicleManager get() {
                return (GarageVehicleManager) Preconditions.checkNotNull(this.garageVehicleManagerComponent.getGarageVehicleManager(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.garageProviderMembersInjector = GarageProvider_MembersInjector.create(this.garageVehicleManagerProvider);

        this.provideGarageProvider = GarageComponent_GarageModule_ProvideFactory.create(builder
                .garageModule);
    }

    @Override
    public final void inject(GarageProvider provider) {
        this.garageProviderMembersInjector.injectMembers(provider);
    }

    @Override
    public final GarageProvider provide() {
        // GarageModule builds a new GarageProvider on every call, so repeated provide calls return
        // different instances.
        return (GarageProvider) this.provideGarageProvider.get();
    }

    public static final class Builder {
        UtilsComponent utilsComponent;
        AccountManagerComponent accountManagerComponent;
        ConnectedVehicleManagerComponent connectedVehicleManagerComponent;
        GarageVehicleManagerComponent garageVehicleManagerComponent;
        GarageComponent.GarageModule garageModule;

        /**
         * Private, so instances come only from builder().
         */
        private Builder() {
            super();
        }
    }
}
