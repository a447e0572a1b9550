/*
 * Wraps DownloadContentStrategyComponent.Module as a Dagger Factory. Each get calls the module's
 * provideStrategy and throws NullPointerException on a null result. With the default Module, get
 * throws IllegalStateException before the null check is reached.
 */
package com.bosch.CDLSDK.api.dongle.content;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadContentStrategyComponent_Module_StrategyFactory implements Factory<DownloadContentStrategy> {
  private static boolean assertionsDisabled = !DownloadContentStrategyComponent_Module_StrategyFactory.class.desiredAssertionStatus();
  
  private final DownloadContentStrategyComponent.Module module;
  
  @Override
  public final DownloadContentStrategy get() {
    return (DownloadContentStrategy)Preconditions.checkNotNull(this.module.provideStrategy(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  private DownloadContentStrategyComponent_Module_StrategyFactory(DownloadContentStrategyComponent.Module module) {
    // Runs only when assertions are enabled for this class. Without them, a null module surfaces
    // as NullPointerException on the first get.
    if (!assertionsDisabled && module == null)
      throw new AssertionError(); 
    this.module = module;
  }
  
  public static DownloadContentStrategyComponent_Module_StrategyFactory create(DownloadContentStrategyComponent.Module module) {
    return new DownloadContentStrategyComponent_Module_StrategyFactory(module);
  }
}
