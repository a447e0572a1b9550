package com.bosch.CDLSDK.managers.compatibility;

import rx.Observable;
import rx.functions.Func1;

/**
 * Same as Lambda$3 but keyed by FAS. Entries share one table, so an equal ESI and FAS value would
 * share a row.
 */
final class CompatibilityCheckManager$$Lambda$6 implements Func1 {
    private final CompatibilityCheckManager manager;

    private CompatibilityCheckManager$$Lambda$6(CompatibilityCheckManager compatibilityCheckManager) {
        this.manager = compatibilityCheckManager;
    }

    public static CompatibilityCheckManager$$Lambda$6 create(CompatibilityCheckManager compatibilityCheckManager) {
        return new CompatibilityCheckManager$$Lambda$6(compatibilityCheckManager);
    }

    @Override
    public final Object call(Object o) {
        String s = (String) o;
        // Entries cached more than one day ago are fetched again from the web service
        if (CompatibilityCheckDatabase.getLastUpdated(this.manager.database, s) + 86400000L < System.currentTimeMillis()) {
            return this.manager.webService.compatibilityByFAS(s).doOnNext(CompatibilityCheckManager$$Lambda$8.create(manager, s))
            .onErrorReturn(CompatibilityCheckManager$$Lambda$9.create(manager, s));
        }
        // A fresh entry is returned from the database and can still be null.
        return Observable.just(CompatibilityCheckDatabase.getCompatibility(this.manager.database, s, this.manager.gson));
    }
}
