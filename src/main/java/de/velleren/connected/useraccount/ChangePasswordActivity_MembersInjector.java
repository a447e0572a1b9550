/*
 * Fills the activity's injected fields from twelve providers. create builds the injector with one
 * provider per dependency, and the constructor checks each for null when assertions are enabled.
 * injectMembers wraps the sync manager provider lazily and passes the other eleven to the
 * base-class injector's static methods. It then sets the activity's own account provider field, so
 * the account provider is used twice: once given to the base injector and once resolved with
 * get().
 */
package de.velleren.connected.useraccount;

import com.bosch.CDLSDK.api.account.AccountProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class ChangePasswordActivity_MembersInjector
        implements MembersInjector<ChangePasswordActivity> {
    /**
     * True when the class runs without assertions enabled, so the constructor's null checks throw
     * AssertionError only under enabled assertions. Otherwise a null provider is stored and fails
     * only when it is first used.
     */
    private static boolean assertionsDisabled = !ChangePasswordActivity_MembersInjector.class
            .desiredAssertionStatus();
    /**
     * Raw Provider types carry no element type, so the value taken at injection needs an explicit
     * cast.
     */
    private final Provider syncManagerProvider;
    private final Provider drivingProvider;
    private final Provider garageProvider;
    private final Provider liveDongleProvider;
    private final Provider accountProvider;
    private final Provider diaxSwitcherProvider;
    private final Provider tripProvider;
    private final Provider manualVinStatusProvider;
    private final Provider errorProvider;
    private final Provider mileageProvider;
    private final Provider eventBusProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

    /**
     * Private so that instances come only from create; each argument is null-checked before its
     * field is assigned.
     */
    private ChangePasswordActivity_MembersInjector(Provider syncManagerProvider,
            Provider drivingProvider, Provider garageProvider,
            Provider liveDongleProvider, Provider accountProvider, Provider diaxSwitcherProvider,
            Provider tripProvider, Provider manualVinStatusProvider,
            Provider errorProvider, Provider mileageProvider,
            Provider eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        if (!assertionsDisabled && syncManagerProvider == null) {
            throw new AssertionError();
        }
        this.syncManagerProvider = syncManagerProvider;
        if (!assertionsDisabled && drivingProvider == null) {
            throw new AssertionError();
        }
        this.drivingProvider = drivingProvider;
        if (!assertionsDisabled && garageProvider == null) {
            throw new AssertionError();
        }
        this.garageProvider = garageProvider;
        if (!assertionsDisabled && liveDongleProvider == null) {
            throw new AssertionError();
        }
        this.liveDongleProvider = liveDongleProvider;
        if (!assertionsDisabled && accountProvider == null) {
            throw new AssertionError();
        }
        this.accountProvider = accountProvider;
        if (!assertionsDisabled && diaxSwitcherProvider == null) {
            throw new AssertionError();
        }
        this.diaxSwitcherProvider = diaxSwitcherProvider;
        if (!assertionsDisabled && tripProvider == null) {
            throw new AssertionError();
        }
        this.tripProvider = tripProvider;
        if (!assertionsDisabled && manualVinStatusProvider == null) {
            throw new AssertionError();
        }
        this.manualVinStatusProvider = manualVinStatusProvider;
        if (!assertionsDisabled && errorProvider == null) {
            throw new AssertionError();
        }
        this.errorProvider = errorProvider;
        if (!assertionsDisabled && mileageProvider == null) {
            throw new AssertionError();
        }
        this.mileageProvider = mileageProvider;
        if (!assertionsDisabled && eventBusProvider == null) {
            throw new AssertionError();
        }
        this.eventBusProvider = eventBusProvider;
        if (!assertionsDisabled && trackerProvider == null) {
            throw new AssertionError();
        }
        this.trackerProvider = trackerProvider;
    }

    @Override
    public final void injectMembers(ChangePasswordActivity instance) {
        // A null activity fails here with a message before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy wraps the provider so the sync manager is fetched on the first get and
        // the same instance is returned afterwards.
        instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // Base-class fields are filled first, then the subclass's own field at the end of this
        // method.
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
        // Resolves a value immediately, unlike the lazy field above. The cast is needed because
        // the provider is raw and throws ClassCastException if it supplies another type.
        instance.mAccountProvider = (AccountProvider) this.accountProvider.get();
    }

    /**
     * Takes every provider raw, including the tracker; passing that to the constructor's typed
     * parameter is an unchecked conversion.
     */
    public static ChangePasswordActivity_MembersInjector create(Provider syncManagerProvider, Provider drivingProvider,
            Provider garageProvider, Provider liveDongleProvider, Provider accountProvider,
            Provider diaxSwitcherProvider, Provider tripProvider, Provider manualVinStatusProvider,
            Provider errorProvider, Provider mileageProvider,
            Provider eventBusProvider, Provider trackerProvider) {
        return new ChangePasswordActivity_MembersInjector(syncManagerProvider, drivingProvider,
                garageProvider, liveDongleProvider, accountProvider,
                diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider,
                mileageProvider, eventBusProvider, trackerProvider);
    }
}
