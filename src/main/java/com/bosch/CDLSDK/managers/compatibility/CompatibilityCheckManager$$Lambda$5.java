package com.bosch.CDLSDK.managers.compatibility;

import rx.functions.Func1;

/**
 * True only when the FAS criteria value is present.
 */
final class CompatibilityCheckManager$$Lambda$5 implements Func1 {
    private static final CompatibilityCheckManager$$Lambda$5 INSTANCE = new CompatibilityCheckManager$$Lambda$5();

    private CompatibilityCheckManager$$Lambda$5() {
    }

    public static CompatibilityCheckManager$$Lambda$5 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object s) {
        return s != null;
    }
}
