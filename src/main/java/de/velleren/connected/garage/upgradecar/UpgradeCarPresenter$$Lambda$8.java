package de.velleren.connected.garage.upgradecar;

import rx.functions.Action1;

/**
 * Confirmation callback: only a true answer cancels the upgrade; false leaves the screen
 * unchanged.
 */
final class UpgradeCarPresenter$$Lambda$8 implements Action1 {
    private final UpgradeCarPresenter presenter;

    private UpgradeCarPresenter$$Lambda$8(UpgradeCarPresenter presenter) {
        this.presenter = presenter;
    }

    public static UpgradeCarPresenter$$Lambda$8 create(UpgradeCarPresenter presenter) {
        return new UpgradeCarPresenter$$Lambda$8(presenter);
    }

    @Override
    public final void call(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            this.presenter.cancelUpgrade();
        }
    }
}
