/*
 * Declares the Dagger component that exposes the account, cost, driving, trip, triplog, event bus
 * and location dependencies. It also fills the fields of the three trip recorder classes. The
 * nested Producer builds an instance from upstream components. Most of them come from
 * SDK.getComponent, but the mileage and garage-vehicle components are created fresh through their
 * own Producers. Callers obtain a component through produce() and then pass a recorder to inject
 * before using it.
 */
package com.bosch.CDLSDK.managers.trip;

import com.bosch.CDLSDK.RecorderComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.account.AccountComponent;
import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.cost.CostComponent;
import com.bosch.CDLSDK.api.cost.CostProvider;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingComponent;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dtc.ErrorComponent;
import com.bosch.CDLSDK.api.fuel.FuelComponent;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.maps.LocationComponent;
import com.bosch.CDLSDK.api.trip.TripComponent;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.triplog.TriplogComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.dongle.track.LocationApi;
import com.bosch.CDLSDK.internal.EventBusWriter;
import com.bosch.CDLSDK.managers.TriplogManager;
import com.bosch.CDLSDK.managers.maps.MapExtensionComponent;
import com.bosch.CDLSDK.managers.mileage.MileageManagerComponent;
import com.bosch.CDLSDK.managers.vehicle.GarageVehicleManagerComponent;

interface TripRecorderComponent {

    AccountProvider accountProvider();

    CostProvider costProvider();

    DrivingProvider drivingProvider();

    TripProvider tripProvider();

    TriplogManager triplogManager();

    EventBusWriter eventBusWriter();

    LocationApi locationApi();

    /**
     * Each inject overload fills the fields of the recorder type it names. The overload is picked
     * by the static type of the argument at the call site.
     */
    void inject(TripRecorderDiax tripRecorderDiax);

    void inject(TripRecorderManual tripRecorderManual);

    void inject(TripRecorder tripRecorder);

    class Producer {

        /**
         * Builds a new component on every call. The mileage and garage-vehicle components are also
         * rebuilt each time. The other twelve are whatever SDK.getComponent returns for their
         * class at that moment.
         */
        static TripRecorderComponent produce() {
            return DaggerTripRecorderComponent.builder()
                    .accountComponent(SDK.getComponent(AccountComponent.class))
                    .costComponent(SDK.getComponent(CostComponent.class))
                    .drivingComponent(SDK.getComponent(DrivingComponent.class))
                    .errorComponent(SDK.getComponent(ErrorComponent.class))
                    .fuelComponent(SDK.getComponent(FuelComponent.class))
                    .mileageManagerComponent(MileageManagerComponent.Producer.create())
                    .recorderComponent(SDK.getComponent(RecorderComponent.class))
                    .tripComponent(SDK.getComponent(TripComponent.class))
                    .triplogComponent(SDK.getComponent(TriplogComponent.class))
                    .utilsComponent(SDK.getComponent(UtilsComponent.class))
                    .garageComponent(SDK.getComponent(GarageComponent.class))
                    .garageVehicleManagerComponent(GarageVehicleManagerComponent.Producer.create())
                    .mapExtensionComponent(SDK.getComponent(MapExtensionComponent.class))
                    .locationComponent(SDK.getComponent(LocationComponent.class))
                    .build();
        }
    }
}
