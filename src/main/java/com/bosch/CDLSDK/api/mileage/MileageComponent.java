/*
 * Declares the mileage component's two entry points, and its Producer builds a new
 * DaggerMileageComponent on each create call, taking the UtilsComponent registered with SDK.
 */
package com.bosch.CDLSDK.api.mileage;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;

public interface MileageComponent extends IComponent {

    MileageProvider mileageSystemProvider();

    void inject(MileageProvider mileageSystemProvider);

  class Producer {
    public static DaggerMileageComponent create () {
      return DaggerMileageComponent.builder()
      .utilsComponent(SDK.getComponent(UtilsComponent.class))
      .build();
    }
  }
}
