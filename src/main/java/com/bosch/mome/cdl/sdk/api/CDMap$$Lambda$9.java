package com.bosch.mome.cdl.sdk.api;

import rx.functions.Func1;

/**
 * Takes the first address line; it relies on the preceding filter to drop null arrays.
 */
final class CDMap$$Lambda$9 implements Func1 {
    private static final CDMap$$Lambda$9 instance = new CDMap$$Lambda$9();

    private CDMap$$Lambda$9() {}

    public static CDMap$$Lambda$9 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        String[] strs = (String[]) obj;
        return strs[0];
    }
}
