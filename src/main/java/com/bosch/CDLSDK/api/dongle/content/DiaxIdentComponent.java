/*
 * Defines the DIAX identification component. It has an injection point for DiaxIdentProvider, an
 * accessor for it, a module that returns the provider singleton, and a Producer that assembles the
 * Dagger implementation from components already registered with SDK.
 */
package com.bosch.CDLSDK.api.dongle.content;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleComponent;

import dagger.internal.Preconditions;

public interface DiaxIdentComponent extends IComponent {

    /**
     * Called from DiaxIdentProvider's constructor to fill its injected manager and strategy
     * fields.
     */
    void inject(DiaxIdentProvider diaxIdentProvider);

    DiaxIdentProvider provide();

    class DiaxIdentModule {
        /**
         * Returns the lazily created singleton. The first call builds it through
         * SDK.getComponent(DiaxIdentComponent.class), so that component must already be
         * registered.
         */
        DiaxIdentProvider provideDiaxIdentProvider(){
            return DiaxIdentProvider.getInstance();
        }
    }
    class Producer {

        /**
         * All five dependency components must be registered with SDK before this runs.
         * checkNotNull throws NullPointerException at the first one missing, in this order:
         * connected vehicle, download strategy, live dongle, utils, firmware.
         */
        public static DaggerDiaxIdentComponent create() {
            DaggerDiaxIdentComponent.Builder builder = DaggerDiaxIdentComponent.newBuilder();
            builder.connectedVehicleComponent = Preconditions.checkNotNull(SDK.getComponent(ConnectedVehicleComponent.class));
            builder.downloadContentStrategyComponent = Preconditions.checkNotNull(SDK.getComponent(DownloadContentStrategyComponent.class));
            builder.liveDongleComponent = Preconditions.checkNotNull(SDK.getComponent(LiveDongleComponent.class));
            builder.utilsComponent = Preconditions.checkNotNull(SDK.getComponent(UtilsComponent.class));
            builder.firmwareComponent = Preconditions.checkNotNull(SDK.getComponent(FirmwareComponent.class));
            // A fresh builder has no module, so a default DiaxIdentModule is always set.
            if (builder.diaxIdentModule == null) {
                builder.diaxIdentModule = new DiaxIdentModule();
            }
            if (builder.utilsComponent == null) {
                throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
            }
            if (builder.liveDongleComponent == null) {
                throw new IllegalStateException(LiveDongleComponent.class.getCanonicalName() + " must be set");
            }
            if (builder.connectedVehicleComponent == null) {
                throw new IllegalStateException(ConnectedVehicleComponent.class.getCanonicalName() + " must be set");
            }
            if (builder.firmwareComponent == null) {
                throw new IllegalStateException(FirmwareComponent.class.getCanonicalName() + " must be set");
            }
            if (builder.downloadContentStrategyComponent == null) {
                throw new IllegalStateException(DownloadContentStrategyComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDiaxIdentComponent(builder);
        }

    }
}
