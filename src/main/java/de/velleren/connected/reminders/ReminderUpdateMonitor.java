package de.velleren.connected.reminders;

import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.reminder.ReminderProvider;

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
}
