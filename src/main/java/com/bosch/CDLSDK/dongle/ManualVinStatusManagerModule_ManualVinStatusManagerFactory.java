/*
 * Dagger Factory that builds a ManualVinStatusManager by calling the module's provide method with
 * a Database taken from its provider. The module and provider are fixed at construction; each get
 * asks the provider for a Database, but getInstance keeps the first manager it made.
 */
package com.bosch.CDLSDK.dongle;

import com.bosch.CDLSDK.managers.services.databaseservice.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManualVinStatusManagerModule_ManualVinStatusManagerFactory implements Factory<ManualVinStatusManager> {
  /**
   * Same pattern as the other factories: constructor null checks only run when assertions are
   * enabled.
   */
  private static boolean assertionsDisabled = !ManualVinStatusManagerModule_ManualVinStatusManagerFactory.class.desiredAssertionStatus();
  
  private final Provider<Database> databaseProvider;
  
  private final ManualVinStatusManagerModule module;
  
  public ManualVinStatusManagerModule_ManualVinStatusManagerFactory(ManualVinStatusManagerModule module, Provider<Database> databaseProvider) {
    if (!assertionsDisabled && module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (!assertionsDisabled && databaseProvider == null) {
      throw new AssertionError();
    }
    this.databaseProvider = databaseProvider;
  }
  
  public static Factory<ManualVinStatusManager> create(ManualVinStatusManagerModule module, Provider<Database> databaseProvider) {
    return new ManualVinStatusManagerModule_ManualVinStatusManagerFactory(module, databaseProvider);
  }
  
  @Override
  public final ManualVinStatusManager get() {
    // The database provider is called on every get, even though the returned manager ignores it
    // after the first call.
    ManualVinStatusManager manualVinStatusManager = this.module.provideManualVinStatusManager(this.databaseProvider.get());
    // A null from the module becomes a NullPointerException with this message, not a null result.
    return Preconditions.checkNotNull(manualVinStatusManager, "Cannot return null from a non-@Nullable @Provides method");
  }
}
