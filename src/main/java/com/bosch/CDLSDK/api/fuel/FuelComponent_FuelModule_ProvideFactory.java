/*
 * Supplies the FuelProvider by asking FuelModule, passing it the component taken from
 * componentProvider; a null result from the module throws NullPointerException.
 */
package com.bosch.CDLSDK.api.fuel;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

public final class FuelComponent_FuelModule_ProvideFactory implements Factory {

  private final FuelComponent.FuelModule module;

  private final Factory<FuelComponent> componentProvider;

  /**
   * Because FuelModule delegates to FuelProvider.getInstance, every get after the first returns
   * the same instance.
   */
  @Override
  public FuelProvider get() {
    return Preconditions.checkNotNull(
        module.provideFuelProvider((FuelComponent) componentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private FuelComponent_FuelModule_ProvideFactory(
          FuelComponent.FuelModule module, Factory<FuelComponent> componentProvider) {
    // These asserts run only with assertions enabled; otherwise a null module surfaces as a
    // NullPointerException at the first get.
    assert module != null;
    this.module = module;
    assert componentProvider != null;
    this.componentProvider = componentProvider;
  }

  public static FuelComponent_FuelModule_ProvideFactory create(
          FuelComponent.FuelModule module, Factory<FuelComponent> componentProvider) {
    return new FuelComponent_FuelModule_ProvideFactory(module, componentProvider);
  }
}
