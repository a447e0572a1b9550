package de.velleren.connected.reminders;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ReminderUpdateMonitor$$Lambda$4 implements Func1 {
    private static final ReminderUpdateMonitor$$Lambda$4 instance;

    static {
        instance = new ReminderUpdateMonitor$$Lambda$4();
    }

    private ReminderUpdateMonitor$$Lambda$4() {
    }

    public static ReminderUpdateMonitor$$Lambda$4 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // Flattens the list so later steps handle one reminder at a time.
        return Observable.from((Iterable) (List) obj);
    }
}
