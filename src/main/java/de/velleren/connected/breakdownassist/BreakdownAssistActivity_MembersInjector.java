/*
 * Fills a BreakdownAssistActivity's injected fields from fourteen providers passed to create.
 * injectMembers first sets the base-class fields through BaseActivity_MembersInjector helpers,
 * then resolves the activity's own map, account and location fields at once. The sync manager is
 * wrapped so that it is resolved lazily on first use.
 */
package de.velleren.connected.breakdownassist;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.maps.MapProvider;
import com.bosch.CDLSDK.dongle.track.LocationApi;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class BreakdownAssistActivity_MembersInjector implements MembersInjector<BreakdownAssistActivity>
{

    /**
     * Providers are held as raw types, so their values are cast to the field types inside
     * injectMembers.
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

    private final Provider mapProvider;

    private final Provider locationApiProvider;

    /**
     * Rejects a null target with an explicit NullPointerException before any field is touched.
     */
    @Override
    public final void injectMembers(final BreakdownAssistActivity instance)
    {
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy defers the provider call until the first get() and then returns the
        // same cached value on later calls.
        instance.syncManager = DoubleCheck.lazy(syncManagerProvider);
        BaseActivity_MembersInjector.injectDrivingProvider(instance, drivingProvider);
        BaseActivity_MembersInjector.injectGarageProvider(instance, garageProvider);
        BaseActivity_MembersInjector.injectLiveDongleProvider(instance, liveDongleProvider);
        // The same accountProvider also feeds the activity's own accountProvider field below, so
        // both are resolved from one provider.
        BaseActivity_MembersInjector.injectAccountProvider(instance, accountProvider);
        BaseActivity_MembersInjector.injectDiaxSwitcher(instance, diaxSwitcherProvider);
        BaseActivity_MembersInjector.injectTripProvider(instance, tripProvider);
        BaseActivity_MembersInjector.injectManualVinStatusProvider(instance, manualVinStatusProvider);
        BaseActivity_MembersInjector.injectErrorProvider(instance, errorProvider);
        BaseActivity_MembersInjector.injectMileageProvider(instance, mileageProvider);
        BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
        BaseActivity_MembersInjector.injectTracker(instance, trackerProvider);
        // Each get() is cast to the field type, so a provider bound to a different type throws
        // ClassCastException here.
        instance.mapProvider = (MapProvider)mapProvider.get();
        instance.accountProvider = (AccountProvider)this.accountProvider.get();
        instance.locationApi = (LocationApi)locationApiProvider.get();
    }

    /**
     * The asserts run only when assertions are enabled; otherwise a null provider is stored and
     * causes an error only when injection uses it.
     */
    private BreakdownAssistActivity_MembersInjector(final Provider syncManagerProvider, final Provider drivingProvider, final Provider garageProvider, final Provider liveDongleProvider, final Provider accountProvider, final Provider diaxSwitcherProvider, final Provider tripProvider, final Provider manualVinStatusProvider, final Provider errorProvider, final Provider mileageProvider, final Provider eventBusProvider, final Provider<GoogleTagManagerModule.TagTracker> trackerProvider, final Provider mapProvider, final Provider locationApiProvider)
    {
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
        assert mapProvider != null;
        this.mapProvider = mapProvider;
        assert locationApiProvider != null;
        this.locationApiProvider = locationApiProvider;
    }

    /**
     * The only way to obtain an instance, because the constructor is private; the arguments must
     * follow the constructor's order, since most are raw Provider types and the compiler cannot
     * catch a swap.
     */
    public static BreakdownAssistActivity_MembersInjector create(final Provider syncManagerProvider, final Provider drivingProvider, final Provider garageProvider, final Provider liveDongleProvider, final Provider accountProvider, final Provider diaxSwitcherProvider, final Provider tripProvider, final Provider manualVinStatusProvider, final Provider errorProvider, final Provider mileageProvider, final Provider eventBusProvider, final Provider<GoogleTagManagerModule.TagTracker> trackerProvider, final Provider mapProvider, final Provider locationApiProvider)
    {
        return new BreakdownAssistActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, mapProvider, locationApiProvider);
    }
}
