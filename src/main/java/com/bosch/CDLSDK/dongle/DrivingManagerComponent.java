/*
 * Declares injection for DrivingManager and a Producer that builds its component from the SDK's
 * trip and utils components.
 */
package com.bosch.CDLSDK.dongle;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.trip.TripComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;

public interface DrivingManagerComponent extends IComponent {
    class Producer {
        public static DrivingManagerComponent produce() {
            // Each produce() call looks both components up again and builds from a new builder.
            return DaggerDrivingManagerComponent.builder().tripComponent((TripComponent) SDK.getComponent(TripComponent.class)).
                    utilsComponent((UtilsComponent) SDK.getComponent(UtilsComponent.class)).build();
        }
    }

    void inject(DrivingManager manager);
}
