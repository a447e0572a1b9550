/*
 * Fills the injected fields of a SystemCheckActivity from a fixed set of providers, in three
 * groups: a lazily created SyncManager, the base-activity dependencies handed to
 * BaseActivity_MembersInjector's static inject methods, and the screen's own SystemCheck and
 * RecorderProvider. The providers are captured once through create and kept for the injector's
 * lifetime, so one injector can fill any number of activities. Each call of injectMembers reads
 * the providers again. SystemCheck comes from a SystemCheck_Factory, whose get builds a new
 * instance on every call, so no two injected activities share one.
 */
package de.velleren.connected.systemcheck;

import com.bosch.CDLSDK.api.account.AccountProvider;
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

import com.bosch.CDLSDK.RecorderProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class SystemCheckActivity_MembersInjector implements MembersInjector<SystemCheckActivity> {

    private final Provider<SyncManager> syncManagerProvider;
    private final Provider<DrivingProvider> drivingProvider;

    private final Provider<GarageProvider> garageProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;
    private final Provider<AccountProvider> accountProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;
    private final Provider<TripProvider> tripProvider;
    private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
    private final Provider<ErrorProvider> errorProvider;
    private final Provider<MileageProvider> mileageProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

    /**
     * Held as the concrete factory type rather than as a Provider; its get constructs a fresh
     * SystemCheck from its own six providers each time it is called.
     */
    private final SystemCheck_Factory systemCheckProvider;
    private final Provider<RecorderProvider> mRecorderProvider;

    /**
     * Each call reads the providers again, so injecting the same activity twice overwrites every
     * field with whatever the providers return at that moment.
     */
    @Override
    public final void injectMembers(SystemCheckActivity instance) {
        // A null activity is rejected at once with a NullPointerException, before any provider is
        // touched.
        if(instance==null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // DoubleCheck.lazy wraps the provider in Dagger's Lazy. No SyncManager is obtained
            // here: the first get on the field asks the provider once, and later gets return that
            // same cached object, also across threads.
            instance.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
            // The base-class dependencies go through BaseActivity_MembersInjector's static helpers
            // rather than direct field writes, and each helper receives the provider itself, not a
            // value taken from it.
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
            // Unlike the SyncManager above, this calls get right away, so a new SystemCheck, with
            // its Context, garage, account, Bluetooth, firmware and live-dongle values resolved,
            // is built during injection.
            instance.systemCheck = this.systemCheckProvider.get();
            // Also resolved eagerly, so any cost of creating the RecorderProvider falls on
            // injection time rather than first use.
            instance.mRecorderProvider = (RecorderProvider) this.mRecorderProvider.get();
        }
    }

    /**
     * Private, so instances come only from create. The constructor only stores its arguments and
     * asks no provider for a value.
     */
    private SystemCheckActivity_MembersInjector(Provider<SyncManager> syncManagerProvider,
                                               Provider<DrivingProvider> drivingProvider,
                                               Provider<GarageProvider> garageProvider,
                                               Provider<LiveDongleProvider> liveDongleProvider,
                                               Provider<AccountProvider> accountProvider,
                                               Provider<DiaxSwitcher> diaxSwitcherProvider,
                                               Provider<TripProvider> tripProvider,
                                               Provider<ManualVinStatusProvider> manualVinStatusProvider,
                                               Provider<ErrorProvider> errorProvider,
                                               Provider<MileageProvider> mileageProvider,
                                               Provider<EventBus> eventBusProvider,
                                               Provider<GoogleTagManagerModule.TagTracker> trackerProvider,
                                               SystemCheck_Factory systemCheckProvider,
                                               Provider<RecorderProvider> mRecorderProvider) {
        // Java assert statements run only when assertions are enabled in the JVM. Otherwise a null
        // provider is stored as it is and first surfaces as a NullPointerException when
        // injectMembers calls it.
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
        assert systemCheckProvider != null;
        this.systemCheckProvider = systemCheckProvider;
        assert mRecorderProvider != null;
        this.mRecorderProvider = mRecorderProvider;
    }

    /**
     * Static entry point that forwards all fourteen providers, in the same order, to the private
     * constructor.
     */
    public static SystemCheckActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider,
                                                                      Provider<DrivingProvider> drivingProvider,
                                                                      Provider<GarageProvider> garageProvider,
                                                                      Provider<LiveDongleProvider> liveDongleProvider,
                                                                      Provider<AccountProvider> accountProvider,
                                                                      Provider<DiaxSwitcher> diaxSwitcherProvider,
                                                                      Provider<TripProvider> tripProvider,
                                                                      Provider<ManualVinStatusProvider> manualVinStatusProvider,
                                                                      Provider<ErrorProvider> errorProvider,
                                                                      Provider<MileageProvider> mileageProvider,
                                                                      Provider<EventBus> eventBusProvider,
                                                                      Provider<GoogleTagManagerModule.TagTracker> trackerProvider,
                                                                      SystemCheck_Factory systemCheckProvider,
                                                                      Provider<RecorderProvider> mRecorderProvider) {
        return new SystemCheckActivity_MembersInjector(syncManagerProvider,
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
                systemCheckProvider,
                mRecorderProvider);
    }
}
