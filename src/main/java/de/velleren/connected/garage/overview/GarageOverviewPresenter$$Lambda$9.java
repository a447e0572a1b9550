package de.velleren.connected.garage.overview;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import com.bosch.CDLSDK.tools.UpgradeVehicleProcessState;

import de.velleren.connected.setup.DongleUsageActivity;

import rx.functions.Action1;

final class GarageOverviewPresenter$$Lambda$9 implements Action1 {
    private final GarageOverviewPresenter arg$1;

    private GarageOverviewPresenter$$Lambda$9(GarageOverviewPresenter garageOverviewPresenter) {
        this.arg$1 = garageOverviewPresenter;
    }

    public static GarageOverviewPresenter$$Lambda$9 lambdaFactory$(GarageOverviewPresenter garageOverviewPresenter) {
        return new GarageOverviewPresenter$$Lambda$9(garageOverviewPresenter);
    }

    @Override
    public final void call(Object obj) {
        // Acts only on a true answer. The vehicle upgrade is stopped before the dongle usage
        // screen opens, so that screen does not start while an upgrade is still running.
        if (((Boolean) obj).booleanValue()) {
            UpgradeVehicleProcessState.getInstance().stopUpgrade();
            Intent intent = new Intent(this.arg$1.view.getBaseActivity(), DongleUsageActivity.class);
            // Lets the opened screen offer a back button.
            intent.putExtra("ActivateBackButton", true);
            ActivityCompat.startActivity(this.arg$1.view.getBaseActivity(), intent, null);
        }
    }
}
