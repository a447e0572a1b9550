/*
 * Decides, as an RxJava Single of Boolean, whether a vehicle's last trip ended recently enough to
 * be continued. Both checks zip the last trip from the trip log with a configurable window in
 * minutes. They then compare the minutes since the trip's end with that window. The manual check
 * also requires the trip to be in no-dongle mode.
 */
package com.bosch.CDLSDK.dongle;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.tools.properties.IntegerProperty;

import java.util.concurrent.TimeUnit;

import rx.Single;

public final class ContinueTripResolver {
    public static final int TIME_WINDOW_FOR_CONTINUE_LAST_TRIP = 120;

    public static Single<Boolean> canContinueLastTrip(TriplogProvider triplogProvider, GarageVehicle garageVehicle) {
        // The window comes from the "tripCanContinueMinutes" property, default 120, and is read
        // when this method is called, not on subscription. The current time is read only when the
        // zip function runs.
        return Single.zip(triplogProvider.getLastValidTrip(garageVehicle.getVehicleId()).toSingle(), Single.just(SDK.getComponent(UtilsComponent.class).prop().getIntegerProperty("tripCanContinueMinutes",120)), (t, i) -> {
            long minutesFromLastApproval = i.getValue().intValue();
            boolean can = false;

            if (t != null) {
                Timestamp endTimestamp = t.getEndAddress().getTimestamp();
                long diff = System.currentTimeMillis() - endTimestamp.getMilliseconds();
                long elapsedMinutes = TimeUnit.MILLISECONDS.toMinutes(diff);

                // Elapsed time is truncated to whole minutes. So with a 120-minute window, a trip
                // that ended 120 min 59 s ago still counts, while one that ended 121 minutes ago
                // does not.
                can = elapsedMinutes <= minutesFromLastApproval;
            }

            return can;
        });
    }

    public static Single<Boolean> canContinueManualLastTrip(TriplogProvider triplogProvider, GarageVehicle garageVehicle) {
        Single<Integer> minutesSingle = Single.just(SDK.getComponent(UtilsComponent.class).prop().getIntegerProperty("tripCanContinueMinutes",120)).map(IntegerProperty::getValue);
        return Single.zip(triplogProvider.getLastTrip(garageVehicle.getVehicleId()).toSingle(), minutesSingle, (t, i) -> {

            boolean can = false;
            if (t != null  && triplogProvider.isTripNoDongleMode(t.getUserTripUUID())) {
                Timestamp endTimestamp = t.getEndAddress().getTimestamp();
                long diff = System.currentTimeMillis() - endTimestamp.getMilliseconds();
                long elapsedMinutes = TimeUnit.MILLISECONDS.toMinutes(diff);

                can = elapsedMinutes <= i;
            }
            return can;
        });
    }
}
