/*
 * Fills the injected fields of a TriplogOverviewActivity from Dagger providers. The providers are
 * passed once through create and kept in final fields. injectMembers casts its argument, writes
 * the base-class dependencies through BaseActivity_MembersInjector, and then assigns the
 * activity's own fields by calling get on the matching providers. The sync manager and account
 * providers each feed two fields, one seen through BaseActivity and one through the activity
 * itself.
 */
package de.velleren.connected.triplog.overview;

import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.fuel.RefuelProvider;
import com.bosch.CDLSDK.api.maps.MapProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.managers.SyncManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;
import de.velleren.connected.triplog.TriplogModule_ProvideFilterDelegateFactory;

import javax.inject.Provider;

/**
 * Unchecked warnings are suppressed because the class implements the raw MembersInjector type and
 * accepts a raw tracker Provider.
 */
@SuppressWarnings("unchecked")
public final class TriplogOverviewActivity_MembersInjector implements MembersInjector {
    /**
     * One provider per dependency; the field names follow create's parameter names, not the names
     * of the target's fields.
     */
    private final Provider<SyncManager> syncManagerProvider;
    private final Provider<DrivingProvider> drivingProvider;
    private final Provider<GarageProvider> garageProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;
    private final Provider<AccountProvider> accountProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;
    private final Provider<TripProvider> tripProvider;
    private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
    private final Provider<ErrorProvider> errorProvider;
    private final Provider<MileageProvider> mileageProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider<MapProvider> mapProvider;
    private final Provider<TriplogProvider> triplogProvider;
    private final Provider<RefuelProvider> refuelProvider;
    /**
     * Held as the concrete factory type rather than a Provider; its get result is cast to
     * OverviewFiltersDelegate during injection.
     */
    private final TriplogModule_ProvideFilterDelegateFactory buttonDelegateProvider;

    /**
     * Private so that instances come from create, which passes the arguments in this same order.
     */
    private TriplogOverviewActivity_MembersInjector(
            Provider<SyncManager> syncManagerProvider,
            Provider<DrivingProvider> drivingProvider,
            Provider<GarageProvider> garageProvider,
            Provider<LiveDongleProvider> liveDongleProvider,
            Provider<AccountProvider> accountProvider,
            Provider<DiaxSwitcher> diaxSwitcherProvider,
            Provider<TripProvider> tripProvider,
            Provider<ManualVinStatusProvider> manualVinStatusProvider,
            Provider<ErrorProvider> errorProvider,
            Provider<MileageProvider> mileageProvider,
            Provider<EventBus> eventBusProvider,
            Provider trackerProvider,
            Provider<MapProvider> mMapProvider,
            Provider<TriplogProvider> mTriplogProvider,
            Provider<RefuelProvider> mRefuelProvider,
            TriplogModule_ProvideFilterDelegateFactory buttonDelegateProvider) {
        // The assert statements are checked only when assertions are enabled, so they state the
        // non-null precondition without enforcing it in every run.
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
        assert mMapProvider != null;
        this.mapProvider = mMapProvider;
        assert mTriplogProvider != null;
        this.triplogProvider = mTriplogProvider;
        assert mRefuelProvider != null;
        this.refuelProvider = mRefuelProvider;
        assert buttonDelegateProvider != null;
        this.buttonDelegateProvider = buttonDelegateProvider;
    }

    @Override
    public final void injectMembers(Object o) {
        // A null argument passes the cast, so the check below still sees it and throws with a
        // clear message; an object of any other type fails the cast with a ClassCastException.
        TriplogOverviewActivity target = (TriplogOverviewActivity) o;
        if (target == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        ((BaseActivity) target).syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // Base-class fields are filled before the activity's own, through the shared
        // BaseActivity_MembersInjector helpers.
        BaseActivity_MembersInjector.injectDrivingProvider(target, this.drivingProvider);
        BaseActivity_MembersInjector.injectGarageProvider(target, this.garageProvider);
        BaseActivity_MembersInjector.injectLiveDongleProvider(target, this.liveDongleProvider);
        BaseActivity_MembersInjector.injectAccountProvider(target, this.accountProvider);
        BaseActivity_MembersInjector.injectDiaxSwitcher(target, this.diaxSwitcherProvider);
        BaseActivity_MembersInjector.injectTripProvider(target, this.tripProvider);
        BaseActivity_MembersInjector.injectManualVinStatusProvider(target, this.manualVinStatusProvider);
        BaseActivity_MembersInjector.injectErrorProvider(target, this.errorProvider);
        BaseActivity_MembersInjector.injectMileageProvider(target, this.mileageProvider);
        BaseActivity_MembersInjector.injectEventBus(target, this.eventBusProvider);
        BaseActivity_MembersInjector.injectTracker(target, this.trackerProvider);
        // The activity's own fields receive instances obtained immediately by get, not lazily;
        // whether these are new or shared instances depends on the providers' scopes.
        target.mMapProvider = (MapProvider) this.mapProvider.get();
        target.mTriplogProvider = (TriplogProvider) this.triplogProvider.get();
        target.mRefuelProvider = (RefuelProvider) this.refuelProvider.get();
        target.buttonDelegate = (OverviewFiltersDelegate) this.buttonDelegateProvider.get();
        // These two reuse the same providers already used for the base class, here assigning the
        // fields as seen from TriplogOverviewActivity.
        target.accountProvider = (AccountProvider) this.accountProvider.get();
        target.syncManager = (SyncManager) this.syncManagerProvider.get();
    }

    /**
     * Static factory; the sixteen arguments are passed on by position, so their order must match
     * the constructor's.
     */
    public static TriplogOverviewActivity_MembersInjector create(
            Provider<SyncManager> syncManagerProvider,
            Provider<DrivingProvider> drivingProvider,
            Provider<GarageProvider> garageProvider,
            Provider<LiveDongleProvider> liveDongleProvider,
            Provider<AccountProvider> accountProvider,
            Provider<DiaxSwitcher> diaxSwitcherProvider,
            Provider<TripProvider> tripProvider,
            Provider<ManualVinStatusProvider> manualVinStatusProvider,
            Provider<ErrorProvider> errorProvider,
            Provider<MileageProvider> mileageProvider,
            Provider<EventBus> eventBusProvider,
            Provider trackerProvider,
            Provider<MapProvider> mapProvider,
            Provider<TriplogProvider> triplogProvider,
            Provider<RefuelProvider> refuelProvider,
            TriplogModule_ProvideFilterDelegateFactory buttonDelegateProvider) {

        return new TriplogOverviewActivity_MembersInjector(
                syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider,
                tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider,
                mapProvider, triplogProvider, refuelProvider, buttonDelegateProvider);
    }
}
