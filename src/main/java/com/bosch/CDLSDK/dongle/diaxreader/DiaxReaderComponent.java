/*
 * Dagger component that fills DiaxReader's injected fields; Producer builds it from a newly
 * created mileage manager component and from the garage, error, utils, live-dongle and manual-VIN
 * components taken from SDK.
 */
package com.bosch.CDLSDK.dongle.diaxreader;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusComponent;
import com.bosch.CDLSDK.api.dtc.ErrorComponent;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.mileage.MileageManagerComponent;

public interface DiaxReaderComponent {

    void inject(DiaxReader diaxReader);

    class Producer
    {
        public static DiaxReaderComponent produce()
        {
            // Dagger's build fails if a declared dependency component is not set, so all six are
            // passed on each produce call.
            return DaggerDiaxReaderComponent.builder()
                .mileageManagerComponent(MileageManagerComponent.Producer.create())
                .garageComponent(SDK.getComponent(GarageComponent.class))
                .errorComponent(SDK.getComponent(ErrorComponent.class))
                .utilsComponent(SDK.getComponent(UtilsComponent.class))
                .liveDongleComponent(SDK.getComponent(LiveDongleComponent.class))
                .manualVinStatusComponent(SDK.getComponent(ManualVinStatusComponent.class))
                .build();
        }
    }
}
