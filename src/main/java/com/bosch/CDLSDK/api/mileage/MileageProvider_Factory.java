/*
 * Creates a new MileageProvider on every get by pulling a MileageManager, a MileageCheckService
 * and a DueDateCalculation from the three providers it holds. The providers are checked for null
 * only when the JVM runs with assertions enabled for this class; otherwise a null is stored and
 * fails later at get.
 */
package com.bosch.CDLSDK.api.mileage;

import com.bosch.CDLSDK.managers.mileage.MileageManager;
import com.bosch.CDLSDK.managers.services.databaseservice.MileageCheckService;
import com.bosch.CDLSDK.managers.services.databaseservice.MileageCheckService_Factory;
import com.bosch.CDLSDK.tools.DueDateCalculation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MileageProvider_Factory implements Factory<MileageProvider> {
  /**
   * Read once at class load; true when assertions are off, which skips every null check in the
   * constructor.
   */
  private static boolean assertionsDisabled = !MileageProvider_Factory.class.desiredAssertionStatus();

  private final Provider<MileageManager> managerProvider;

  private final MileageCheckService_Factory mileageCheckServiceProvider;

  private final Factory<DueDateCalculation> dateCalculationProvider;

  @Override
  public MileageProvider get() {
    // No caching here: whether the manager is shared depends on the provider passed in, which
    // DaggerMileageComponent wraps in SingleCheck.
    return new MileageProvider(
      managerProvider.get(), (MileageCheckService) mileageCheckServiceProvider.get(), dateCalculationProvider.get());
  }

  private MileageProvider_Factory(
   Provider<MileageManager> managerProvider, MileageCheckService_Factory mileageCheckServiceProvider, Factory<DueDateCalculation> dateCalculationProvider) {
    if (!assertionsDisabled && managerProvider == null) {
      throw new AssertionError();
    }
    this.managerProvider = managerProvider;
    if (!assertionsDisabled && mileageCheckServiceProvider == null) {
      throw new AssertionError();
    }
    this.mileageCheckServiceProvider = mileageCheckServiceProvider;
    if (!assertionsDisabled && dateCalculationProvider == null) {
      throw new AssertionError();
    }
    this.dateCalculationProvider = dateCalculationProvider;
  }

  public static MileageProvider_Factory create(
    Provider<MileageManager> managerProvider, MileageCheckService_Factory mileageCheckServiceProvider, Factory<DueDateCalculation> dateCalculationProvider) {
    return new MileageProvider_Factory(managerProvider, mileageCheckServiceProvider, dateCalculationProvider);
  }
}
