package com.bosch.CDLSDK.managers.compatibility;

import com.bosch.CDLSDK.model.dongle.compatibility.DongleCompatibility;

import rx.functions.Func1;

/**
 * True only for a non-null compatibility from the FAS lookup.
 */
final class CompatibilityCheckManager$$Lambda$7 implements Func1 {
    private static final CompatibilityCheckManager$$Lambda$7 INSTANCE = new CompatibilityCheckManager$$Lambda$7();

    private CompatibilityCheckManager$$Lambda$7() {
    }

    public static CompatibilityCheckManager$$Lambda$7 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object s) {
        return (DongleCompatibility)s != null;
    }
}
