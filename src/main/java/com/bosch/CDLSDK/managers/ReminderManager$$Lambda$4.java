package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.model.reminders.Reminder;

import rx.functions.Func2;

/**
 * Stateless Func2 shared as one instance. It applies a mileage to one reminder through
 * updateReminderMileage.
 */
public final class ReminderManager$$Lambda$4 implements Func2 {
    private static final ReminderManager$$Lambda$4 instance;

    static {
        instance = new ReminderManager$$Lambda$4();
    }

    private ReminderManager$$Lambda$4() {
    }

    public static ReminderManager$$Lambda$4 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj, Object obj2) {
        // Expects a Reminder first and a Mileage second; any other order fails the cast.
        return ReminderManager.updateReminderMileage((Reminder) obj, (Mileage) obj2);
    }
}
