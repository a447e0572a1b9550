/*
 * Dagger factory that turns StartOrContinueComponent.PresenterModule into a Provider of
 * StartOrContinuePresenter. The static create method wires the module together with one Provider
 * per SDK dependency. Each get call then pulls a value from every Provider and hands them to
 * createPresenter, which chooses the presenter class from the flag the module stored.
 */
package de.velleren.connected.livedashboard.tripconundrum;

import javax.inject.Provider;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class StartOrContinueComponent_PresenterModule_ProvideFactory
        implements Factory<StartOrContinuePresenter> {
    private final StartOrContinueComponent.PresenterModule module;

    private final Provider<LiveDongleProvider> liveDongleProvider;

    private final Provider<ErrorProvider> errorProvider;

    private final Provider<AccountProvider> accountProvider;

    private final Provider<TripProvider> tripProvider;

    private final Provider<GarageProvider> garageProvider;

    /**
     * Nothing is cached here: createPresenter constructs with new, so each get returns a separate
     * presenter instance. A null result from the module becomes a NullPointerException with the
     * message below instead of being returned.
     */
    @Override
    public final StartOrContinuePresenter get() {
        return Preconditions.checkNotNull(
                module.createPresenter(
                        (LiveDongleProvider) liveDongleProvider.get(),
                        (ErrorProvider) errorProvider.get(),
                        (AccountProvider) accountProvider.get(),
                        (TripProvider) tripProvider.get(),
                        (GarageProvider) garageProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The assert statements only run when Java assertions are enabled; with them off, a null
     * argument is stored and fails later, on get.
     */
    private StartOrContinueComponent_PresenterModule_ProvideFactory(
            StartOrContinueComponent.PresenterModule module,
            Provider<LiveDongleProvider> liveDongleProvider,
            Provider<ErrorProvider> errorProvider,
            Provider<AccountProvider> accountProvider,
            Provider<TripProvider> tripProvider,
            Provider<GarageProvider> garageProvider) {
        assert module != null;
        this.module = module;
        assert liveDongleProvider != null;
        this.liveDongleProvider = liveDongleProvider;
        assert errorProvider != null;
        this.errorProvider = errorProvider;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert tripProvider != null;
        this.tripProvider = tripProvider;
        assert garageProvider != null;
        this.garageProvider = garageProvider;
    }

    /**
     * This is the only way to build the factory, since the constructor is private; the arguments
     * are passed through unchanged and in the same order.
     */
    public static StartOrContinueComponent_PresenterModule_ProvideFactory create(
            StartOrContinueComponent.PresenterModule module,
            Provider<LiveDongleProvider> liveDongleProvider,
            Provider<ErrorProvider> errorProvider,
            Provider<AccountProvider> accountProvider,
            Provider<TripProvider> tripProvider,
            Provider<GarageProvider> garageProvider) {
        return new StartOrContinueComponent_PresenterModule_ProvideFactory(module,
                liveDongleProvider,
                errorProvider,
                accountProvider,
                tripProvider,
                garageProvider);
    }
}
