package de.velleren.connected.garage.upgradecar;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Action1;

/**
 * Answer to the matching-vin dialog: yes upgrades that garage vehicle with the identified vehicle;
 * any other answer cancels the whole upgrade.
 */
final class UpgradeCarPresenter$$Lambda$10 implements Action1 {
    private final UpgradeCarPresenter presenter;
    private final GarageVehicle garageVehicle;

    private UpgradeCarPresenter$$Lambda$10(UpgradeCarPresenter presenter, GarageVehicle garageVehicle) {
        this.presenter = presenter;
        this.garageVehicle = garageVehicle;
    }

    public static UpgradeCarPresenter$$Lambda$10 create(UpgradeCarPresenter presenter, GarageVehicle garageVehicle) {
        return new UpgradeCarPresenter$$Lambda$10(presenter, garageVehicle);
    }

    @Override
    public final void call(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            this.presenter.startUpgrade(this.garageVehicle, this.presenter.vehicle);
            return;
        }
        this.presenter.cancelUpgrade();
    }
}
