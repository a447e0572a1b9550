package de.velleren.connected.garage.upgradecar;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import de.velleren.connected.setup.DongleUsageActivity;

import rx.functions.Action1;

/**
 * Dialog callback: when the user confirms, opens the dongle usage screen; a false answer does
 * nothing.
 */
final class UpgradeCarPresenter$$Lambda$2 implements Action1 {
    private final UpgradeCarPresenter presenter;

    private UpgradeCarPresenter$$Lambda$2(UpgradeCarPresenter presenter) {
        this.presenter = presenter;
    }

    public static UpgradeCarPresenter$$Lambda$2 create(UpgradeCarPresenter presenter) {
        return new UpgradeCarPresenter$$Lambda$2(presenter);
    }

    @Override
    public final void call(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            ActivityCompat.startActivity(this.presenter.activity.getBaseActivity(), new Intent(this.presenter.activity.getBaseActivity(), DongleUsageActivity.class), null);
        }
    }
}
