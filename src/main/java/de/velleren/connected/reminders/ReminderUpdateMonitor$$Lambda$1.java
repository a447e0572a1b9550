package de.velleren.connected.reminders;

import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.mileage.Mileage;

import rx.functions.Func1;

public final class ReminderUpdateMonitor$$Lambda$1 implements Func1 {
    private static final ReminderUpdateMonitor$$Lambda$1 instance;

    static {
        instance = new ReminderUpdateMonitor$$Lambda$1();
    }

    private ReminderUpdateMonitor$$Lambda$1() {
    }

    public static ReminderUpdateMonitor$$Lambda$1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        Mileage mileage = (Mileage) obj;
        // A mileage passes only if it is present, above zero kilometres and tied to a vehicle;
        // zero or negative readings are dropped.
        return Boolean.valueOf(mileage != null && mileage.getMileage(DistanceValue.Unit.KILOMETER) > 0.0d && mileage.getVehicleId() != null);
    }
}
