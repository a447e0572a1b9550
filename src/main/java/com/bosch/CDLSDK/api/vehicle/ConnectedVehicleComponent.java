/*
 * Builds the component that supplies ConnectedVehicleProvider objects and injects their
 * dependencies. Producer.buildComponent fills the Dagger builder's fields directly. It creates a
 * ConnectedVehicleManagerComponent, looks up the UtilsComponent from SDK, and falls back to a new
 * ConnectedVehicleModule when none is set. It then constructs the component from that builder.
 */
package com.bosch.CDLSDK.api.vehicle;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.vehicle.ConnectedVehicleManagerComponent;

import dagger.internal.Preconditions;

public interface ConnectedVehicleComponent extends IComponent {

    class Producer {
        public static DaggerConnectedVehicleComponent buildComponent() {
            DaggerConnectedVehicleComponent.Builder builder = DaggerConnectedVehicleComponent.builder();
            // Both dependencies pass through checkNotNull as they are assigned, so a null from
            // either lookup throws a NullPointerException here, before the IllegalStateException
            // checks below can run.
            builder.connectedVehicleManagerComponent = Preconditions.checkNotNull(ConnectedVehicleManagerComponent.Producer.create());
            builder.utilsComponent = Preconditions.checkNotNull(SDK.getComponent(UtilsComponent.class));
            if (builder.module == null) {
                builder.module = new ConnectedVehicleModule();
            }
            if (builder.utilsComponent == null) {
                throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
            }
            if (builder.connectedVehicleManagerComponent == null) {
                throw new IllegalStateException(ConnectedVehicleManagerComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerConnectedVehicleComponent(builder, (byte) 0);
        }
    }

    class ConnectedVehicleModule {
        /**
         * Each call creates a new provider and passes it the ConnectedVehicleComponent currently
         * registered in SDK, which need not be the component that owns this module.
         */
        ConnectedVehicleProvider provideConnectedVehicle() {
            return new ConnectedVehicleProvider(SDK.getComponent(ConnectedVehicleComponent.class));
        }
    }

    ConnectedVehicleProvider provide();

    void inject(ConnectedVehicleProvider connectedVehicleProvider);
}
