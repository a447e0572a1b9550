package com.bosch.mome.cdl.sdk.api;

import rx.functions.Func1;

/**
 * Keeps only address arrays whose first entry is present; a zero-length array throws.
 */
final class CDMap$$Lambda$8 implements Func1 {
    private static final CDMap$$Lambda$8 instance = new CDMap$$Lambda$8();

    private CDMap$$Lambda$8() {}

    public static CDMap$$Lambda$8 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        String[] strs = (String[]) obj;
        return strs != null && strs[0] != null;
    }
}
