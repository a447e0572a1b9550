/*
 * Declares the injector for ManageTripState's fields. Producer assembles it from the SDK-wide
 * components plus the mileage manager component returned by
 * MileageManagerComponent.Producer.create(), and each produce call builds a new component.
 */
package com.bosch.CDLSDK.dongle;

import com.bosch.CDLSDK.RecorderComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.account.AccountComponent;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.dtc.ErrorComponent;
import com.bosch.CDLSDK.api.fuel.FuelComponent;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.trip.TripComponent;
import com.bosch.CDLSDK.api.triplog.TriplogComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.mileage.MileageManagerComponent;

public interface ManageTripStateComponent {

    public static class Producer {
        public static ManageTripStateComponent produce() {
            // Every dependency component is set before build; a required one left unset makes the
            // builder fail at build time, not at injection.
            return DaggerManageTripStateComponent.builder().utilsComponent(SDK.getComponent(UtilsComponent.class)).accountComponent(SDK.getComponent(AccountComponent.class)).errorComponent(SDK.getComponent(ErrorComponent.class)).fuelComponent(SDK.getComponent(FuelComponent.class)).garageComponent(SDK.getComponent(GarageComponent.class)).liveDongleComponent(SDK.getComponent(LiveDongleComponent.class)).mileageManagerComponent(MileageManagerComponent.Producer.create()).recorderComponent(SDK.getComponent(RecorderComponent.class)).triplogComponent(SDK.getComponent(TriplogComponent.class)).tripComponent(SDK.getComponent(TripComponent.class)).build();
        }
    }

    /**
     * Called from the ManageTripState constructor before any injected field is used.
     */
    void inject(ManageTripState manageTripState);
}
