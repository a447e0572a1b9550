package com.bosch.CDLSDK.api.mileage;

import com.bosch.CDLSDK.model.mileage.Mileage;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * Side-effect check only: a null mileage after an OK ident is logged but still passed through. Any
 * other input type fails the cast.
 */
final /* synthetic */ class MileageProvider$$Lambda$2 implements Action1 {
    private static final MileageProvider$$Lambda$2 INSTANCE =  new MileageProvider$$Lambda$2();

    private MileageProvider$$Lambda$2() {
    }

    public static MileageProvider$$Lambda$2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(Object obj) {
        Mileage mileage = (Mileage) obj;
        if (mileage == null) {
            Timber.e("Mileage for car not exists, but ident got status OK WTF!!!?!?!?!?!?!", new Object[0]);
        }
    }
}
