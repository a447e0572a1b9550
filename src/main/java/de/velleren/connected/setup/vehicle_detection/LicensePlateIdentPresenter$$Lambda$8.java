package de.velleren.connected.setup.vehicle_detection;

import android.view.View;

/**
 * Focus listener that forwards focus changes to hideKeyboardOnFocusLost for the bound presenter.
 */
final /* synthetic */ class LicensePlateIdentPresenter$$Lambda$8 implements View.OnFocusChangeListener {
    private final LicensePlateIdentPresenter arg$1;

    private LicensePlateIdentPresenter$$Lambda$8(LicensePlateIdentPresenter licensePlateIdentPresenter) {
        this.arg$1 = licensePlateIdentPresenter;
    }

    public static LicensePlateIdentPresenter$$Lambda$8 lambdaFactory$(LicensePlateIdentPresenter licensePlateIdentPresenter) {
        return new LicensePlateIdentPresenter$$Lambda$8(licensePlateIdentPresenter);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The view that lost focus supplies the window token used to hide the keyboard.
        LicensePlateIdentPresenter.hideKeyboardOnFocusLost(this.arg$1, v, hasFocus);
    }
}
