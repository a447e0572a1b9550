/*
 * Fills a PrivacyByDesignActivity's injected fields from twelve providers that are held from
 * construction on. The static create method passes the providers to the private constructor, which
 * stores each one and, only when assertions are enabled, rejects a null one. injectMembers wraps
 * the sync manager provider in a lazy, then fills the members the activity shares with its base
 * class through BaseActivity_MembersInjector, and last resolves the account provider into the
 * activity's own account field. The same account provider feeds both the base class slot and that
 * field.
 */
package de.velleren.connected.usersettings;

import com.bosch.CDLSDK.api.account.AccountProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

/**
 * Holds only the providers and no per-activity state, so one instance can inject any number of
 * activities.
 */
public final class PrivacyByDesignActivity_MembersInjector implements MembersInjector<PrivacyByDesignActivity> {
    /**
     * The only field with a type argument; the rest are raw providers, so values taken from them
     * need casts, as with the account provider in injectMembers.
     */
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider accountProvider;
    private final Provider diaxSwitcherProvider;
    private final Provider drivingProvider;
    private final Provider errorProvider;
    private final Provider eventBusProvider;
    private final Provider garageProvider;
    private final Provider liveDongleProvider;
    private final Provider manualVinStatusProvider;
    private final Provider mileageProvider;
    private final Provider syncManagerProvider;
    private final Provider tripProvider;
    /**
     * True when assertions are off for this class, which makes every null check in the constructor
     * do nothing; with assertions on, a null provider raises AssertionError at construction.
     */
    private static boolean assertionsDisabled = !PrivacyByDesignActivity_MembersInjector.class.desiredAssertionStatus();

    /**
     * Callers must match this parameter order, not the field order: the sync manager provider
     * comes first and the tracker provider last. Because the providers are raw, swapping two of
     * them still compiles but injects the wrong objects.
     */
    public static PrivacyByDesignActivity_MembersInjector create(Provider syncManagerProvider, Provider drivingProvider, Provider garageProvider, Provider liveDongleProvider, Provider accountProvider, Provider diaxSwitcherProvider, Provider tripProvider, Provider manualVinStatusProvider, Provider errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider trackerProvider) {
        return new PrivacyByDesignActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
    }

    private PrivacyByDesignActivity_MembersInjector(Provider syncManagerProvider, Provider drivingProvider, Provider garageProvider, Provider liveDongleProvider, Provider accountProvider, Provider diaxSwitcherProvider, Provider tripProvider, Provider manualVinStatusProvider, Provider errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider trackerProvider) {
        // Each provider is checked and then stored in turn, so the first null one in parameter
        // order is the one that fails.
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
    public final void injectMembers(PrivacyByDesignActivity instance) {
        // A null activity fails at once with a message, before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The sync manager is not created here: DoubleCheck.lazy defers the provider call to the
        // first get on the field and caches that result for later calls.
        instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // Base class members are filled before the activity's own account field, in the same order
        // on every injection.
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
        // Unlike the lazy sync manager, the account provider is called now, once per injection,
        // and its result is stored directly. The cast is needed because the field holds a raw
        // Provider.
        instance.mAccountProvider = (AccountProvider) this.accountProvider.get();
    }
}
