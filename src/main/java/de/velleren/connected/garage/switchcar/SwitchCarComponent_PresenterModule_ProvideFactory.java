/*
 * Builds a SwitchCarPresenter on each get call. It first fetches a GarageProvider, a
 * LiveDongleProvider and a DiaxSwitcher from their providers, in that order, and then passes them
 * to the module's provide method. Instances come only from the static create method, which
 * forwards to the private constructor. get never hands out null, because a null result from
 * provide fails with the stated message.
 */
package de.velleren.connected.garage.switchcar;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SwitchCarComponent_PresenterModule_ProvideFactory implements Factory<SwitchCarPresenter> {
  /**
   * True when assertions are off for this class. In that case the constructor skips its null
   * checks and stores a null argument as it is.
   */
  private static boolean assertionsDisabled = !SwitchCarComponent_PresenterModule_ProvideFactory.class.desiredAssertionStatus();

  private final SwitchCarComponent.PresenterModule module;
  private final Provider<GarageProvider> garageProvider;
  private final Provider<LiveDongleProvider> liveDongleProvider;
  private final Provider<DiaxSwitcher> diaxSwitcherProvider;

  @Override
  public final SwitchCarPresenter get() {
    // Each call asks the providers again, so no presenter is cached here. Whether the dependencies
    // are shared depends on those providers.
    return Preconditions.checkNotNull(
        module.provide(this.garageProvider.get(), this.liveDongleProvider.get(), this.diaxSwitcherProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private SwitchCarComponent_PresenterModule_ProvideFactory(SwitchCarComponent.PresenterModule module, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<DiaxSwitcher> diaxSwitcherProvider) {
    // Each argument is checked before it is stored. With assertions on, a null argument throws
    // AssertionError.
    if (!assertionsDisabled && module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (!assertionsDisabled && garageProvider == null) {
      throw new AssertionError();
    }
    this.garageProvider = garageProvider;
    if (!assertionsDisabled && liveDongleProvider == null) {
      throw new AssertionError();
    }
    this.liveDongleProvider = liveDongleProvider;
    if (!assertionsDisabled && diaxSwitcherProvider == null) {
      throw new AssertionError();
    }
    this.diaxSwitcherProvider = diaxSwitcherProvider;
  }

  public static SwitchCarComponent_PresenterModule_ProvideFactory create(SwitchCarComponent.PresenterModule module, Provider<GarageProvider> garageProvider, Provider<LiveDongleProvider> liveDongleProvider, Provider<DiaxSwitcher> diaxSwitcherProvider) {
    return new SwitchCarComponent_PresenterModule_ProvideFactory(module, garageProvider, liveDongleProvider, diaxSwitcherProvider);
  }
}
