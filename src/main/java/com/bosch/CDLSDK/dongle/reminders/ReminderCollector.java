/*
 * Turns car readings from a shared stream into automatic reminders for one vehicle. The
 * constructor injects its services, then subscribes twice to the same stream. A service interval
 * in days becomes a reminder dated that many days from now. A service interval in distance is
 * joined with the latest mileage, turned into an estimated number of days by DueDateCalculation,
 * and stored the same way. Each pipeline ends after ten quiet minutes, and close() cancels both
 * early.
 */
package com.bosch.CDLSDK.dongle.reminders;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.reminder.ReminderComponent;
import com.bosch.CDLSDK.api.reminder.ReminderProvider;
import com.bosch.CDLSDK.managers.services.databaseservice.MileageCheckService;
import com.bosch.CDLSDK.model.diax.response.CarResponse;
import com.bosch.CDLSDK.model.diax.response.DiaxResponse;
import com.bosch.CDLSDK.model.reminders.Reminder;
import com.bosch.CDLSDK.tools.DueDateCalculation;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import java.io.Closeable;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ReminderCollector implements Closeable {

    @Inject
    ReminderProvider mReminderProvider;

    @Inject
    MileageCheckService mileageCheckService;

    /**
     * Holds both reading pipelines so close() can cancel them together; the save subscriptions
     * made inside them are not added here, so a save already under way goes on after close().
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public ReminderCollector(String vehicleId, Observable<CarResponse> readerStream) {
        // Injection must come first, because the due-date calculation on the next line and both
        // pipelines use the injected fields.
        SDK.getComponent(ReminderComponent.class).inject(this);
        DueDateCalculation dueDateCalculation = new DueDateCalculation(mileageCheckService);

        subscriptions.add(
                readerStream
                        .ofType(DiaxResponse.NextServiceIntervalDays.class)
                        .filter(e -> {
                            DiaxResponse.NextServiceIntervalDays dI = (DiaxResponse.NextServiceIntervalDays) e;
                            // Drops missing or non-positive intervals before they can reach the
                            // save step.
                            return !dI.isMissing() && dI.getValue() > 0;
                        })
                        .timeout(10, TimeUnit.MINUTES, Observable.empty(), Schedulers.computation())
                        .subscribe(SafeObserver.e("ReminderCollector NextServiceIntervalDays", e -> {
                            DiaxResponse.NextServiceIntervalDays data = (DiaxResponse.NextServiceIntervalDays) e;
                            if (data.isValid()) {
                                // For example, a value of 30 gives 2,592,000,000 ms, so the
                                // reminder falls 30 days after now.
                                long duration = TimeUnit.DAYS.toMillis((long) data.getValue());
                                long inspectionDate = System.currentTimeMillis() + duration;
                                Reminder inspectionReminder = new Reminder();
                                inspectionReminder.setDate(inspectionDate);
                                mReminderProvider
                                        .persistAutomaticReminder(inspectionReminder, vehicleId, 2)
                                        .subscribe(SafeObserver.e("ReminderCollector save problem"));
                            }
                        })));


        subscriptions.add(
                readerStream
                        .ofType(DiaxResponse.NextServiceIntervalDistance.class)
                        .filter(e -> {
                            DiaxResponse.NextServiceIntervalDistance dI = (DiaxResponse.NextServiceIntervalDistance) e;
                            return !dI.isMissing() && dI.getValue() > 0;
                        })
                        .withLatestFrom(readerStream
                                        .ofType(DiaxResponse.Mileage.class)
                                        .filter(e -> {
                                            DiaxResponse.Mileage dI = (DiaxResponse.Mileage) e;
                                            return !dI.isMissing() && dI.getValue() > 0;
                                        })
                                , (dI, dm) -> {
                                    // For example, an interval of 15000 and a mileage of 120000
                                    // give 15 + 120 = 135.
                                    DiaxResponse.NextServiceIntervalDistance mileageSI = (DiaxResponse.NextServiceIntervalDistance) dI;
                                    DiaxResponse.Mileage mileage = (DiaxResponse.Mileage) dm;
                                    // Due mileage in thousands of the reported unit
                                    return (mileageSI.getValue() / 1000) + (mileage.getValue() / 1000);
                                }
                        )
                        .flatMap(mileage -> {
                            // The estimate comes back in days and is made an absolute timestamp by
                            // adding that many days of milliseconds to the current time.
                            int value = mileage.intValue();
                            return dueDateCalculation.calculateEstimated(vehicleId, value)
                                    .map(days -> System.currentTimeMillis() + days * 1000 * 60 * 60 * 24);
                        })
                        .timeout(10, TimeUnit.MINUTES, Observable.empty(), Schedulers.computation())
                        .subscribe(SafeObserver.e("Collecting next service interval distance failed!", e -> {
                            // Each value here is a timestamp from the flatMap above, stored as the
                            // date of a new automatic reminder.
                            long checkDate = (Long) e;
                            Reminder mileageReminder = new Reminder();
                            mileageReminder.setDate(checkDate);
                            mReminderProvider
                                    .persistAutomaticReminder(mileageReminder, vehicleId, 1)
                                    .subscribe(SafeObserver.e("ReminderCollector save problem"));
                        }))

        );
    }

    @Override
    public void close() {
        // The null check lets close() run more than once; after the first call the field is null
        // and later calls do nothing.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }
}
