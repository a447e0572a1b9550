/*
 * Exposes the VehicleStatusProvider and, through Producer, builds the component from the
 * UtilsComponent registered with SDK.
 */
package com.bosch.CDLSDK.api.vehicle_status;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;

import dagger.internal.Preconditions;

public interface VehicleStatusComponent extends IComponent {
    VehicleStatusProvider provide();

    class Producer {
        public static DaggerVehicleStatusComponent create() {
            DaggerVehicleStatusComponent.Builder builder = DaggerVehicleStatusComponent.builder();
            // UtilsComponent must already be registered with SDK; a null lookup throws a
            // NullPointerException from checkNotNull here.
            builder.utilsComponent = Preconditions.checkNotNull(SDK.getComponent(UtilsComponent.class));
            if (builder.utilsComponent == null) {
                throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerVehicleStatusComponent(builder, (byte) 0);
        }
    }
}
