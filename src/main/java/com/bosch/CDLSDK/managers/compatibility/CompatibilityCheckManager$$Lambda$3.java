package com.bosch.CDLSDK.managers.compatibility;

import rx.Observable;
import rx.functions.Func1;

/**
 * Looks up compatibility by ESI, using the database entry while it is fresh and the web service
 * otherwise.
 */
final class CompatibilityCheckManager$$Lambda$3 implements Func1 {
    private final CompatibilityCheckManager manager;

    private CompatibilityCheckManager$$Lambda$3(CompatibilityCheckManager compatibilityCheckManager) {
        this.manager = compatibilityCheckManager;
    }

    public static CompatibilityCheckManager$$Lambda$3 create(CompatibilityCheckManager compatibilityCheckManager) {
        return new CompatibilityCheckManager$$Lambda$3(compatibilityCheckManager);
    }

    @Override
    public final Object call(Object o) {
        String s = (String) o;
        // Entries cached more than one day ago are fetched again from the web service
        if (CompatibilityCheckDatabase.getLastUpdated(this.manager.database, s) + 86400000L < System.currentTimeMillis()) {
            return this.manager.webService.compatibilityByESI(s)
            .doOnNext(CompatibilityCheckManager$$Lambda$10.create(manager, s)).onErrorReturn(CompatibilityCheckManager$$Lambda$11.create(manager, s));
        }
        // A fresh entry is returned from the database and can still be null.
        return Observable.just(CompatibilityCheckDatabase.getCompatibility(this.manager.database, s, this.manager.gson));
    }
}
