/*
 * Adapts DiaxIdentModule to a Dagger Factory. Each get asks the module for a DiaxIdentProvider,
 * which is the shared singleton, and a null result throws NullPointerException.
 */
package com.bosch.CDLSDK.api.dongle.content;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DiaxIdentComponent_DiaxIdentModule_ProvideFactory implements Factory<DiaxIdentProvider> {
  private final DiaxIdentComponent.DiaxIdentModule module;

  private static boolean assertionsDisabled =
      !DiaxIdentComponent_DiaxIdentModule_ProvideFactory.class.desiredAssertionStatus();

  @Override
  public final DiaxIdentProvider get() {
    return (DiaxIdentProvider)
        Preconditions.checkNotNull(
            this.module.provideDiaxIdentProvider(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  private DiaxIdentComponent_DiaxIdentModule_ProvideFactory(
      DiaxIdentComponent.DiaxIdentModule module) {
    // Runs only when assertions are enabled. Without them, a null module fails later, with
    // NullPointerException on the first get.
    if (!assertionsDisabled && module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  public static DiaxIdentComponent_DiaxIdentModule_ProvideFactory create(DiaxIdentComponent.DiaxIdentModule module) {
    return new DiaxIdentComponent_DiaxIdentModule_ProvideFactory(module);
  }
}
