/*
 * Declares the injector for FuelConsumptionManager and, through Producer, builds one from the
 * FuelComponent and UtilsComponent registered with the SDK.
 */
package com.bosch.CDLSDK.dongle.fuelCalculation;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.fuel.FuelComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;

public interface FuelConsumptionComponent {
  class Producer {
    /**
     * Builds a new component on every call; a missing component returned as null makes the builder
     * setter throw.
     */
    public static FuelConsumptionComponent produce() {
      FuelComponent fuelComponent = SDK.getComponent(FuelComponent.class);
      UtilsComponent utilsComponent = SDK.getComponent(UtilsComponent.class);
      return DaggerFuelConsumptionComponent.builder()
          .fuelComponent(fuelComponent)
          .utilsComponent(utilsComponent)
          .build();
    }
  }

  void inject(FuelConsumptionManager manager);
}
