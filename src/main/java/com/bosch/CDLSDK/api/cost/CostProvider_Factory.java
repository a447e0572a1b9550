/*
 * Supplies CostProvider instances as a Dagger Factory, backed by a CostManager_Factory that
 * provides the manager.
 */
package com.bosch.CDLSDK.api.cost;

import com.bosch.CDLSDK.managers.CostManager;
import com.bosch.CDLSDK.managers.CostManager_Factory;

import dagger.internal.Factory;

public final class CostProvider_Factory implements Factory<CostProvider> {
  private final CostManager_Factory costManagerProvider;

  @Override
  public final CostProvider get() {
    // Each call asks the manager factory for a CostManager and wraps it in a new CostProvider.
    return new CostProvider((CostManager) costManagerProvider.get());
  }

  private CostProvider_Factory(CostManager_Factory costManagerProvider) {
    // The assert only runs with assertions enabled, so otherwise a null factory is stored and
    // fails later in get.
    assert costManagerProvider != null;
    this.costManagerProvider = costManagerProvider;
  }

  public static CostProvider_Factory create(CostManager_Factory costManagerProvider) {
    return new CostProvider_Factory(costManagerProvider);
  }
}
