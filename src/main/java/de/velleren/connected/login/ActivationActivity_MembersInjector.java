/*
 * Dagger members injector for ActivationActivity that fills in the fields BaseActivity expects,
 * plus the activity's own mAccountProvider. create builds it from twelve providers, and the
 * private constructor stores each of them. injectMembers casts the target, rejects null, wraps the
 * sync manager provider in a caching Lazy, hands the other base fields to
 * BaseActivity_MembersInjector helpers and finally sets mAccountProvider. One AccountProvider
 * provider feeds both the base class field and the activity field.
 */
package de.velleren.connected.login;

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

import com.bosch.CDLSDK.api.account.AccountProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class ActivationActivity_MembersInjector implements MembersInjector {
    private final Provider<SyncManager> syncManagerProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider<DrivingProvider> drivingProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;
    private final Provider<GarageProvider> garageProvider;
    /**
     * A single provider serves both BaseActivity's account provider and
     * ActivationActivity.mAccountProvider, which is why the name joins the two.
     */
    private final Provider<AccountProvider> accountProviderAndMAccountProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;
    private final Provider<TripProvider> tripProvider;
    private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
    private final Provider<ErrorProvider> errorProvider;
    private final Provider<MileageProvider> mileageProvider;
    private final Provider<EventBus> eventBusProvider;

    /**
     * The parameter order differs from the field order, with the tracker provider last; create
     * passes its arguments in this same order.
     */
    private ActivationActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProviderAndMAccountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        // These null checks run only when Java assertions are enabled; otherwise each provider is
        // stored as given.
        assert syncManagerProvider != null;
        this.syncManagerProvider = syncManagerProvider;
        assert drivingProvider != null;
        this.drivingProvider = drivingProvider;
        assert garageProvider != null;
        this.garageProvider = garageProvider;
        assert liveDongleProvider != null;
        this.liveDongleProvider = liveDongleProvider;
        assert accountProviderAndMAccountProvider != null;
        this.accountProviderAndMAccountProvider = accountProviderAndMAccountProvider;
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

    @Override
    public final void injectMembers(Object activationActivity) {
        // A null reference passes the cast, so the explicit check that follows still catches it;
        // an object of another type fails here with ClassCastException.
        ActivationActivity activationActivity2 = (ActivationActivity)activationActivity;
        if (activationActivity2 == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy yields a Lazy that calls the provider on its first get and returns the
        // cached instance after that, so the sync manager is not built until it is used.
        activationActivity2.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // Each base class dependency goes through a BaseActivity_MembersInjector helper that
        // receives the provider itself.
        BaseActivity_MembersInjector.injectDrivingProvider(activationActivity2, this.drivingProvider);
        BaseActivity_MembersInjector.injectGarageProvider(activationActivity2, this.garageProvider);
        BaseActivity_MembersInjector.injectLiveDongleProvider(activationActivity2, this.liveDongleProvider);
        BaseActivity_MembersInjector.injectAccountProvider(activationActivity2, this.accountProviderAndMAccountProvider);
        BaseActivity_MembersInjector.injectDiaxSwitcher(activationActivity2, this.diaxSwitcherProvider);
        BaseActivity_MembersInjector.injectTripProvider(activationActivity2, this.tripProvider);
        BaseActivity_MembersInjector.injectManualVinStatusProvider(activationActivity2, this.manualVinStatusProvider);
        BaseActivity_MembersInjector.injectErrorProvider(activationActivity2, this.errorProvider);
        BaseActivity_MembersInjector.injectMileageProvider(activationActivity2, this.mileageProvider);
        BaseActivity_MembersInjector.injectEventBus(activationActivity2, this.eventBusProvider);
        BaseActivity_MembersInjector.injectTracker(activationActivity2, this.trackerProvider);
        // Unlike the base class field, which is handed the provider, this field gets one instance,
        // fetched right now through get().
        activationActivity2.mAccountProvider = (AccountProvider)this.accountProviderAndMAccountProvider.get();
    }

    /**
     * Static factory and the only way to build the injector, since the constructor is private.
     */
    public static ActivationActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProviderAndMAccountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        return new ActivationActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProviderAndMAccountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
    }

}
