/*
 * Declares the garage component contract and how it is built. Producer.createComponent fills a
 * DaggerGarageComponent.Builder with four upstream components and a GarageModule, then constructs
 * the component. GarageModule.provideGarageProvider passes the GarageComponent registered in SDK
 * to a new GarageProvider. A provider requested through the module therefore needs a
 * GarageComponent already registered in SDK.
 */
package com.bosch.CDLSDK.api.garage;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.account.AccountManagerComponent;
import com.bosch.CDLSDK.managers.vehicle.ConnectedVehicleManagerComponent;
import com.bosch.CDLSDK.managers.vehicle.GarageVehicleManagerComponent;

import dagger.internal.Preconditions;

public interface GarageComponent extends IComponent {

    void inject(GarageProvider garageProvider);

    GarageProvider provide();

    class GarageModule {

        GarageProvider provideGarageProvider() {
            return new GarageProvider(SDK.getComponent(GarageComponent.class));
        }
    }

    class Producer {
        public static DaggerGarageComponent createComponent() {
            DaggerGarageComponent.Builder builder = DaggerGarageComponent.builder();
            // checkNotNull throws NullPointerException when a producer returns null, so each
            // builder field set here is non-null afterwards.
            builder.accountManagerComponent = Preconditions.checkNotNull(AccountManagerComponent.Producer.create());
            builder.connectedVehicleManagerComponent = Preconditions.checkNotNull(ConnectedVehicleManagerComponent.Producer.create());
            builder.garageVehicleManagerComponent = Preconditions.checkNotNull(GarageVehicleManagerComponent.Producer.create());
            // Unlike the other three, UtilsComponent is looked up in the SDK registry instead of
            // being created, so it must already be registered there.
            builder.utilsComponent = Preconditions.checkNotNull(SDK.getComponent(UtilsComponent.class));
            // A builder from builder() starts with a null module, so a fresh GarageModule is
            // installed here.
            if (builder.garageModule == null) {
                builder.garageModule = new GarageModule();
            }
            if (builder.utilsComponent == null) {
                throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
            }
            if (builder.accountManagerComponent == null) {
                throw new IllegalStateException(AccountManagerComponent.class.getCanonicalName() + " must be set");
            }
            if (builder.connectedVehicleManagerComponent == null) {
                throw new IllegalStateException(ConnectedVehicleManagerComponent.class.getCanonicalName() + " must be set");
            }
            if (builder.garageVehicleManagerComponent == null) {
                throw new IllegalStateException(GarageVehicleManagerComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerGarageComponent(builder);
        }
    }
}
