/*
 * Supplies the licence plate ident presenter by passing the account provider's current value to
 * provideLicensePlateIdent on every get(), with nothing cached between calls.
 */
package de.velleren.connected.setup.vehicle_detection;

import com.bosch.CDLSDK.api.account.AccountProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for LicensePlateIdentComponent.PresenterModule.provideLicensePlateIdent; every get() asks the module
 * anew, with the lazily used dependencies wrapped through DoubleCheck.lazy.
 */
public final class LicensePlateIdentComponent_PresenterModule_LicensePlatePresenterFactory implements Factory<VehicleDetectionPresenter$IdentLicensePlate> {
  private final LicensePlateIdentComponent.PresenterModule module;
  private final Provider<AccountProvider> accountProvider;

  private LicensePlateIdentComponent_PresenterModule_LicensePlatePresenterFactory(LicensePlateIdentComponent.PresenterModule module, Provider<AccountProvider> accountProvider) {
    assert module != null;
    this.module = module;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
  }

  @Override
  public VehicleDetectionPresenter$IdentLicensePlate get() {
    // The AccountProvider is resolved eagerly; VehicleDetectionPresenter$IdentLicensePlate takes
    // one in its constructor and queries it in start() for the tenant's licence plate setting. A
    // null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideLicensePlateIdent(accountProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LicensePlateIdentComponent_PresenterModule_LicensePlatePresenterFactory create(LicensePlateIdentComponent.PresenterModule module, Provider<AccountProvider> accountProvider) {
    return new LicensePlateIdentComponent_PresenterModule_LicensePlatePresenterFactory(module, accountProvider);
  }
}
