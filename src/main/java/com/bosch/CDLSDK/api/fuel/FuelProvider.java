package com.bosch.CDLSDK.api.fuel;

import com.bosch.CDLSDK.managers.TriplogManager$$Lambda$5;
import com.bosch.CDLSDK.dongle.fuelCalculation.FuelConsumptionData;
import com.bosch.CDLSDK.dongle.fuelCalculation.FuelResults;
import com.bosch.CDLSDK.managers.TriplogManager;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBFuelConsumption;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.value.CapacityValue;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.bosch.fca.FCAListener;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;
import rx.internal.operators.OnSubscribeRefCount;
import rx.internal.operators.OperatorPublish;
import rx.observables.ConnectableObservable;
import rx.subjects.BehaviorSubject;

/**
 * Process-wide singleton; the first component passed to getInstance decides which database is
 * injected.
 */
public class FuelProvider {

    // Static provider instance
    private static FuelProvider instance;

    @Inject
    Database database;
    BehaviorSubject<FuelResults> fuelResultsSubject;
    BehaviorSubject<Double> averageConsumptionSubject = BehaviorSubject.create();

    private FuelProvider(FuelComponent fuelComponent) {
        fuelComponent.inject(this);
    }

    /**
     * Not synchronized, so concurrent first calls can each create an instance.
     */
    static FuelProvider getInstance(FuelComponent fuelComponent) {
        if (instance == null) {
            instance = new FuelProvider(fuelComponent);
        }
        return instance;
    }

