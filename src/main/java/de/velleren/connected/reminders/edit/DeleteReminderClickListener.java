/*
 * Handles the confirm click when a reminder is deleted from the edit screen. It resolves the
 * vehicle id the same way ReminderEditActivity.saveClick does, marks the adapter's current
 * reminder as deleted for that vehicle, and then returns to the vehicle health screen.
 */
package de.velleren.connected.reminders.edit;

import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.utils.dialog.CustomDialogFragment;

import rx.Observable;

public class DeleteReminderClickListener implements CustomDialogFragment.OnClickListener {
    ReminderEditActivity activity;

    public DeleteReminderClickListener(ReminderEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {

        // The intent's vehicle id is used when present; otherwise the id comes from the garage
        // vehicle.
        Observable<String> idObservable = activity.vehicleId != null ?
                Observable.just(activity.vehicleId) :
                activity.garageProvider.getGarageVehicle()
                        .map(garageVehicle -> garageVehicle.getVehicleId());


        idObservable
                .flatMap(id -> activity.reminderProvider.markReminderAsDeleted(activity.adapter.reminder, id))
                .subscribe(SafeObserver.d(
                        "reminder edit error!", o ->
                                activity.openVehicleHealth()));
    }
}
