package de.velleren.connected.reminders;

import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.reminder.ReminderProvider;

import rx.Observable;

/**
 * Holds the providers used by the reminder update chain.
 */
public class ReminderUpdateMonitor {
    final ReminderProvider reminderProvider;
    public final MileageProvider mileageProvider;

    public ReminderUpdateMonitor(ReminderProvider reminderProvider, MileageProvider mileageProvider) {
        this.reminderProvider = reminderProvider;
        this.mileageProvider = mileageProvider;
    }

    /**
     * Each new mileage of the current vehicle re-estimates the date of its reminders that are due
     * by mileage (see the lambda classes for each step).
     */
    @SuppressWarnings("unchecked")
    public final Observable getReminderUpdatePeriodicObservable() {
        return mileageProvider.getCurrentVehicleMileage()
                .filter(ReminderUpdateMonitor$$Lambda$1.getInstance())
                .flatMap(ReminderUpdateMonitor$$Lambda$2.create(this));
    }
}
