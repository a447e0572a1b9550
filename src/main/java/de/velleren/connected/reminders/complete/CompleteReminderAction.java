/*
 * Declares the single operation the reminder detail screen calls to complete a reminder for a
 * given garage vehicle.
 */
package de.velleren.connected.reminders.complete;

import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.reminders.Reminder;

import de.velleren.connected.reminders.detail.ReminderDetailActivity;

public interface CompleteReminderAction {
    void complete(ReminderDetailActivity activityContext, GarageVehicle vehicle, Reminder reminder);
}
