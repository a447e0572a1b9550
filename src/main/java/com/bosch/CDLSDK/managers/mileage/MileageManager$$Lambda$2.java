package com.bosch.CDLSDK.managers.mileage;

import com.bosch.CDLSDK.model.mileage.Mileage;

import rx.functions.Action1;

/**
 * Passes each emitted Mileage to markSynced; the object must be a Mileage or the cast throws.
 */
final class MileageManager$$Lambda$2 implements Action1 {
    private final MileageManager manager;

    private MileageManager$$Lambda$2(MileageManager mileageManager) {
        this.manager = mileageManager;
    }

    public static MileageManager$$Lambda$2 create(MileageManager mileageManager) {
        return new MileageManager$$Lambda$2(mileageManager);
    }

    @Override
    public final void call(Object object) {
        MileageManager.markSynced(manager, (Mileage)object);
    }
}
