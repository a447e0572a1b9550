/*
 * Fills the injected fields of the service type search screen from thirteen providers passed in at
 * construction. injectMembers rejects a null target, wraps the sync manager provider in a lazy
 * handle, and hands eleven providers to the base activity's static inject helpers. It then
 * resolves the reminder provider at once with get(). Instances are made only through create, which
 * passes its arguments to the private constructor in the same order.
 */
package de.velleren.connected.reminders.edit;

import com.bosch.CDLSDK.api.reminder.ReminderProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class ServiceTypesSearchActivity_MembersInjector implements MembersInjector<ServiceTypesSearchActivity> {
    /**
     * Each field holds one constructor argument and is read only in injectMembers. Twelve of them
     * are raw Provider types, so the value type is fixed only by the cast or by the helper that
     * receives it.
     */
    private final Provider drivingProvider;
    private final Provider tripProvider;
    private final Provider manualVinStatusProvider;
    private final Provider mileageProvider;
    private final Provider syncManagerProvider;
    private final Provider garageProvider;
    private final Provider liveDongleProvider;
    private final Provider accountProvider;
    private final Provider diaxSwitcherProvider;
    private final Provider errorProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider reminderProvider;
    private final Provider eventBusProvider;

    @Override
    public void injectMembers(ServiceTypesSearchActivity serviceTypesSearchActivity) {
        // Fails fast with a clear message instead of failing later on the first field assignment.
        if (serviceTypesSearchActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy returns a Lazy that calls the provider at most once, on the first
        // get(), and then caches the result. The sync manager is therefore not built until the
        // activity first asks for it.
        serviceTypesSearchActivity.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // The base activity's fields are set through its own injector's static helpers, so this
        // class does not need access to those fields.
        BaseActivity_MembersInjector.injectDrivingProvider(serviceTypesSearchActivity, this.drivingProvider);
        BaseActivity_MembersInjector.injectGarageProvider(serviceTypesSearchActivity, this.garageProvider);
        BaseActivity_MembersInjector.injectLiveDongleProvider(serviceTypesSearchActivity, this.liveDongleProvider);
        BaseActivity_MembersInjector.injectAccountProvider(serviceTypesSearchActivity, this.accountProvider);
        BaseActivity_MembersInjector.injectDiaxSwitcher(serviceTypesSearchActivity, this.diaxSwitcherProvider);
        BaseActivity_MembersInjector.injectTripProvider(serviceTypesSearchActivity, this.tripProvider);
        BaseActivity_MembersInjector.injectManualVinStatusProvider(serviceTypesSearchActivity, this.manualVinStatusProvider);
        BaseActivity_MembersInjector.injectErrorProvider(serviceTypesSearchActivity, this.errorProvider);
        BaseActivity_MembersInjector.injectMileageProvider(serviceTypesSearchActivity, this.mileageProvider);
        BaseActivity_MembersInjector.injectEventBus(serviceTypesSearchActivity, this.eventBusProvider);
        BaseActivity_MembersInjector.injectTracker(serviceTypesSearchActivity, this.trackerProvider);
        // Unlike the lazy sync manager, the reminder provider is resolved now, during injection.
        // If the provider yields another type, the cast throws ClassCastException.
        serviceTypesSearchActivity.reminderProvider = (ReminderProvider) this.reminderProvider.get();
    }

    /**
     * The parameter order differs from the field order, so callers must follow this signature. The
     * asserts run only when assertions are enabled; otherwise a null provider is stored and only
     * surfaces when injectMembers uses it.
     */
    private ServiceTypesSearchActivity_MembersInjector(Provider syncManagerProvider, Provider drivingProvider, Provider garageProvider, Provider liveDongleProvider, Provider accountProvider, Provider diaxSwitcherProvider, Provider tripProvider, Provider manualVinStatusProvider, Provider errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider trackerProvider, Provider reminderProvider) {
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
        assert reminderProvider != null;
        this.reminderProvider = reminderProvider;
    }

    /**
     * The arguments are forwarded positionally, and most are raw Providers, so passing them in the
     * wrong order would compile and inject the wrong values.
     */
    public static ServiceTypesSearchActivity_MembersInjector create(Provider syncManagerProvider, Provider drivingProvider, Provider garageProvider, Provider liveDongleProvider, Provider accountProvider, Provider diaxSwitcherProvider, Provider tripProvider, Provider manualVinStatusProvider, Provider errorProvider, Provider mileageProvider, Provider eventBusProvider, Provider trackerProvider, Provider reminderProvider) {
        return new ServiceTypesSearchActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, reminderProvider);
    }
}
