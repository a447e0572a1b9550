package de.velleren.connected.triplog.refuelings.alteration;

import rx.functions.Action1;

/**
 * Shows a price per liter on the presenter's view.
 */
final class RefuelingAlterationPresenter$$Lambda$2 implements Action1 {
    private final RefuelingAlterationPresenter arg$1;

    private RefuelingAlterationPresenter$$Lambda$2(RefuelingAlterationPresenter refuelingAlterationPresenter) {
        this.arg$1 = refuelingAlterationPresenter;
    }

    public static RefuelingAlterationPresenter$$Lambda$2 lambdaFactory$(RefuelingAlterationPresenter refuelingAlterationPresenter) {
        return new RefuelingAlterationPresenter$$Lambda$2(refuelingAlterationPresenter);
    }

    @Override
    public final void call(Object obj) {
        // Formats with %s, not the tenant locale, so the text uses Float.toString, for example
        // "1.5" and not "1,50".
        this.arg$1.view.showCostPerLiterText(String.format("%s", (Float) obj));
    }
}
