/*
 * Fills a login activity's injected members from twelve providers held since construction. The
 * create factory takes the providers in one fixed order and hands them to the private constructor.
 * The constructor stores each one and, when assertions are enabled, rejects the first null with an
 * AssertionError. injectMembers sets the sync manager field directly as a lazy wrapper and passes
 * each other provider to the matching static helper of the base activity's injector.
 */
package de.velleren.connected.login.login;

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

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.velleren.connected.BaseActivity_MembersInjector;
import de.velleren.connected.GoogleTagManagerModule;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector {
    /**
     * Read once when the class loads. It is true when assertions are off for this class, and then
     * the constructor skips every null check and stores whatever it is given, nulls included.
     */
    private static boolean assertionsDisabled = (!LoginActivity_MembersInjector.class.desiredAssertionStatus());
    /**
     * One provider per injected member, assigned only in the constructor.
     */
    private final Provider<EventBus> eventBusProvider;
    private final Provider<AccountProvider> accountProvider;
    private final Provider<SyncManager> syncManagerProvider;
    private final Provider<DrivingProvider> drivingProvider;
    private final Provider<TripProvider> tripProvider;
    private final Provider<ManualVinStatusProvider> manualVinStatusProvider;
    private final Provider<ErrorProvider> errorProvider;
    private final Provider<MileageProvider> mileageProvider;
    private final Provider<GarageProvider> garageProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;
    private final Provider<DiaxSwitcher> diaxSwitcherProvider;
    private final Provider<GoogleTagManagerModule.TagTracker> trackerProvider;

    @Override
    public final void injectMembers(Object obj) {
        // The cast happens before the null test. A null argument passes the cast and then hits the
        // explicit NullPointerException, while an object of another type fails the cast with a
        // ClassCastException.
        LoginActivity loginActivity = (LoginActivity) obj;
        if (loginActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy defers the provider: the sync manager is fetched on the first get of
        // the wrapper, and the same instance is returned after that.
        loginActivity.syncManager = DoubleCheck.lazy(this.syncManagerProvider);
        // Every other member goes through the base activity's injector helpers, one provider each,
        // in this order.
        BaseActivity_MembersInjector.injectDrivingProvider(loginActivity, this.drivingProvider);
        BaseActivity_MembersInjector.injectGarageProvider(loginActivity, this.garageProvider);
        BaseActivity_MembersInjector.injectLiveDongleProvider(loginActivity, this.liveDongleProvider);
        BaseActivity_MembersInjector.injectAccountProvider(loginActivity, this.accountProvider);
        BaseActivity_MembersInjector.injectDiaxSwitcher(loginActivity, this.diaxSwitcherProvider);
        BaseActivity_MembersInjector.injectTripProvider(loginActivity, this.tripProvider);
        BaseActivity_MembersInjector.injectManualVinStatusProvider(loginActivity, this.manualVinStatusProvider);
        BaseActivity_MembersInjector.injectErrorProvider(loginActivity, this.errorProvider);
        BaseActivity_MembersInjector.injectMileageProvider(loginActivity, this.mileageProvider);
        BaseActivity_MembersInjector.injectEventBus(loginActivity, this.eventBusProvider);
        BaseActivity_MembersInjector.injectTracker(loginActivity, this.trackerProvider);
    }

    /**
     * The parameter order here (sync manager first, tracker last) differs from the field
     * declarations. Callers must follow this signature, because each value is passed straight on
     * to the constructor in the same order.
     */
    public static LoginActivity_MembersInjector create(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider) {
        return new LoginActivity_MembersInjector(syncManagerProvider, drivingProvider, garageProvider, liveDongleProvider, accountProvider, diaxSwitcherProvider, tripProvider, manualVinStatusProvider, errorProvider, mileageProvider, eventBusProvider, trackerProvider);
    }

    private LoginActivity_MembersInjector(Provider<SyncManager> syncManagerProvider, Provider<DrivingProvider> drivingProvider, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<AccountProvider> accountProvider, Provider<DiaxSwitcher> diaxSwitcherProvider, Provider<TripProvider> tripProvider, Provider<ManualVinStatusProvider> manualVinStatusProvider, Provider<ErrorProvider> errorProvider, Provider<MileageProvider> mileageProvider, Provider<EventBus> eventBusProvider, Provider trackerProvider) {
        // The nested checks run in parameter order. Example with assertions enabled: a null
        // garageProvider leaves syncManagerProvider and drivingProvider stored and throws
        // AssertionError before any later field is set. With assertions disabled, every condition
        // is true at once, so all twelve fields are assigned.
        if (assertionsDisabled || syncManagerProvider != null) {
            this.syncManagerProvider = syncManagerProvider;
            if (assertionsDisabled || drivingProvider != null) {
                this.drivingProvider = drivingProvider;
                if (assertionsDisabled || garageProvider != null) {
                    this.garageProvider = garageProvider;
                    if (assertionsDisabled || liveDongleProvider != null) {
                        this.liveDongleProvider = liveDongleProvider;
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
                                                        // The only exit without an error, reached once all
                                                        // twelve fields have been assigned.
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
        // Reached when syncManagerProvider is null and assertions are enabled, before any field is
        // set.
        throw new AssertionError();
    }
}
