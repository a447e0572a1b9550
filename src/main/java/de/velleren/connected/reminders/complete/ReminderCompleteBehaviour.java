/*
 * Completes a reminder by asking the user to confirm in a dialog. On confirmation it marks the
 * reminder as deleted through the reminder provider, using the vehicle's id. The dialog is shown
 * on the activity's support fragment manager under the tag "reminderDone". The activity is
 * finished right after the request is subscribed.
 */
package de.velleren.connected.reminders.complete;

import com.bosch.CDLSDK.api.reminder.ReminderProvider;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.reminders.Reminder;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.R;
import de.velleren.connected.reminders.detail.ReminderDetailActivity;
import de.velleren.connected.utils.dialog.CustomDialogFragment;

import rx.functions.Action1;

import timber.log.Timber;

public class ReminderCompleteBehaviour implements CompleteReminderAction {
    ReminderProvider reminderProvider;

    public ReminderCompleteBehaviour(ReminderProvider reminderProvider) {
        this.reminderProvider = reminderProvider;
    }

    @Override
    public final void complete(final ReminderDetailActivity activity, GarageVehicle vehicle, final Reminder reminder) {
        // The vehicle id is read once, before the dialog appears, so the click handler uses this
        // captured value.
        final String vehicleId = vehicle.getVehicleId();
        CustomDialogFragment.createWithResources(activity, R.string.reminder_mark_as_done_title,
                R.string.reminder_mark_as_done_text, R.string.reminder_mark_as_done_button, R.string.dialog_cancel, new CustomDialogFragment.OnClickListener() {
                    @Override
                    public final void onClick() {
                        reminderProvider.markReminderAsDeleted(reminder, vehicleId)
                                .subscribe(SafeObserver.e("Marking reminder as deleted failed!", new Action1<Object>() {
                                    @Override
                                    public void call(Object o) {
                                        Timber.d(new StringBuilder().append("Reminder ").append(reminder.getDisplayedDate()).toString());
                                    }
                                }));
                        activity.finish();
                    }
                }).show(activity.getSupportFragmentManager(), "reminderDone");
    }
}
