package de.velleren.connected.reminders;

import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.reminders.Reminder;

import rx.functions.Func1;

final class ReminderUpdateMonitor$$Lambda$6 implements Func1 {
    private final ReminderUpdateMonitor monitor;
    private final Mileage mileage;

    private ReminderUpdateMonitor$$Lambda$6(ReminderUpdateMonitor reminderUpdateMonitor, Mileage mileage) {
        this.monitor = reminderUpdateMonitor;
        this.mileage = mileage;
    }

    public static ReminderUpdateMonitor$$Lambda$6 create(ReminderUpdateMonitor reminderUpdateMonitor, Mileage mileage) {
        return new ReminderUpdateMonitor$$Lambda$6(reminderUpdateMonitor, mileage);
    }

    @Override
    public final Object call(Object obj) {
        Reminder reminder = (Reminder) obj;
        // Distance left is reminder mileage minus current kilometres, truncated to int; for
        // example 15000 minus 12345.6 gives 2654.
        return this.monitor.mileageProvider.getEstimatedDate(this.mileage.getVehicleId(), (int) (reminder.getMileage() - this.mileage.getMileage(DistanceValue.Unit.KILOMETER))).flatMap(ReminderUpdateMonitor$$Lambda$7.create(this.monitor, reminder, this.mileage));
    }
}
