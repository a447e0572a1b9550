package com.bosch.CDLSDK.managers.compatibility;

import rx.functions.Func1;

/**
 * True only when the ESI criteria value is present.
 */
final class CompatibilityCheckManager$$Lambda$2 implements Func1 {
    private static final CompatibilityCheckManager$$Lambda$2 INSTANCE = new CompatibilityCheckManager$$Lambda$2();

    private CompatibilityCheckManager$$Lambda$2() {
    }

    public static CompatibilityCheckManager$$Lambda$2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object s) {
        return s != null;
    }
}