    /**
     * This method gives an observable object to retrieve the average fuel consumption for a trip.
     * Pass a user trip UUID into this method to receive back the average consumption that was
     * stored for that trip.
     *
     * @param tripUUID The user trip UUID for the trip for which the data is required.
     * @return An observable. Once it is subscribed to, it reads the average fuel consumption for
     * the trip from the database, emits it and completes.
     */
    public Observable<Double> getAverageFuelConsumptionForTrip(final String tripUUID) {
        // The read is deferred until subscription, unlike getLastAverageFuelConsumption, which
        // reads when called.
        return Observable.create(new Observable.OnSubscribe<Double>() {
            @Override
            public void call(Subscriber<? super Double> subscriber) {
                Double latestConsumption = DBFuelConsumption.getLatestTripConsumption(tripUUID, database.database);
                Object[] logArgs = new Object[1];
                logArgs[0] = latestConsumption;
                subscriber.onNext(latestConsumption);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * This method retrieves the latest stored average fuel consumption value for a vehicle.
     *
     * @param vehicleId The vehicle id of the vehicle for which the data is required.
     * @return An observable that emits the average fuel consumption read from the database when
     * this method is called.
     */
    public Observable<Double> getLastAverageFuelConsumption(String vehicleId) {
        // The database is read now, on the calling thread, not on subscription.
        return Observable.just(DBFuelConsumption.getLatestConsumption(vehicleId, database.database));
    }

    /**
     * This method saves a fuel consumption data object into the SDK database.
     *
     * @param fuelInfo  A FuelConsumptionData object with the calculated fuel consumption.
     * @param vehicleId The vehicle id of the vehicle for which the data was calculated.
     * @param tripUUID  The trip UUID if the data is being saved for a trip.
     * @return An observable that emits the value returned by the database insert. The insert is
     * performed when this method is called.
     */
    public Observable<Long> saveFuelConsumption(FuelConsumptionData fuelInfo, String vehicleId, String tripUUID) {
        return Observable.just(Long.valueOf(DBFuelConsumption.insertConsumption(fuelInfo, vehicleId, tripUUID, this.database.database)));
    }

    /**
     * This method creates a new tracker for the FuelResults, starting with an average of 0.
     */
    public void newFuelResultsBehavior() {
        // Replaces any existing subject, so current subscribers of the old one stop getting new
        // results.
        this.fuelResultsSubject = BehaviorSubject.create(new FuelResults(Double.valueOf(0.0d)));
    }

    /**
     * This method returns a tracker that observes the FuelResults, creating it if needed.
     *
     * @return An observable. When subscribed to, it provides the latest FuelResults and every
     * later change.
     */
    public Observable<FuelResults> getFuelResults() {
        if (this.fuelResultsSubject == null) {
            newFuelResultsBehavior();
        }
        return this.fuelResultsSubject;
    }

    /**
     * This method calculates the total fuel consumption for a trip based on the average consumption and
     * distance covered on that trip. The average stored for the trip is used, or else the last
     * average stored for the vehicle.
     *
     * @param triplogProvider The trip log manager that is handed the updated trip.
     * @param trip            The trip that the total consumption is calculated for. It also has the
     *                        data used in the calculation, such as the distance covered.
     * @param vehicleId       The vehicle id of the vehicle in the trip.
     */
    public void setFuelResults(TriplogManager triplogProvider, Trip trip, String vehicleId) {
        if (trip != null) {
            // Combines the trip average with the vehicle's last average; the trip value wins when
            // present, and if both are null no result is published but the trip is still handed
            // on.
            Observable combined = Observable.combineLatest(getAverageFuelConsumptionForTrip(trip.getUserTripUUID()), getLastAverageFuelConsumption(vehicleId), new Func2<Double, Double, Observable>() {
                @Override
                public Observable call(Double averageValue, Double lastAverageValue) {
                    if (averageValue != null) {
                        Object[] logArgs = new Object[1];
                        logArgs[0] = averageValue.toString();
                        FuelResults fuelResults = calculateFuelResults(trip, averageValue, vehicleId);
                        if (fuelResultsSubject != null) {
                            fuelResultsSubject.onNext(fuelResults);
                        }
                    } else if (lastAverageValue != null) {
                        Object[] logArgs = new Object[1];
                        logArgs[0] = lastAverageValue.toString();
                        FuelResults tripInformation = calculateFuelResults(trip, lastAverageValue, vehicleId);
                        if (fuelResultsSubject != null) {
                            fuelResultsSubject.onNext(tripInformation);
                        }
                    }
                    // The trip is passed to the trip log manager on every path, after
                    // calculateFuelResults may have set its consumption values.
                    return Observable.create(TriplogManager$$Lambda$5.lambdaFactory$(triplogProvider, trip));
                }
            });
            Observable.merge(combined).subscribe(SafeObserver.e("trip save after set refuel"));
        }
    }

    final FuelResults calculateFuelResults(Trip trip, Double averageValue, String vid) {
        FuelResults fuelResults = new FuelResults(averageValue);
        Number tripDistance = trip.getDistance().getValue(DistanceValue.Unit.KILOMETER);
        // Trips under 0.5 km count as zero; otherwise the average is litres per 100 km, e.g. 6.0
        // over 250 km gives 6.0 * 250 / 100 = 15.0 litres.
        Double totalConsumption = tripDistance.doubleValue() < 0.5d ? 0.0d : Double.valueOf((averageValue.doubleValue() * tripDistance.doubleValue()) / 100.0d);
        Object[] logArgs = new Object[2];
        logArgs[0] = totalConsumption.toString();
        logArgs[1] = tripDistance.toString();
        fuelResults.setAvg(averageValue);
        fuelResults.setTotal(totalConsumption);
        // Also reads the 30-day average from the database, so this method does I/O on the calling
        // thread.
        fuelResults.setAvgForLast30Days(DBFuelConsumption.getAverageConsumption(vid, this.database.database));
        // Mutates the given trip as well as building the result.
        trip.setTotalConsumption(new CapacityValue(totalConsumption.doubleValue(), CapacityValue.Unit.LITER));
        trip.setAverageFuelConsumption(averageValue.doubleValue());
        return fuelResults;
    }

    public Observable<Integer> deleteAllByVid(String vehicleId) {
        return Observable.just(Integer.valueOf(DBFuelConsumption.deleteByVehicle(vehicleId, this.database.database)));
    }

    public long insertFuelConsumptionAverage(double average, long timestamp, String vehicleId, String userTripUUID) {
        return DBFuelConsumption.insertConsumptionValue(average, timestamp, vehicleId, userTripUUID, this.database.database);
    }

    public Observable<Double> fuelCalculationListener() {
        // Shares one upstream subscription among subscribers and reference-counts it, connecting
        // on the first and disconnecting after the last leaves.
        ConnectableObservable multicastConnection = OperatorPublish.create(this.averageConsumptionSubject.asObservable());
        return ConnectableObservable.create(new OnSubscribeRefCount(multicastConnection));
    }

    public FCAListener provideListener() {
        // Resets the published average to 0 each time a new listener is handed out.
        this.averageConsumptionSubject.onNext(0.0d);
        return new FCAListener() {
            @Override
            public void call(Double d) {
                averageConsumptionSubject.onNext(d);
            }
        };
    }
}
