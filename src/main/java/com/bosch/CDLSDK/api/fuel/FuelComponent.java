/*
 * Declares the fuel component and how it is assembled. Producer fetches the UtilsComponent
 * registered with SDK, fills the builder and builds it, and FuelModule supplies the shared
 * FuelProvider.
 */
package com.bosch.CDLSDK.api.fuel;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;

import dagger.internal.Preconditions;

public interface FuelComponent extends IComponent {

    void inject(FuelProvider fuelProvider);

    FuelProvider provide();

    class Producer {

        public static DaggerFuelComponent createComponent() {
            DaggerFuelComponent.Builder builder = DaggerFuelComponent.newBuilder();
            UtilsComponent utilsComponent = SDK.getComponent(UtilsComponent.class);

            // Fails with NullPointerException if SDK returns no UtilsComponent, before build's own
            // check runs.
            builder.utilsComponent = Preconditions.checkNotNull(utilsComponent);

            if(builder.fuelModule == null) {
                builder.fuelModule = new FuelModule();
            }

            return builder.build();
        }
    }

    class FuelModule {

        FuelProvider provideFuelProvider(FuelComponent fuelComponent) {
            // getInstance builds the provider only on the first call; later calls return that
            // instance and ignore the component passed.
            return FuelProvider.getInstance(fuelComponent);
        }
    }
}
