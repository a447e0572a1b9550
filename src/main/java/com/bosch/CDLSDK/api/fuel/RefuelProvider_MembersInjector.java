/*
 * Fills the refuelManager field of a RefuelProvider with a RefuelManager from the factory passed
 * to create, asking that factory again on each injectMembers call.
 */
package com.bosch.CDLSDK.api.fuel;

import com.bosch.CDLSDK.managers.RefuelManager;
import com.bosch.CDLSDK.managers.RefuelManager_Factory;

import dagger.MembersInjector;

public final class RefuelProvider_MembersInjector implements MembersInjector {
  private final RefuelManager_Factory refuelManagerProvider;

  @Override
  public final void injectMembers(Object instance) {
    // Any object that is not a RefuelProvider fails here with ClassCastException, while null
    // passes the cast and is rejected just below.
    RefuelProvider refuelProvider = (RefuelProvider) instance;
    if (refuelProvider == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    refuelProvider.refuelManager = ((RefuelManager) this.refuelManagerProvider.get());
  }

  private RefuelProvider_MembersInjector(RefuelManager_Factory refuelManagerProvider) {
    assert refuelManagerProvider != null;
    this.refuelManagerProvider = refuelManagerProvider;
  }

  public static RefuelProvider_MembersInjector create(RefuelManager_Factory refuelManagerProvider) {
    return new RefuelProvider_MembersInjector(refuelManagerProvider);
  }
}
