/*
 * Passes fuel consumption values from a car response stream straight to an FCA listener. The
 * constructor subscribes at once, and close ends that subscription. Only responses of type
 * DiaxResponse.FuelConsumption that pass isValid reach the listener; all other responses are
 * dropped. The per-signal setters have empty bodies, so distance, mileage, temperature and speed
 * samples do not affect the result.
 */
package com.bosch.CDLSDK.dongle.fuelCalculation.strategy;

import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.diax.response.CarResponse;
import com.bosch.CDLSDK.model.diax.response.DiaxResponse;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.bosch.fca.FCAListener;

import rx.Observable;
import rx.Subscription;

public class FuelConsumptionStrategyAverage implements FuelConsumptionStrategy
{
    /* *** Instance data members *** */

    private Subscription subscription;

    /* *** Constructors, initializers, destructors and factories *** */

    public FuelConsumptionStrategyAverage(final Observable<CarResponse> inputStream,
                                          final FCAListener fcaListener) {
        // The subscription starts during construction, so values may reach the listener before the
        // constructor returns, and they keep arriving until close is called.
        this.subscription = inputStream.ofType(DiaxResponse.FuelConsumption.class)
                                       .filter(DiaxResponse.FuelConsumption::isValid)
                                       .subscribe(SafeObserver.e("boom!",
                                                                 value -> fcaListener.call(value.getValue())));
    }


    @Override
    public void close() {
        // Checking isUnsubscribed first means a second call to close does not unsubscribe again.
        if (!this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
    }

    /* *** Public methods *** */

    @Override
    public void setCurrentDistance(final double currentDistance, final Timestamp timestamp)
    {
        // Intentionally empty.
    }

    /**
     * The consumption figure here comes only from the subscribed stream, so these samples are
     * ignored.
     */
    @Override
    public void setMileageSinceDTCCleared(final double mileageSinceDTCCleared, final Timestamp timestamp)
    {
        // Intentionally empty.
    }

    @Override
    public void setEngineCoolantTemperature(final double engineCoolantTemperatureValue, final Timestamp timestamp)
    {
        // Intentionally empty.
    }

    @Override
    public void setEngineSpeed(final double engineSpeedValue, final Timestamp timestamp)
    {
        // Intentionally empty.
    }

    @Override
    public void setVehicleSpeed(final double vehicleSpeedValue, final Timestamp timestamp)
    {
        // Intentionally empty.
    }

}
