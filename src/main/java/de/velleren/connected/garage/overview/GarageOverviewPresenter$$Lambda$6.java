package de.velleren.connected.garage.overview;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import com.bosch.CDLSDK.dongle.DongleManager;

import de.velleren.connected.garage.switchcar.SwitchCarActivity;
import de.velleren.connected.utils.TransitionAnimation;

import rx.functions.Action1;

final class GarageOverviewPresenter$$Lambda$6 implements Action1 {
    private final GarageOverviewPresenter arg$1;

    private GarageOverviewPresenter$$Lambda$6(GarageOverviewPresenter garageOverviewPresenter) {
        this.arg$1 = garageOverviewPresenter;
    }

    public static GarageOverviewPresenter$$Lambda$6 lambdaFactory$(GarageOverviewPresenter garageOverviewPresenter) {
        return new GarageOverviewPresenter$$Lambda$6(garageOverviewPresenter);
    }

    @Override
    public final void call(Object obj) {
        // A false input, or demo mode, opens the switch-car screen with a slide transition. A true
        // input outside demo mode shows the dongle-required message instead.
        if (!((Boolean) obj).booleanValue() || DongleManager.isDemoMode()) {
            ActivityCompat.startActivity(this.arg$1.view.getBaseActivity(), new Intent(this.arg$1.view.getBaseActivity(), SwitchCarActivity.class), TransitionAnimation.slideOptions((Context) this.arg$1.view.getBaseActivity()).toBundle());
            // Return here so the dongle message is not also shown after navigating.
            return;
        }
        this.arg$1.view.showDongleRequiredMessage();
    }
}
