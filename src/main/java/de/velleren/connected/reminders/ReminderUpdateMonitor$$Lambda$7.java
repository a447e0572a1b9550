package de.velleren.connected.reminders;

import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.reminders.Reminder;

import rx.functions.Func1;

final class ReminderUpdateMonitor$$Lambda$7 implements Func1 {
    private final ReminderUpdateMonitor monitor;
    private final Reminder reminder;
    private final Mileage mileage;

    private ReminderUpdateMonitor$$Lambda$7(ReminderUpdateMonitor reminderUpdateMonitor, Reminder reminder, Mileage mileage) {
        this.monitor = reminderUpdateMonitor;
        this.reminder = reminder;
        this.mileage = mileage;
    }

    public static ReminderUpdateMonitor$$Lambda$7 create(ReminderUpdateMonitor reminderUpdateMonitor, Reminder reminder, Mileage mileage) {
        return new ReminderUpdateMonitor$$Lambda$7(reminderUpdateMonitor, reminder, mileage);
    }

    @Override
    public final Object call(Object obj) {
        Long l = (Long) obj;
        // Overwrites the reminder's estimated date with the new value before storing it, so the
        // saved copy carries the fresh estimate.
        this.reminder.setDateEstimated(l.longValue());
        // Persists the changed reminder under the vehicle from the mileage that triggered the
        // update.
        return this.monitor.reminderProvider.callReminderInsertOrUpdateToDb(this.reminder, this.mileage.getVehicleId());
    }
}
