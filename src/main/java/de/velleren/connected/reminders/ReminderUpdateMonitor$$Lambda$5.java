package de.velleren.connected.reminders;

import com.bosch.CDLSDK.model.reminders.Reminder;

import rx.functions.Func1;

final class ReminderUpdateMonitor$$Lambda$5 implements Func1 {
    private static final ReminderUpdateMonitor$$Lambda$5 instance;

    static {
        instance = new ReminderUpdateMonitor$$Lambda$5();
    }

    private ReminderUpdateMonitor$$Lambda$5() {
    }

    public static ReminderUpdateMonitor$$Lambda$5 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        Reminder reminder = (Reminder) obj;
        // Keeps reminders with a set estimated date still in the future and a record number of
        // zero; past or unset dates are skipped.
        return Boolean.valueOf(reminder.getDateEstimated() != 0 && reminder.getDateEstimated() > System.currentTimeMillis() && reminder.getRecNo() == 0);
    }
}
