/*
 * Declares the map component contract and its Producer, which takes the garage, utils and map
 * extension components from the SDK and builds a DaggerMapComponent from them.
 */
package com.bosch.CDLSDK.api.maps;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.maps.MapExtensionComponent;

import dagger.internal.Preconditions;

public interface MapComponent extends IComponent {
    /**
     * Returns a new MapProvider on each call, because DaggerMapComponent keeps no cached instance.
     */
    MapProvider provide();

    class Producer {
        public static DaggerMapComponent produce() {
            DaggerMapComponent.Builder builder = DaggerMapComponent.newBuilder();
            // checkNotNull throws a NullPointerException when SDK.getComponent returns null, so
            // the garage, utils and map extension components must exist before this producer runs.
            builder.garageComponent = Preconditions.checkNotNull(SDK.getComponent(GarageComponent.class));
            builder.utilsComponent = Preconditions.checkNotNull(SDK.getComponent(UtilsComponent.class));
            builder.mapExtensionComponent = Preconditions.checkNotNull(SDK.getComponent(MapExtensionComponent.class));
            if (builder.utilsComponent == null) {
                throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
            }
            if (builder.garageComponent == null) {
                throw new IllegalStateException(GarageComponent.class.getCanonicalName() + " must be set");
            }
            if (builder.mapExtensionComponent == null) {
                throw new IllegalStateException(MapExtensionComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMapComponent(builder);
        }
    }
}
