/*
 * Dagger factory that builds a new DueDateCalculation on every get(), taking a MileageCheckService
 * from the provider each time.
 */
package com.bosch.CDLSDK.tools;

import com.bosch.CDLSDK.managers.services.databaseservice.MileageCheckService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DueDateCalculation_Factory implements Factory<DueDateCalculation> {
  private final Provider<MileageCheckService> mileageCheckServiceProvider;

  public DueDateCalculation_Factory(Provider<MileageCheckService> mileageCheckServiceProvider) {
    // The null check runs only when JVM assertions are enabled.
    assert mileageCheckServiceProvider != null;
    this.mileageCheckServiceProvider = mileageCheckServiceProvider;
  }

  @Override
  public DueDateCalculation get() {
    return new DueDateCalculation(mileageCheckServiceProvider.get());
  }

  /**
   * Static entry point that wraps the provider in a new factory.
   */
  public static Factory<DueDateCalculation> create(
      Provider<MileageCheckService> mileageCheckServiceProvider) {
    return new DueDateCalculation_Factory(mileageCheckServiceProvider);
  }
}
