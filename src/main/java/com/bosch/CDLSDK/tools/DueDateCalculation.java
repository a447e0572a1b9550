/*
 * Estimates how many days a mileage interval will take to drive. It reads up to ten daily mileage
 * records from the last ninety days and folds them in a custom operator into one average mileage
 * per day. The interval is then divided by that rate. With fewer than two records, a fixed rate of
 * 50 is used.
 */
package com.bosch.CDLSDK.tools;

import com.bosch.CDLSDK.managers.services.databaseservice.MileageCheckService;
import com.bosch.CDLSDK.managers.services.databaseservice.tables.DBTrip;
import com.bosch.CDLSDK.model.misc.DailyMileage;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.observers.Subscribers;

import timber.log.Timber;

public class DueDateCalculation {

    /**
     * Supplies the database handle used to query daily mileages.
     */
    private MileageCheckService mileageCheckService;

    @Inject
    public DueDateCalculation(MileageCheckService mileageCheckService) {
        this.mileageCheckService = mileageCheckService;
    }

    /**
     * Estimates in how many days the given mileage will be driven, based on the
     * daily mileages of the last 90 days.
     *
     * @param vehicleDeviceId the vehicle ID
     * @param intervalLength the mileage of the interval
     * @return the estimated number of days
     */
    public Observable<Long> calculateEstimated(String vehicleDeviceId, final int intervalLength) {
        // 90 days in milliseconds
        final long NINETY_DAYS_AGO = System.currentTimeMillis() - 7776000000L;

        // Fallback daily rate, used when fewer than two records arrive.
        final long average = 50;

        // take(10) limits the estimate to the first ten records the query emits.
        return DBTrip.getDailyMileages(mileageCheckService.database.database, vehicleDeviceId, NINETY_DAYS_AGO)
                .take(10)
                .lift(new rx.Observable.Operator<Float, DailyMileage>() {
                    // These fields keep state across onNext calls for onCompleted to read. count
                    // counts every record, while diffCount counts only pairs that added a rate.
                    int count;
                    int diffCount;
                    DailyMileage previousMileage;
                    float total = 0;
                    @Override
                    public Subscriber<? super DailyMileage> call(Subscriber<? super Float> subscriber) {
                        return Subscribers.create(
                                // onNext
                                (DailyMileage dailyMileage) -> {
                                    count++;
                                    if (previousMileage == null) {
                                        previousMileage = dailyMileage;
                                    } else  {
                                        // days between the entries; entries of the same day are skipped
                                        long diff = TimeUnit.MILLISECONDS.toDays(previousMileage.timestamp - dailyMileage.timestamp);
                                        // Same-day pairs add nothing and leave previousMileage in
                                        // place, but they still raise count.
                                        if(diff == 0) {
                                            return;
                                        }
                                        // Adds the rate for this pair. Mileages 1200 and 1000 four
                                        // days apart add 200 / 4 = 50.
                                        total += (previousMileage.mileage - dailyMileage.mileage) / diff;
                                        diffCount++;
                                        previousMileage = dailyMileage;
                                    }
                                }, (Throwable e) -> {
                                    // Errors are logged and forwarded to the downstream subscriber.
                                    Timber.e(e, "Due date calculation failed!");
                                    subscriber.onError(e);
                                },
                                // onCompleted
                                () -> {
                                    // With only one record, no pair exists, so the fixed average
                                    // is used instead.
                                    if (count > 1) { //requires 2 or more entries to get the next mileage
                                        try {
                                            // When no pair added a rate, for example when all
                                            // records fall on one day, the last stored mileage
                                            // divided by count is used instead. A mileage of 900
                                            // over 3 records gives 300.
                                            if (total == 0) {
                                                subscriber.onNext((float) (previousMileage.mileage / count));
                                            } else {
                                                // Averages the per-pair rates: rates 50 and 30 give
                                                // 40.
                                                subscriber.onNext(total / diffCount);
                                            }
                                        } catch (Throwable ex) {
                                            // A failure here goes to onError, and onCompleted is
                                            // skipped.
                                            subscriber.onError(ex);
                                            return;
                                        }
                                    } else {
                                        subscriber.onNext((float)average);
                                    }
                                    subscriber.onCompleted();
                                });


                    }
                }).map(aFloat -> {
                    // The float result is truncated to whole days: 15000 / 40 gives 375. A rate of
                    // 0 yields Infinity, which the cast turns into Long.MAX_VALUE.
                    return (long)(intervalLength / aFloat);
                });
    }

}
