package com.bosch.CDLSDK.managers;

import java.util.concurrent.Callable;

/**
 * Callable that holds a manager and a reminder id so the database read runs only when call() is
 * invoked.
 */
public final class ReminderManager$$Lambda$3 implements Callable {
    private final ReminderManager manager;
    private final long reminderId;

    private ReminderManager$$Lambda$3(ReminderManager reminderManager, long id) {
        this.manager = reminderManager;
        this.reminderId = id;
    }

    public static ReminderManager$$Lambda$3 create(ReminderManager reminderManager, long id) {
        return new ReminderManager$$Lambda$3(reminderManager, id);
    }

    @Override
    public Object call() {
        // Returns whatever the database service gives for the id, which may be null.
        return ReminderManager.loadReminder(this.manager, this.reminderId);
    }
}
