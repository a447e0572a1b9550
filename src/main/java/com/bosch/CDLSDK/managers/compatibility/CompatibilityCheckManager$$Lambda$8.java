package com.bosch.CDLSDK.managers.compatibility;

import com.bosch.CDLSDK.model.dongle.compatibility.DongleCompatibility;

import rx.functions.Action1;

/**
 * Writes a FAS result under the captured criteria value. A null result leaves the cache unchanged.
 */
final class CompatibilityCheckManager$$Lambda$8 implements Action1 {
    private final CompatibilityCheckManager manager;
    private final String criteriaValue;

    private CompatibilityCheckManager$$Lambda$8(CompatibilityCheckManager compatibilityCheckManager, String str) {
        this.manager = compatibilityCheckManager;
        this.criteriaValue = str;
    }

    public static CompatibilityCheckManager$$Lambda$8 create(CompatibilityCheckManager compatibilityCheckManager, String str) {
        return new CompatibilityCheckManager$$Lambda$8(compatibilityCheckManager, str);
    }

    @Override
    public final void call(Object x) {
        CompatibilityCheckDatabase.saveCompatibility(this.manager.database, this.criteriaValue, (DongleCompatibility) x, this.manager.gson);
    }
}
