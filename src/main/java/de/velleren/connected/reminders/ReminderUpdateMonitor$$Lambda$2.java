package de.velleren.connected.reminders;

import com.bosch.CDLSDK.model.mileage.Mileage;

import rx.functions.Func1;

public final class ReminderUpdateMonitor$$Lambda$2 implements Func1 {
    private final ReminderUpdateMonitor monitor;

    private ReminderUpdateMonitor$$Lambda$2(ReminderUpdateMonitor reminderUpdateMonitor) {
        this.monitor = reminderUpdateMonitor;
    }

    public static ReminderUpdateMonitor$$Lambda$2 create(ReminderUpdateMonitor reminderUpdateMonitor) {
        return new ReminderUpdateMonitor$$Lambda$2(reminderUpdateMonitor);
    }

    @Override
    public final Object call(Object obj) {
        Mileage mileage = (Mileage) obj;
        // For a mileage, loads the vehicle's reminders, drops a null list, flattens it, keeps
        // qualifying reminders and re-estimates each one against this mileage.
        return this.monitor.reminderProvider.callReminders(mileage.getVehicleId()).filter(ReminderUpdateMonitor$$Lambda$3.getInstance()).flatMap(ReminderUpdateMonitor$$Lambda$4.getInstance()).filter(ReminderUpdateMonitor$$Lambda$5.getInstance()).flatMap(ReminderUpdateMonitor$$Lambda$6.create(this.monitor, mileage));
    }
}
