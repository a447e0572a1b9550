/*
 * Fills the injected fields of an ErrorDetailActivity from twelve providers held since
 * construction. injectMembers assigns syncManager directly as a Lazy. It passes each of the other
 * eleven providers to the matching BaseActivity_MembersInjector helper, which handles the
 * inherited fields. onCreate reads an errorProvider field, so injection has to run before onCreate
 * uses it.
 */
package de.velleren.connected.mycar.error;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

/**
 * Dagger calls injectMembers on an existing activity instead of constructing one, since the
 * platform creates activities.
 */
public final class ErrorDetailActivity_MembersInjector implements MembersInjector<ErrorDetailActivity> {

    /**
     * Several providers are raw, untyped references; their values go straight to the helpers or
     * into DoubleCheck.lazy with no cast here.
     */
    private final Provider syncManagerProvider;
    private final Provider drivingProvider;
    private final Provider<GarageProvider> garageProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;
    private final Provider<AccountProvider> accountProvider;
    private final Provider diaxSwitcherProvider;
    private final Provider<TripProvider> tripProvider;
    private final Provider manualVinStatusProvider;
    private final Provider<ErrorProvider> errorProvider;
    private final Provider mileageProvider;
    private final Provider eventBusProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

    /**
     * The asserts take effect only when assertions are enabled, so a null provider may otherwise
     * be stored unchecked.
     */
    private ErrorDetailActivity_MembersInjector(Provider syncManagerProvider, Provider drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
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

    @Override
    public final void injectMembers(ErrorDetailActivity instance) {
        // A null activity is rejected before any field is touched, so no partial injection
        // happens.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // syncManager gets a Lazy that resolves its provider on the first get() and returns the
        // same instance afterwards. It is the only field assigned here directly rather than
        // through a base helper.
        instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        BaseActivity_MembersInjector.injectDrivingProvider(instance, this.drivingProvider);
        BaseActivity_MembersInjector.injectGarageProvider(instance, this.garageProvider);
        BaseActivity_MembersInjector.injectLiveDongleProvider(instance, this.liveDongleProvider);
        BaseActivity_MembersInjector.injectAccountProvider(instance, this.accountProvider);
        BaseActivity_MembersInjector.injectDiaxSwitcher(instance, this.diaxSwitcherProvider);
        BaseActivity_MembersInjector.injectTripProvider(instance, this.tripProvider);
        BaseActivity_MembersInjector.injectManualVinStatusProvider(instance, this.manualVinStatusProvider);
        BaseActivity_MembersInjector.injectErrorProvider(instance, this.errorProvider);
        BaseActivity_MembersInjector.injectMileageProvider(instance, this.mileageProvider);
        BaseActivity_MembersInjector.injectEventBus(instance, this.eventBusProvider);
        BaseActivity_MembersInjector.injectTracker(instance, this.trackerProvider);
    }

    /**
     * Static factory and the way instances are made, since the constructor is private.
     */
    public static ErrorDetailActivity_MembersInjector create(Provider syncManagerProvider, Provider drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        return new ErrorDetailActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
    }
}
