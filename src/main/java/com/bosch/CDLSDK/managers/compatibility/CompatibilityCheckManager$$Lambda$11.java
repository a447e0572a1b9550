package com.bosch.CDLSDK.managers.compatibility;

import rx.functions.Func1;

/**
 * Ignores its argument and reads the cached entry for the captured criteria value; the result may
 * be null.
 */
final class CompatibilityCheckManager$$Lambda$11 implements Func1 {
    private final CompatibilityCheckManager manager;
    private final String criteriaValue;

    private CompatibilityCheckManager$$Lambda$11(CompatibilityCheckManager compatibilityCheckManager, String str) {
        this.manager = compatibilityCheckManager;
        this.criteriaValue = str;
    }

    public static CompatibilityCheckManager$$Lambda$11 create(CompatibilityCheckManager compatibilityCheckManager, String str) {
        return new CompatibilityCheckManager$$Lambda$11(compatibilityCheckManager, str);
    }

    @Override
    public final Object call(Object o) {
        return CompatibilityCheckDatabase.getCompatibility(this.manager.database, this.criteriaValue, this.manager.gson);
    }
}
