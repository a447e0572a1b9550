package de.velleren.connected.setup.manual_vin;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

/**
 * Injects the base-activity dependencies first, then this activity's own providers. The field
 * order here must follow the constructor parameters.
 */
public final class ManualVinEntryActivity_MembersInjector implements MembersInjector<ManualVinEntryActivity> {
    /**
     * With assertions enabled, each constructor argument is checked for null; with assertions off,
     * the null checks are skipped and the values are stored as given.
     */
    private static boolean assertionsDisabled = (!ManualVinEntryActivity_MembersInjector.class.desiredAssertionStatus());
    private final DaggerAppComponent$1 syncManagerProvider;
    private final DaggerAppComponent$2 drivingProvider;
    private final DaggerAppComponent$3 garageProvider;
    private final DaggerAppComponent$4 liveDongleProvider;
    private final DaggerAppComponent$5 accountProvider;
    private final DaggerAppComponent$6 diaxSwitcherProvider;
    private final DaggerAppComponent$7 tripProvider;
    private final DaggerAppComponent$8 manualVinStatusProvider;
    private final DaggerAppComponent$9 errorProvider;
    private final DaggerAppComponent$10 mileageProvider;
    private final DaggerAppComponent$11 eventBusProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;
    private final DaggerAppComponent$19 connectedVehicleProvider;


    @Override
    public void injectMembers(ManualVinEntryActivity instance) {
        // Injecting into null fails fast with a clear message instead of a later
        // NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck wraps the provider so that the sync manager is created lazily and only once
        // per activity.
        instance.syncManager = DoubleCheck.ˏ(this.syncManagerProvider);
        BaseActivity_MembersInjector.injectDrivingProvider(instance, this.drivingProvider);
        BaseActivity_MembersInjector.injectGarageProvider(instance, this.garageProvider);
        BaseActivity_MembersInjector.injectLiveDongleProvider(instance, this.liveDongleProvider);
        BaseActivity_MembersInjector.injectAccountProvider(instance, this.accountProvider);
        BaseActivity_MembersInjector.injectDiaxSwitcherProvider(instance, this.diaxSwitcherProvider);
        BaseActivity_MembersInjector.injectTripProvider(instance, this.tripProvider);
        BaseActivity_MembersInjector.injectManualVinStatusProvider(instance, this.manualVinStatusProvider);
        BaseActivity_MembersInjector.injectErrorProvider(instance, this.errorProvider);
        BaseActivity_MembersInjector.injectMileageProvider(instance, this.mileageProvider);
        BaseActivity_MembersInjector.injectEventBusProvider(instance, this.eventBusProvider);
        BaseActivity_MembersInjector.injectTrackerProvider(instance, this.trackerProvider);
        // The same live dongle provider is handed to the base class as a provider and is resolved
        // here into this activity's own field.
        instance.mLiveDongleProvider = (LiveDongleProvider) this.liveDongleProvider.get();
        instance.connectedVehicleProvider = (ConnectedVehicleProvider) this.connectedVehicleProvider.get();
        instance.manualVinStatusProvider = (ManualVinStatusProvider) this.manualVinStatusProvider.get();
    }

    /**
     * Each argument is checked in order; the first null one raises AssertionError, and the fields
     * after it stay unset.
     */
    private ManualVinEntryActivity_MembersInjector(DaggerAppComponent$1 syncManagerProvider, DaggerAppComponent$2 drivingProvider, DaggerAppComponent$3 garageProvider, DaggerAppComponent$4 liveDongleProviderAndMLiveDongleProvider, DaggerAppComponent$5 accountProvider, DaggerAppComponent$6 diaxSwitcherProvider, DaggerAppComponent$7 tripProvider, DaggerAppComponent$8 manualVinStatusProvider, DaggerAppComponent$9 errorProvider, DaggerAppComponent$10 mileageProvider, DaggerAppComponent$11 eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> trackerProvider, DaggerAppComponent$19 connectedVehicleProvider) {
        if (assertionsDisabled || syncManagerProvider != null) {
            this.syncManagerProvider = syncManagerProvider;
            if (assertionsDisabled || drivingProvider != null) {
                this.drivingProvider = drivingProvider;
                if (assertionsDisabled || garageProvider != null) {
                    this.garageProvider = garageProvider;
                    if (assertionsDisabled || liveDongleProviderAndMLiveDongleProvider != null) {
                        this.liveDongleProvider = liveDongleProviderAndMLiveDongleProvider;
                        if (assertionsDisabled || accountProvider != null) {
                            this.accountProvider = accountProvider;
                            if (assertionsDisabled || diaxSwitcherProvider != null) {
                                this.diaxSwitcherProvider = diaxSwitcherProvider;
                                if (assertionsDisabled || tripProvider != null) {
                                    this.tripProvider = tripProvider;
                                    if (assertionsDisabled || manualVinStatusProvider != null) {
                                        this.manualVinStatusProvider = manualVinStatusProvider;
                                        if (assertionsDisabled || errorProvider != null) {
                                            this.errorProvider = errorProvider;
                                            if (assertionsDisabled || mileageProvider != null) {
                                                this.mileageProvider = mileageProvider;
                                                if (assertionsDisabled || eventBusProvider != null) {
                                                    this.eventBusProvider = eventBusProvider;
                                                    if (assertionsDisabled || trackerProvider != null) {
                                                        this.trackerProvider = trackerProvider;
                                                        if (assertionsDisabled || connectedVehicleProvider != null) {
                                                            this.connectedVehicleProvider = connectedVehicleProvider;
                                                            return;
                                                        }
                                                        throw new AssertionError();
                                                    }
                                                    throw new AssertionError();
                                                }
                                                throw new AssertionError();
                                            }
                                            throw new AssertionError();
                                        }
                                        throw new AssertionError();
                                    }
                                    throw new AssertionError();
                                }
                                throw new AssertionError();
                            }
                            throw new AssertionError();
                        }
                        throw new AssertionError();
                    }
                    throw new AssertionError();
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public static ManualVinEntryActivity_MembersInjector create(DaggerAppComponent$1 syncManagerProvider, DaggerAppComponent$2 drivingProvider, DaggerAppComponent$3 garageProvider, DaggerAppComponent$4 liveDongleProvider, DaggerAppComponent$5 accountProvider, DaggerAppComponent$6 diaxSwitcherProvider, DaggerAppComponent$7 tripProvider, DaggerAppComponent$8 manualVinStatusProvider, DaggerAppComponent$9 errorProvider, DaggerAppComponent$10 mileageProvider, DaggerAppComponent$11 eventBusProvider, Provider<GoogleTagManagerModule.TagTracker> provider, DaggerAppComponent$19 connectedVehicleProvider) {
        return new ManualVinEntryActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, provider, connectedVehicleProvider);
    }
}
