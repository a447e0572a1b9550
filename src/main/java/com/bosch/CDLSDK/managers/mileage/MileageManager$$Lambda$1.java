package com.bosch.CDLSDK.managers.mileage;

import com.bosch.CDLSDK.model.mileage.Mileage;

import rx.functions.Func1;

/**
 * Calls uploadMileage with the vehicle and manager stored in its fields.
 */
final class MileageManager$$Lambda$1 implements Func1 {
    private String vehicleId;

    private MileageManager manager;

    @Override
    public final Object call(Object object) {
        return MileageManager.uploadMileage(manager, vehicleId, (Mileage)object);
    }
}
