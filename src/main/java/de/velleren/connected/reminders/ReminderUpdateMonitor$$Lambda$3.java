package de.velleren.connected.reminders;

import java.util.List;

import rx.functions.Func1;

final class ReminderUpdateMonitor$$Lambda$3 implements Func1 {
    private static final ReminderUpdateMonitor$$Lambda$3 instance;

    static {
        instance = new ReminderUpdateMonitor$$Lambda$3();
    }

    private ReminderUpdateMonitor$$Lambda$3() {
    }

    public static ReminderUpdateMonitor$$Lambda$3 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // Lets only a non-null list through, so the next step never flattens null; an empty list
        // still passes and simply yields nothing.
        return Boolean.valueOf(((List) obj) != null);
    }
}
