/*
 * Dagger component contract for injecting TripManager fields. Its nested producer assembles the
 * generated component from the SDK's account, garage, live dongle, triplog and utils components.
 */
package com.bosch.CDLSDK.managers.trip;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.account.AccountComponent;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.triplog.TriplogComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;

public interface TripManagerComponent {
    void inject(TripManager manager);

    class Producer {
        /**
         * Each dependency is fetched from the SDK registry at call time, so those components must
         * already be registered.
         */
        public static DaggerTripManagerComponent createComponent() {
            return DaggerTripManagerComponent.builder()
                    .accountComponent      (SDK.getComponent(AccountComponent.class))
                    .garageComponent       (SDK.getComponent(GarageComponent.class))
                    .liveDongleComponent   (SDK.getComponent(LiveDongleComponent.class))
                    .triplogComponent      (SDK.getComponent(TriplogComponent.class))
                    .utilsComponent        (SDK.getComponent(UtilsComponent.class))
                    .build();
        }
    }
}
