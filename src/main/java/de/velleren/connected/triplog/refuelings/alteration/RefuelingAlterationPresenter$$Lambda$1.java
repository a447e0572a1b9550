package de.velleren.connected.triplog.refuelings.alteration;

import rx.functions.Func1;

/**
 * Stateless filter, shared as a single instance, that passes only fuel prices above zero.
 */
final class RefuelingAlterationPresenter$$Lambda$1 implements Func1 {

    private static final RefuelingAlterationPresenter$$Lambda$1 instance = new RefuelingAlterationPresenter$$Lambda$1();

    private RefuelingAlterationPresenter$$Lambda$1() {
    }

    public static RefuelingAlterationPresenter$$Lambda$1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // Zero and negative prices are dropped, so an unset price of 0 lets a later fallback
        // source take over.
        return Boolean.valueOf(((Float) obj).floatValue() > 0.0f);
    }
}
