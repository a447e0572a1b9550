/*
 * Fills MapActivity's injected fields. Thirteen providers are handed in through create in a fixed
 * order. Each inherited BaseActivity field is filled through a BaseActivity_MembersInjector
 * helper, and the map provider is filled directly. syncManager is wrapped for lazy resolution,
 * while mMapProvider is resolved at injection time.
 */
package de.velleren.connected.triplog;

import com.bosch.CDLSDK.api.maps.MapProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link
 * MapActivity}.
 *
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MapActivity_MembersInjector implements MembersInjector<MapActivity> {
    // Untyped, so a provider of the wrong kind is not caught at compile time.
    private final Provider syncManagerProvider;

    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

    private final Provider<MapProvider> mMapProvider;

    // Most parameters are raw, so the order must match create and injectMembers exactly. Swapping
    // two providers would still compile.
    private MapActivity_MembersInjector(
            Provider syncManagerProvider,
            Provider drivingProvider,
            Provider garageProvider,
            Provider liveDongleProvider,
            Provider accountProvider,
            Provider diaxSwitcherProvider,
            Provider tripProvider,
            Provider manualVinStatusProvider,
            Provider errorProvider,
            Provider mileageProvider,
            Provider eventBusProvider,
            Provider<GoogleTagManagerModule.TagTracker> trackerProvider,
            Provider<MapProvider> mMapProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider is stored
        // without complaint and fails only when used.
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
        this.mMapProvider = mMapProvider;
    }

    // Fields declared below the constructor are still assigned by it; declaration order has no
    // effect here.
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

    // Takes raw providers for every argument, including tracker and map, and passes them on
    // through unchecked conversion. The suppressed warnings cover this.
    public static MapActivity_MembersInjector create(
            Provider syncManagerProvider,
            Provider drivingProvider,
            Provider garageProvider,
            Provider liveDongleProvider,
            Provider accountProvider,
            Provider diaxSwitcherProvider,
            Provider tripProvider,
            Provider manualVinStatusProvider,
            Provider errorProvider,
            Provider mileageProvider,
            Provider eventBusProvider,
            Provider trackerProvider,
            Provider mMapProvider) {
        return new MapActivity_MembersInjector(
                syncManagerProvider,
                drivingProvider,
                garageProvider,
                liveDongleProvider,
                accountProvider,
                diaxSwitcherProvider,
                tripProvider,
                manualVinStatusProvider,
                errorProvider,
                mileageProvider,
                eventBusProvider,
                trackerProvider,
                mMapProvider);
    }

    @Override
    public void injectMembers(MapActivity instance) {
        // A null activity fails immediately, before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy resolves syncManager on its first get() and returns that same instance
        // afterwards.
        instance.syncManager = DoubleCheck.lazy(syncManagerProvider);
        // Each inherited field is filled through its BaseActivity helper, which receives the
        // provider itself.
        BaseActivity_MembersInjector.injectDrivingProvider(instance, drivingProvider);
        BaseActivity_MembersInjector.injectGarageProvider(instance, garageProvider);
        BaseActivity_MembersInjector.injectLiveDongleProvider(instance, liveDongleProvider);
        BaseActivity_MembersInjector.injectAccountProvider(instance, accountProvider);
        BaseActivity_MembersInjector.injectDiaxSwitcher(instance, diaxSwitcherProvider);
        BaseActivity_MembersInjector.injectTripProvider(instance, tripProvider);
        BaseActivity_MembersInjector.injectManualVinStatusProvider(instance, manualVinStatusProvider);
        BaseActivity_MembersInjector.injectErrorProvider(instance, errorProvider);
        BaseActivity_MembersInjector.injectMileageProvider(instance, mileageProvider);
        BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
        BaseActivity_MembersInjector.injectTracker(instance, trackerProvider);
        // Resolved now, unlike syncManager, so the activity holds whatever the provider returns at
        // injection time.
        instance.mMapProvider = mMapProvider.get();
    }
}
