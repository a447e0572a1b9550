package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.mileage.Mileage;

import java.util.List;

import rx.functions.Func2;

/**
 * Stateless Func2 shared as one instance. It pairs a reminder list with a mileage and forwards
 * them to updateRemindersMileage.
 */
public final class ReminderManager$$Lambda$2 implements Func2 {
    private static final ReminderManager$$Lambda$2 instance;

    static {
        instance = new ReminderManager$$Lambda$2();
    }

    private ReminderManager$$Lambda$2() {
    }

    public static ReminderManager$$Lambda$2 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj, Object obj2) {
        // The arguments must be a List and a Mileage in that order, or the casts fail.
        return ReminderManager.updateRemindersMileage((List) obj, (Mileage) obj2);
    }
}
