/*
 * Declares what the mileage component exposes, and Producer builds one from the SDK's
 * UtilsComponent, so a MileageManager comes from
 * MileageManagerComponent.Producer.create().getMileageManager().
 */
package com.bosch.CDLSDK.managers.mileage;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;

public interface MileageManagerComponent {
    void inject(MileageManager manager);
    MileageManager getMileageManager();

    class Producer {
        public static DaggerMileageManagerComponent create() {
            return DaggerMileageManagerComponent.newBuilder()
                    .utilsComponent(SDK.getComponent(UtilsComponent.class))
                    .build();
        }
    }
}
