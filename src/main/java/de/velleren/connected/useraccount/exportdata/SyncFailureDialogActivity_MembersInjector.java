/*
 * Fills the injected fields of a SyncFailureDialogActivity from twelve providers. The static
 * create method builds the injector, and injectMembers is then called once per activity instance.
 * Base-class fields are set first through BaseActivity_MembersInjector helpers, then the
 * subclass's own sync manager and trip provider fields. The sync manager and trip providers serve
 * both the base class and the subclass.
 */
package de.velleren.connected.useraccount.exportdata;

import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.managers.SyncManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class SyncFailureDialogActivity_MembersInjector
        implements MembersInjector<SyncFailureDialogActivity> {
    /**
     * True when assertions are off for this class, in which case every provider null check in the
     * constructor is skipped.
     */
    private static boolean assertionsDisabled =
            !SyncFailureDialogActivity_MembersInjector.class
                    .desiredAssertionStatus();
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider accountProvider;
    private final Provider garageProvider;
    private final Provider liveDongleProvider;
    private final Provider diaxSwitcherProvider;
    private final Provider errorProvider;
    private final Provider eventBusProvider;
    private final Provider manualVinStatusProvider;
    private final Provider mileageProvider;
    private final Provider<TripProvider> tripProvider;
    private final Provider drivingProvider;
    private final Provider<SyncManager> syncManagerProvider;

    /**
     * Private, so instances come only from create. The parameter order here differs from the field
     * order and must match the argument order in create.
     */
    private SyncFailureDialogActivity_MembersInjector(
            Provider<SyncManager> syncManagerProvider,
            Provider drivingProvider,
            Provider garageProvider,
            Provider liveDongleProvider,
            Provider accountProvider,
            Provider diaxSwitcherProvider,
            Provider<TripProvider> tripProvider,
            Provider manualVinStatusProvider,
            Provider errorProvider,
            Provider mileageProvider,
            Provider eventBusProvider,
            Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        // Each check throws AssertionError only when assertions are enabled; otherwise a null
        // provider is stored without complaint.
        if (!assertionsDisabled &&
            syncManagerProvider == null) {
            throw new AssertionError();
        }
        this.syncManagerProvider = syncManagerProvider;
        if (!assertionsDisabled &&
            drivingProvider == null) {
            throw new AssertionError();
        }
        this.drivingProvider = drivingProvider;
        if (!assertionsDisabled &&
            garageProvider == null) {
            throw new AssertionError();
        }
        this.garageProvider = garageProvider;
        if (!assertionsDisabled &&
            liveDongleProvider == null) {
            throw new AssertionError();
        }
        this.liveDongleProvider =
                liveDongleProvider;
        if (!assertionsDisabled &&
            accountProvider == null) {
            throw new AssertionError();
        }
        this.accountProvider = accountProvider;
        if (!assertionsDisabled &&
            diaxSwitcherProvider == null) {
            throw new AssertionError();
        }
        this.diaxSwitcherProvider =
                diaxSwitcherProvider;
        if (!assertionsDisabled &&
            tripProvider == null) {
            throw new AssertionError();
        }
        this.tripProvider = tripProvider;
        if (!assertionsDisabled &&
            manualVinStatusProvider == null) {
            throw new AssertionError();
        }
        this.manualVinStatusProvider =
                manualVinStatusProvider;
        if (!assertionsDisabled &&
            errorProvider == null) {
            throw new AssertionError();
        }
        this.errorProvider = errorProvider;
        if (!assertionsDisabled &&
            mileageProvider == null) {
            throw new AssertionError();
        }
        this.mileageProvider = mileageProvider;
        if (!assertionsDisabled &&
            eventBusProvider == null) {
            throw new AssertionError();
        }
        this.eventBusProvider = eventBusProvider;
        if (!assertionsDisabled && trackerProvider == null) {
            throw new AssertionError();
        }
        this.trackerProvider = trackerProvider;
    }

    /**
     * Passes all twelve providers straight to the constructor in the same order, so a change to
     * one signature must be mirrored in the other.
     */
    public static SyncFailureDialogActivity_MembersInjector
    create(Provider<SyncManager> syncManagerProvider,
           Provider drivingProvider,
           Provider garageProvider,
           Provider liveDongleProvider,
           Provider accountProvider,
           Provider diaxSwitcherProvider,
           Provider<TripProvider> tripProvider,
           Provider manualVinStatusProvider,
           Provider errorProvider,
           Provider mileageProvider,
           Provider eventBusProvider,
           Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        return new SyncFailureDialogActivity_MembersInjector(
                syncManagerProvider, drivingProvider, garageProvider,
                liveDongleProvider, accountProvider,
                diaxSwitcherProvider, tripProvider,
                manualVinStatusProvider, errorProvider, mileageProvider,
                eventBusProvider, trackerProvider);
    }

    /**
     * Base-class members are injected before the subclass's own fields, and both sync manager
     * fields draw on the same provider.
     */
    @Override public void injectMembers(SyncFailureDialogActivity instance) {
        // Thrown whether or not assertions are enabled, unlike the constructor's provider checks.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ((BaseActivity)instance).syncManager = DoubleCheck
                .lazy(syncManagerProvider);
        // The remaining base-class providers are handed to the BaseActivity_MembersInjector
        // helpers one by one, in the same order as the constructor parameters.
        BaseActivity_MembersInjector.injectDrivingProvider(instance,
                drivingProvider);
        BaseActivity_MembersInjector.injectGarageProvider(instance,
                garageProvider);
        BaseActivity_MembersInjector.injectLiveDongleProvider(instance,
                liveDongleProvider);
        BaseActivity_MembersInjector.injectAccountProvider(instance,
                accountProvider);
        BaseActivity_MembersInjector.injectDiaxSwitcher(instance,
                diaxSwitcherProvider);
        BaseActivity_MembersInjector.injectTripProvider(instance,
                tripProvider);
        BaseActivity_MembersInjector.injectManualVinStatusProvider(instance,
                manualVinStatusProvider);
        BaseActivity_MembersInjector.injectErrorProvider(instance,
                errorProvider);
        BaseActivity_MembersInjector.injectMileageProvider(instance,
                mileageProvider);
        BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
        BaseActivity_MembersInjector.injectTracker(instance, trackerProvider);
        // The subclass declares its own syncManager field, which hides BaseActivity's field of the
        // same name. That is why the base field above is reached through a cast and given a lazy
        // wrapper, while this field gets an instance resolved immediately.
        instance.syncManager = syncManagerProvider.get();
        // The trip provider was already passed to the base class above. It is resolved again here
        // for the subclass field that the dialog callback passes to NoTripRunningPrecondition.
        instance.tripProvider = tripProvider.get();
    }
}
