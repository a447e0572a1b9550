/*
 * Fills a SettingsActivity's injected fields from twelve providers held since construction. create
 * is the only way to build one, because the constructor is private. When assertions are enabled,
 * every provider passed in must be non-null or an AssertionError is thrown; otherwise they are
 * stored as given. injectMembers rejects a null activity, wraps the sync manager provider in a
 * lazy holder, and passes the other eleven providers to the static inject methods of
 * BaseActivity_MembersInjector. It must run before the activity's onResume or click handlers,
 * which read accountProvider and drivingProvider.
 */
package de.velleren.connected.settings;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity>
{
    /**
     * Unparameterised providers that are held only to be passed on; the type each one yields is
     * settled by the field it ends up in.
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
    /**
     * The only typed provider here, yielding the tag tracker passed to injectTracker.
     */
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    /**
     * Read once when the class loads; it gates every null check in the constructor, so with
     * assertions disabled those checks are skipped entirely.
     */
    private static boolean assertionsDisabled = !SettingsActivity_MembersInjector.class.desiredAssertionStatus();

    @Override
	public final void injectMembers(SettingsActivity instance)
    {
        // Fails at once with a clear message instead of a bare NullPointerException at the first
        // field write.
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy defers the sync manager: the provider is not asked until the activity
        // first calls get(), and later calls return that same instance.
        instance.syncManager = DoubleCheck.lazy(syncManagerProvider);
        // The remaining fields belong to BaseActivity, so they are set through that class's static
        // helpers rather than assigned here; each helper receives the provider itself.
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
    }

    private SettingsActivity_MembersInjector(Provider syncManagerProvider,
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
                                             Provider<GoogleTagManagerModule.TagTracker> trackerProvider)
    {
        // Each check runs before its assignment, so with assertions on the first null provider
        // stops construction and no injector is returned.
        if (!assertionsDisabled && syncManagerProvider == null)
        {
            throw new AssertionError();
        }
        this.syncManagerProvider = syncManagerProvider;
        if (!assertionsDisabled && drivingProvider == null)
        {
            throw new AssertionError();
        }
        this.drivingProvider = drivingProvider;
        if (!assertionsDisabled && garageProvider == null)
        {
            throw new AssertionError();
        }
        this.garageProvider = garageProvider;
        if (!assertionsDisabled && liveDongleProvider == null)
        {
            throw new AssertionError();
        }
        this.liveDongleProvider = liveDongleProvider;
        if (!assertionsDisabled && accountProvider == null)
        {
            throw new AssertionError();
        }
        this.accountProvider = accountProvider;
        if (!assertionsDisabled && diaxSwitcherProvider == null)
        {
            throw new AssertionError();
        }
        this.diaxSwitcherProvider = diaxSwitcherProvider;
        if (!assertionsDisabled && tripProvider == null)
        {
            throw new AssertionError();
        }
        this.tripProvider = tripProvider;
        if (!assertionsDisabled && manualVinStatusProvider == null)
        {
            throw new AssertionError();
        }
        this.manualVinStatusProvider = manualVinStatusProvider;
        if (!assertionsDisabled && errorProvider == null)
        {
            throw new AssertionError();
        }
        this.errorProvider = errorProvider;
        if (!assertionsDisabled && mileageProvider == null)
        {
            throw new AssertionError();
        }
        this.mileageProvider = mileageProvider;
        if (!assertionsDisabled && eventBusProvider == null)
        {
            throw new AssertionError();
        }
        this.eventBusProvider = eventBusProvider;
        if (!assertionsDisabled && trackerProvider == null)
        {
            throw new AssertionError();
        }
        this.trackerProvider = trackerProvider;
    }

    /**
     * Arguments are forwarded in the same order. Eleven of them are raw Providers, so swapping two
     * would not be caught at compile time and callers must keep the parameter order exactly.
     */
    public static SettingsActivity_MembersInjector create(Provider syncManagerProvider,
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
                                                           Provider<GoogleTagManagerModule.TagTracker> trackerProvider)
    {
        return new SettingsActivity_MembersInjector(syncManagerProvider, drivingProvider,
                                                    garageProvider, liveDongleProvider,
                                                    accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
    }
}
