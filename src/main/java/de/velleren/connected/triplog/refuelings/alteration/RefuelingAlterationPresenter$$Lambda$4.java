package de.velleren.connected.triplog.refuelings.alteration;

import rx.functions.Action1;

import de.velleren.connected.utils.LiveFormatter;

/**
 * Stores a chosen price on the refueling, rounded to two decimals.
 */
final class RefuelingAlterationPresenter$$Lambda$4 implements Action1 {
    private final RefuelingAlterationPresenter arg$1;

    private RefuelingAlterationPresenter$$Lambda$4(RefuelingAlterationPresenter refuelingAlterationPresenter) {
        this.arg$1 = refuelingAlterationPresenter;
    }

    public static RefuelingAlterationPresenter$$Lambda$4 lambdaFactory$(RefuelingAlterationPresenter refuelingAlterationPresenter) {
        return new RefuelingAlterationPresenter$$Lambda$4(refuelingAlterationPresenter);
    }

    @Override
    public final void call(Object obj) {
        // Only the model changes here; the view is not updated.
        this.arg$1.refueling.setCostsPerLiter((float) LiveFormatter.roundTwoDecimals(((Float) obj).floatValue()));
    }
}
