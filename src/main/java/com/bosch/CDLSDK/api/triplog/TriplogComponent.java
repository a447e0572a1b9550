/*
 * Declares the triplog component, which either injects an existing TriplogProvider or supplies a
 * new one. TriplogModule builds each provider around the TriplogComponent that SDK returns.
 * Producer assembles DaggerTriplogComponent from the account, garage, garage vehicle, map
 * extension and utils components.
 */
package com.bosch.CDLSDK.api.triplog;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.account.AccountManagerComponent;
import com.bosch.CDLSDK.managers.maps.MapExtensionComponent;
import com.bosch.CDLSDK.managers.vehicle.GarageVehicleManagerComponent;

import dagger.internal.Preconditions;

public interface TriplogComponent extends IComponent {

    void inject(TriplogProvider triplogProvider);

    TriplogProvider provide();

    class TriplogModule {

        /**
         * The provider gets whatever TriplogComponent SDK returns, which need not be the component
         * calling this method.
         */
        TriplogProvider provideTriplogProvider() {
            return new TriplogProvider(SDK.getComponent(TriplogComponent.class));
        }
    }

    class Producer {
        public static DaggerTriplogComponent create() {
            DaggerTriplogComponent.Builder builder = DaggerTriplogComponent.builder();
            // Account and garage vehicle components are built fresh through their producers, while
            // the other three come from SDK.getComponent; checkNotNull throws NullPointerException
            // at once on a null result.
            builder.accountManagerComponent = Preconditions.checkNotNull(AccountManagerComponent.Producer.create());
            builder.garageComponent = Preconditions.checkNotNull(SDK.getComponent(GarageComponent.class));
            builder.garageVehicleManagerComponent = Preconditions.checkNotNull(GarageVehicleManagerComponent.Producer.create());
            builder.mapExtensionComponent = Preconditions.checkNotNull(SDK.getComponent(MapExtensionComponent.class));
            builder.utilsComponent = Preconditions.checkNotNull(SDK.getComponent(UtilsComponent.class));
            // A fresh Builder has no module, so each create() installs a new TriplogModule.
            if (builder.triplogModule == null) {
                builder.triplogModule = new TriplogModule();
            }
            if (builder.utilsComponent == null) {
                throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
            }
            if (builder.accountManagerComponent == null) {
                throw new IllegalStateException(AccountManagerComponent.class.getCanonicalName() + " must be set");
            }
            if (builder.garageVehicleManagerComponent == null) {
                throw new IllegalStateException(GarageVehicleManagerComponent.class.getCanonicalName() + " must be set");
            }
            if (builder.garageComponent == null) {
                throw new IllegalStateException(GarageComponent.class.getCanonicalName() + " must be set");
            }
            if (builder.mapExtensionComponent == null) {
                throw new IllegalStateException(MapExtensionComponent.class.getCanonicalName() + " must be set");
            }
            // The component is only constructed once every required Builder field is non-null.
            return new DaggerTriplogComponent(builder, (byte) 0);
        }
    }

}
