/*
 * Fills the dependency fields of a dashboard activity from a fixed set of providers, covering both
 * the fields it inherits from BaseActivity and its own. create hands the providers over once, and
 * they are stored unchanged. injectMembers serves the base-class fields first, through
 * BaseActivity_MembersInjector and a lazy wrapper for the sync manager. It then assigns the
 * dashboard's own fields with instances fetched right away. The garage and sync-manager providers
 * feed both a base-class field and a dashboard field, so whether each pair shares one object
 * depends on the provider's scope.
 */
package de.velleren.connected.dashboard;

import com.bosch.CDLSDK.api.bluetooth.BluetoothProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.managers.SyncManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class DashboardActivity_MembersInjector implements MembersInjector {
    private final DashboardModule_DashboardElementsProviderFactory elementsProvider;
    /**
     * Raw Provider fields return Object from get, so each direct use in injectMembers casts. A
     * provider of the wrong type fails with a ClassCastException only when injection runs.
     */
    private final Provider bluetoothProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final Provider eventBusProvider;
    private final Provider mileageProvider;
    private final Provider errorProvider;
    private final Provider manualVinStatusProvider;
    private final Provider tripProvider;
    private final Provider diaxSwitcherProvider;
    private final Provider accountProvider;
    private final Provider liveDongleProvider;
    private final Provider garageProvider;
    private final Provider drivingProvider;
    private final Provider syncManagerProvider;
    private final DashboardModule_ProvideViewHolderBuilderFactory viewHolderBuilderProvider;

    @Override
    public final void injectMembers(Object obj) {
        DashboardActivity instance = (DashboardActivity) obj;
        // Casting null succeeds in Java, so this check still catches a null argument. A non-null
        // argument of another type fails at the cast above instead.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity baseActivity = (BaseActivity) instance;
        // DoubleCheck.lazy defers the provider call until the sync manager is first requested
        // through this field, and then caches that result.
        baseActivity.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // Base-class members are injected before the subclass fields, and each injector method
        // receives the provider itself rather than an instance.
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
        // The dashboard fields get instances at once because each get runs now. A failing provider
        // therefore aborts injection here, after the base fields are already set.
        instance.garageProvider = (GarageProvider) this.garageProvider.get();
        instance.bluetoothProvider = (BluetoothProvider) this.bluetoothProvider.get();
        instance.elementsProvider = (DashboardItemFactory) this.elementsProvider.get();
        instance.syncManager = (SyncManager) this.syncManagerProvider.get();
        instance.viewHolderBuilder = (ViewHolderBuilder) this.viewHolderBuilderProvider.get();
    }

    private DashboardActivity_MembersInjector(Provider syncManagerProvider,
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
                                              Provider bluetoothProvider,
                                              DashboardModule_DashboardElementsProviderFactory elementsProvider,
                                              DashboardModule_ProvideViewHolderBuilderFactory viewHolderBuilderProvider) {
        // The asserts run only when assertions are enabled. Without them a null provider is not
        // rejected here and fails only later, when injection uses it.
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
        assert bluetoothProvider != null;
        this.bluetoothProvider = bluetoothProvider;
        assert elementsProvider != null;
        this.elementsProvider = elementsProvider;
        assert viewHolderBuilderProvider != null;
        this.viewHolderBuilderProvider = viewHolderBuilderProvider;
    }

    /**
     * The only way to build an injector, since the constructor is private. The parameters are
     * positional and mostly raw Provider, so two of them passed in swapped order still compile,
     * and the mistake shows up only once injection runs.
     */
    public static DashboardActivity_MembersInjector create(Provider syncManagerProvider,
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
                                                           Provider bluetoothProvider,
                                                           DashboardModule_DashboardElementsProviderFactory elementsProvider,
                                                           DashboardModule_ProvideViewHolderBuilderFactory viewHolderBuilderProvider) {
        return new DashboardActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider, bluetoothProvider, elementsProvider, viewHolderBuilderProvider);
    }
}
