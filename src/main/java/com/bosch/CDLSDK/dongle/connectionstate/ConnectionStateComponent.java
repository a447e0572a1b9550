/*
 * Dagger component that fills the injected fields of ManageConnectionBaseState and hands out a
 * VinReader. Producer builds it from four parent components looked up through SDK.getComponent.
 */
package com.bosch.CDLSDK.dongle.connectionstate;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingComponent;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.dongle.VinReader;

public interface ConnectionStateComponent extends IComponent {

    void inject(ManageConnectionBaseState manageConnectionBaseState);

    VinReader provide();

    class Producer {
        public static ConnectionStateComponent produce() {
            // Each lookup must give a non-null component: the builder setters reject null, and
            // build throws if any of the four is missing.
            return DaggerConnectionStateComponent.builder()
                    .drivingComponent(SDK.getComponent(DrivingComponent.class))
                    .liveDongleComponent(SDK.getComponent(LiveDongleComponent.class))
                    .manualVinStatusComponent(SDK.getComponent(ManualVinStatusComponent.class))
                    .utilsComponent(SDK.getComponent(UtilsComponent.class))
                    .build();
        }
    }
}
