/*
 * Plugin that builds the map extension component. For MapExtensionComponent it takes
 * GarageComponent and UtilsComponent from the SDK, sets both on a DaggerGoogleMapComponent builder
 * and returns builder.build(); any other class gets null.
 */
package com.bosch.mome.cdl.sdk;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.Plugin;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.maps.MapExtensionComponent;
import com.bosch.mome.cdl.sdk.api.DaggerGoogleMapComponent;

public class MapPlugin implements Plugin {

    @Override
    public final IComponent provideComponent(Class<?> componentClass) {
        if (componentClass == MapExtensionComponent.class) {
            DaggerGoogleMapComponent.Builder builder = DaggerGoogleMapComponent.newBuilder();
            GarageComponent garageComponent = (GarageComponent) SDK.getComponent(GarageComponent.class);
            // Each missing dependency throws NullPointerException instead of returning null, so a
            // failed lookup surfaces at request time.
            if (garageComponent == null) {
                throw new NullPointerException();
            }
            builder.garageComponent = garageComponent;
            UtilsComponent utilsComponent = (UtilsComponent) SDK.getComponent(UtilsComponent.class);
            if (utilsComponent == null) {
                throw new NullPointerException();
            }
            builder.utilsComponent = utilsComponent;
            return builder.build();
        }
        return null;
    }
}
