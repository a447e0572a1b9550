package com.bosch.CDLSDK.managers.compatibility;

import com.bosch.CDLSDK.model.dongle.compatibility.DongleCompatibility;

import rx.functions.Func1;

/**
 * True only for a non-null compatibility from the ESI lookup.
 */
final class CompatibilityCheckManager$$Lambda$4 implements Func1 {
    private static final CompatibilityCheckManager$$Lambda$4 INSTANCE = new CompatibilityCheckManager$$Lambda$4();

    private CompatibilityCheckManager$$Lambda$4() {
    }

    public static CompatibilityCheckManager$$Lambda$4 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object s) {
        return (DongleCompatibility)s != null;
    }
}
