/*
 * Supplies a RefuelProvider by calling RefuelModule on each get, so every call gives a fresh
 * instance; a null result throws NullPointerException.
 */
package com.bosch.CDLSDK.api.fuel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RefuelComponent_RefuelModule_ProvideFactory implements Factory {

  private final RefuelComponent.RefuelModule module;

  @Override
  public RefuelProvider get() {
    return Preconditions.checkNotNull(
        module.provideRefuelProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private RefuelComponent_RefuelModule_ProvideFactory(RefuelComponent.RefuelModule module) {
    // The assert runs only with assertions enabled; otherwise a null module fails at the first
    // get.
    assert module != null;
    this.module = module;
  }

  public static RefuelComponent_RefuelModule_ProvideFactory create(
          RefuelComponent.RefuelModule module) {
    return new RefuelComponent_RefuelModule_ProvideFactory(module);
  }
}
