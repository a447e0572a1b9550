/*
 * Supplies the license-plate ident presenter: each get() reads the current AccountProvider from
 * its provider and passes it to PresenterModule.provideIdentLicensePlate, failing with a
 * NullPointerException if the module returns null. No result is cached here, so any reuse depends
 * on the caller, such as the DoubleCheck.lazy wrapper the ident factory puts around it.
 */
package de.velleren.connected.setup.vehicle_detection;

import javax.inject.Provider;
import com.bosch.CDLSDK.api.account.AccountProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class VehicleDetectionComponent_PresenterModule_LicensePlatePresenterFactory
    implements Factory<VehicleDetectionPresenter$IdentLicensePlate> {

  private final VehicleDetectionComponent.PresenterModule module;
  private final Provider<AccountProvider> accountProvider;

  /**
   * Both arguments must be non-null; the asserts enforce this only when assertions are enabled.
   */
  private VehicleDetectionComponent_PresenterModule_LicensePlatePresenterFactory(
      VehicleDetectionComponent.PresenterModule module, Provider<AccountProvider> accountProvider) {
    assert module != null;
    this.module = module;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
  }

  @Override
  public VehicleDetectionPresenter$IdentLicensePlate get() {
    return Preconditions.checkNotNull(
        module.provideIdentLicensePlate(accountProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VehicleDetectionComponent_PresenterModule_LicensePlatePresenterFactory create(
      VehicleDetectionComponent.PresenterModule module, Provider<AccountProvider> accountProvider) {
    return new VehicleDetectionComponent_PresenterModule_LicensePlatePresenterFactory(
        module, accountProvider);
  }
}
