/*
 * Builds the reminder objects from the providers passed in: a ReminderCompleteBehaviour used as
 * the CompleteReminderAction, and a new ReminderUpdateMonitor on every call. The factory classes
 * in this package call these methods from their get().
 */
package de.velleren.connected.reminders;

import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.reminder.ReminderProvider;

import de.velleren.connected.reminders.complete.CompleteReminderAction;
import de.velleren.connected.reminders.complete.ReminderCompleteBehaviour;

public class ReminderModule {

    CompleteReminderAction createCompleteReminderAction(ReminderProvider reminderProvider){
        return new ReminderCompleteBehaviour(reminderProvider);
    }

    ReminderUpdateMonitor createReminderUpdateMonitor(ReminderProvider reminderProvider, MileageProvider mileageProvider){
        return new ReminderUpdateMonitor(reminderProvider, mileageProvider);
    }
}
