package com.bosch.CDLSDK.api.mileage;

import rx.functions.Func1;

/**
 * Turns a day count into epoch milliseconds from now: 2 days gives now + 172,800,000. A null input
 * throws NullPointerException.
 */
final /* synthetic */ class MileageProvider$$Lambda$1 implements Func1 {
    private static final MileageProvider$$Lambda$1 INSTANCE =  new MileageProvider$$Lambda$1();

    private MileageProvider$$Lambda$1() {
    }

    public static MileageProvider$$Lambda$1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        return Long.valueOf(System.currentTimeMillis() + ((Long) obj).longValue() * 86400000L);
    }
}
