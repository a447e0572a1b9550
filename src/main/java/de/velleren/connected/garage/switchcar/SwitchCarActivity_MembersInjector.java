/*
 * Dependency-injection helper that fills the inherited BaseActivity fields of a SwitchCarActivity
 * from twelve Providers handed in through create. Each field is set either directly or through
 * BaseActivity_MembersInjector's static helpers. The screen's own presenter is not set here;
 * onCreate obtains it from the application component.
 */
package de.velleren.connected.garage.switchcar;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.api.trip.TripProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

/**
 * One Provider per injected BaseActivity field, each kept for every injectMembers call.
 */
public final class SwitchCarActivity_MembersInjector implements MembersInjector {
    private final Provider<AccountProvider> accountProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;
    private final Provider<DrivingProvider> drivingProvider;
    private final Provider<ErrorProvider> errorProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<GarageProvider> garageProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;
    private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
    private final Provider<MileageProvider> mileageProvider;
    private final Provider<SyncManager> syncManagerProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider<TripProvider> tripProvider;

    @Override
    public final void injectMembers(Object obj) {
        // The cast happens before the null check, which still works because casting null succeeds;
        // an object of any other class fails the cast instead.
        BaseActivity baseActivity = (SwitchCarActivity) obj;
        if (baseActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy defers the SyncManager lookup until the first get() and then returns
        // the same instance each time.
        baseActivity.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // The other eleven fields go through the shared BaseActivity helpers in the same order as
        // the constructor parameters.
        BaseActivity_MembersInjector.injectDrivingProvider(baseActivity, this.drivingProvider);
        BaseActivity_MembersInjector.injectGarageProvider(baseActivity, this.garageProvider);
        BaseActivity_MembersInjector.injectLiveDongleProvider(baseActivity, this.liveDongleProvider);
        BaseActivity_MembersInjector.injectAccountProvider(baseActivity, this.accountProvider);
        BaseActivity_MembersInjector.injectDiaxSwitcher(baseActivity, this.diaxSwitcherProvider);
        BaseActivity_MembersInjector.injectTripProvider(baseActivity, this.tripProvider);
        BaseActivity_MembersInjector.injectManualVinStatusProvider(baseActivity, this.manualVinStatusProvider);
        BaseActivity_MembersInjector.injectErrorProvider(baseActivity, this.errorProvider);
        BaseActivity_MembersInjector.injectMileageProvider(baseActivity, this.mileageProvider);
        BaseActivity_MembersInjector.injectEventBus(baseActivity, this.eventBusProvider);
        BaseActivity_MembersInjector.injectTracker(baseActivity, this.trackerProvider);
    }

    /**
     * The last parameter is a raw Provider and is stored unchecked into the TagTracker-typed
     * field. The null checks below are Java asserts, so they act only when assertions are enabled.
     */
    private SwitchCarActivity_MembersInjector(Provider<SyncManager> syncManagerProvider,
            Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider,
            Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider,
            Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider,
            Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider,
            Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider) {
        assert syncManagerProvider != null;
        this.syncManagerProvider = syncManagerProvider;
        assert drivingProvider != null;
        this.drivingProvider = drivingProvider;
        assert garageProvider != null;
        this.garageProvider = garageProvider;
        assert liveDongleProvider != null;
        this.liveDongleProvider = liveDongleProvider;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert diaxSwitcherProvider != null;
        this.diaxSwitcherProvider = diaxSwitcherProvider;
        assert tripProvider != null;
        this.tripProvider = tripProvider;
        assert manualVinStatusProvider != null;
        this.manualVinStatusProvider = manualVinStatusProvider;
        assert errorProvider != null;
        this.errorProvider = errorProvider;
        assert mileageProvider != null;
        this.mileageProvider = mileageProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    /**
     * Arguments must come in exactly this order, since the constructor maps them by position; the
     * raw tracker parameter would accept any Provider.
     */
    public static SwitchCarActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider,
            Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider,
            Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider,
            Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider,
            Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider,
            Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider) {
        return new SwitchCarActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
    }
}
