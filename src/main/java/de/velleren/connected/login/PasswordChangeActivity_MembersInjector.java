/*
 * Dagger members injector for the password-change screen. It holds one provider per dependency and
 * writes the values into the activity's fields when injectMembers is called. Providers are checked
 * for null at construction, but only when JVM assertions are enabled. Base-class fields are filled
 * through BaseActivity_MembersInjector's static helpers. After that, the screen's own
 * mAccountProvider is filled from the same account provider.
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

public final class PasswordChangeActivity_MembersInjector implements MembersInjector {
    /**
     * Computed once from the class's desired assertion status; each null check below only throws
     * when assertions are on.
     */
    private static boolean assertionsDisabled;
    /**
     * Each provider is stored unresolved; no value is fetched until injectMembers runs.
     */
    private final Provider<SyncManager> syncManagerProvider;
    private final Provider<DrivingProvider> drivingProvider;
    private final Provider<GarageProvider> garageProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;
    /**
     * Used twice in injectMembers: once for the base class field and once for the subclass's own
     * mAccountProvider.
     */
    private final Provider<AccountProvider> accountProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;
    private final Provider<TripProvider> tripProvider;
    private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
    private final Provider<ErrorProvider> errorProvider;
    private final Provider<MileageProvider> mileageProvider;
    private final Provider<EventBus> eventBusProvider;
    /**
     * The matching constructor parameter is a raw Provider, so the type given here is not checked
     * at the call site.
     */
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

    static {
        // Reads the class's desired assertion status at load time. Built with assertions disabled,
        // assertionsDisabled is true and every check below is skipped.
        assertionsDisabled = !PasswordChangeActivity_MembersInjector.class.desiredAssertionStatus();
    }

    /**
     * Private, so instances come only from create. With assertions disabled, a null provider is
     * stored as it is.
     */
    private PasswordChangeActivity_MembersInjector(final Provider<SyncManager> syncManagerProvider, final Provider<DrivingProvider> drivingProvider, final Provider<GarageProvider> garageProvider, final Provider<LiveDongleProvider> liveDongleProvider, final Provider<AccountProvider> accountProvider, final Provider<DiaxSwitcher> diaxSwitcherProvider, final Provider<TripProvider> tripProvider, final Provider<ManualVinStatusProvider> manualVinStatusProvider, final Provider<ErrorProvider> errorProvider, final Provider<MileageProvider> mileageProvider, final Provider<EventBus> eventBusProvider, final Provider trackerProvider) {
        if (!PasswordChangeActivity_MembersInjector.assertionsDisabled && syncManagerProvider == null) {
            throw new AssertionError();
        }
        this.syncManagerProvider = syncManagerProvider;
        if (!PasswordChangeActivity_MembersInjector.assertionsDisabled && drivingProvider == null) {
            throw new AssertionError();
        }
        this.drivingProvider = drivingProvider;
        if (!PasswordChangeActivity_MembersInjector.assertionsDisabled && garageProvider == null) {
            throw new AssertionError();
        }
        this.garageProvider = garageProvider;
        if (!PasswordChangeActivity_MembersInjector.assertionsDisabled && liveDongleProvider == null) {
            throw new AssertionError();
        }
        this.liveDongleProvider = liveDongleProvider;
        if (!PasswordChangeActivity_MembersInjector.assertionsDisabled && accountProvider == null) {
            throw new AssertionError();
        }
        this.accountProvider = accountProvider;
        if (!PasswordChangeActivity_MembersInjector.assertionsDisabled && diaxSwitcherProvider == null) {
            throw new AssertionError();
        }
        this.diaxSwitcherProvider = diaxSwitcherProvider;
        if (!PasswordChangeActivity_MembersInjector.assertionsDisabled && tripProvider == null) {
            throw new AssertionError();
        }
        this.tripProvider = tripProvider;
        if (!PasswordChangeActivity_MembersInjector.assertionsDisabled && manualVinStatusProvider == null) {
            throw new AssertionError();
        }
        this.manualVinStatusProvider = manualVinStatusProvider;
        if (!PasswordChangeActivity_MembersInjector.assertionsDisabled && errorProvider == null) {
            throw new AssertionError();
        }
        this.errorProvider = errorProvider;
        if (!PasswordChangeActivity_MembersInjector.assertionsDisabled && mileageProvider == null) {
            throw new AssertionError();
        }
        this.mileageProvider = mileageProvider;
        if (!PasswordChangeActivity_MembersInjector.assertionsDisabled && eventBusProvider == null) {
            throw new AssertionError();
        }
        this.eventBusProvider = eventBusProvider;
        if (!PasswordChangeActivity_MembersInjector.assertionsDisabled && trackerProvider == null) {
            throw new AssertionError();
        }
        this.trackerProvider = trackerProvider;
    }

    /**
     * Static factory with the same argument order as the constructor; it adds no logic of its own.
     */
    public static PasswordChangeActivity_MembersInjector create(final Provider<SyncManager> syncManagerProvider, final Provider<DrivingProvider> drivingProvider, final Provider<GarageProvider> garageProvider, final Provider<LiveDongleProvider> liveDongleProvider, final Provider<AccountProvider> accountProvider, final Provider<DiaxSwitcher> diaxSwitcherProvider, final Provider<TripProvider> tripProvider, final Provider<ManualVinStatusProvider> manualVinStatusProvider, final Provider<ErrorProvider> errorProvider, final Provider<MileageProvider> mileageProvider, final Provider<EventBus> eventBusProvider, final Provider trackerProvider) {
        return new PasswordChangeActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
    }

    @Override
    public final void injectMembers(final Object o) {
        final PasswordChangeActivity passwordChangeActivity = (PasswordChangeActivity) o;
        if (passwordChangeActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy wraps the provider, so the sync manager is resolved on the first get
        // and that value is cached for the activity.
        passwordChangeActivity.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // Base class fields are filled through the base injector's helpers with the providers
        // themselves; what each helper does with its provider is decided there.
        BaseActivity_MembersInjector.injectDrivingProvider(passwordChangeActivity, this.drivingProvider);
        BaseActivity_MembersInjector.injectGarageProvider(passwordChangeActivity, this.garageProvider);
        BaseActivity_MembersInjector.injectLiveDongleProvider(passwordChangeActivity, this.liveDongleProvider);
        BaseActivity_MembersInjector.injectAccountProvider(passwordChangeActivity, this.accountProvider);
        BaseActivity_MembersInjector.injectDiaxSwitcher(passwordChangeActivity, this.diaxSwitcherProvider);
        BaseActivity_MembersInjector.injectTripProvider(passwordChangeActivity, this.tripProvider);
        BaseActivity_MembersInjector.injectManualVinStatusProvider(passwordChangeActivity, this.manualVinStatusProvider);
        BaseActivity_MembersInjector.injectErrorProvider(passwordChangeActivity, this.errorProvider);
        BaseActivity_MembersInjector.injectMileageProvider(passwordChangeActivity, this.mileageProvider);
        BaseActivity_MembersInjector.injectEventBus(passwordChangeActivity, this.eventBusProvider);
        BaseActivity_MembersInjector.injectTracker(passwordChangeActivity, this.trackerProvider);
        // get is called here, so the account provider is resolved during injection. Whether this
        // is the same instance the base class gets depends on the provider's scope.
        passwordChangeActivity.mAccountProvider = (AccountProvider) this.accountProvider.get();
    }
}
