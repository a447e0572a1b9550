package com.bosch.mome.cdl.sdk.api;

import rx.functions.Func1;

/**
 * Combines the average speed with the sample count captured from the preceding step into a new
 * MapTemp.
 */
final class CDMap$$Lambda$7 implements Func1 {

    private final Integer sampleCount;

    private CDMap$$Lambda$7(final Integer obj) {
        this.sampleCount = obj;
    }

    public static CDMap$$Lambda$7 of(final Integer obj) {
        return new CDMap$$Lambda$7(obj);
    }

    @Override
    public final Object call(Object obj) {
        final Double d = (Double) obj;
        final CDMap.MapTemp mapTemp = new CDMap.MapTemp();
        mapTemp.averageSpeed = d;
        // Unboxing throws if the count passed to the factory was null.
        mapTemp.sampleCount = sampleCount;
        return mapTemp;
    }

}
