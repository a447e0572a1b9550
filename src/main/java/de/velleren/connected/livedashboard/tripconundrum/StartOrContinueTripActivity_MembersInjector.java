/*
 * Dagger members injector that fills the injectable fields of StartOrContinueTripActivity. It
 * holds one Provider per dependency, received through create. On injectMembers it first sets the
 * lazy sync manager and hands the base activity's dependencies to BaseActivity_MembersInjector,
 * then resolves the activity's own three fields. The account, live dongle and error Providers
 * serve both steps, so the base class and the subclass draw from the same Provider objects.
 */
package de.velleren.connected.livedashboard.tripconundrum;

import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.bosch.CDLSDK.api.dongle.dongle.DrivingProvider;
import com.bosch.CDLSDK.model.EventBus;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.api.trip.TripProvider;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class StartOrContinueTripActivity_MembersInjector
        implements MembersInjector<StartOrContinueTripActivity> {
    /**
     * Twelve Providers covering the base activity's dependencies; the account, live dongle and
     * error Providers are also read for the subclass's own fields.
     */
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
     * Writes straight into the instance's fields. The base-class part goes first, then the three
     * fields declared on the activity itself, and nothing is read back from the instance.
     */
    @Override
    public final void injectMembers(StartOrContinueTripActivity instance) {
        // A null activity fails fast with a NullPointerException instead of failing on the first
        // field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy wraps the Provider so the sync manager is only obtained on first use,
        // and the same instance is returned afterwards.
        instance.syncManager = DoubleCheck.lazy(syncManagerProvider);
        // Base-class fields are given the Provider objects themselves; what each helper stores is
        // up to BaseActivity_MembersInjector.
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
        // These three fields are resolved eagerly with get at injection time, unlike the
        // base-class helpers above, which receive the Providers; the casts change nothing because
        // get already returns these types.
        instance.mAccountProvider = (AccountProvider) accountProvider.get();
        instance.mLiveDongleProvider = (LiveDongleProvider) liveDongleProvider.get();
        instance.errorProvider = (ErrorProvider) errorProvider.get();
    }

    /**
     * Private, so create is the only way in. The asserts only run when Java assertions are
     * enabled; with them off, a null Provider is stored and fails once injection uses it.
     */
    private StartOrContinueTripActivity_MembersInjector(Provider<SyncManager> syncManagerProvider,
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
                                                        Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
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
    }

    /**
     * Static entry point that passes all twelve Providers straight to the private constructor, in
     * the order listed.
     */
    public static StartOrContinueTripActivity_MembersInjector create(

            Provider<SyncManager> syncManagerProvider,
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
            Provider<GoogleTagManagerModule.TagTracker> trackerProvider) {
        return new StartOrContinueTripActivity_MembersInjector(syncManagerProvider,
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
                trackerProvider);
    }
}
