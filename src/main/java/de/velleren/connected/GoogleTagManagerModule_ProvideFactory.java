/*
 * Dagger factory whose get() returns a new ContainerHolderSingleton on each call by asking the
 * module. Instances come only from create(), and a null result throws a NullPointerException with
 * the given message.
 */
package de.velleren.connected;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoogleTagManagerModule_ProvideFactory implements Factory<ContainerHolderSingleton> {
  private final GoogleTagManagerModule module;

  private GoogleTagManagerModule_ProvideFactory(GoogleTagManagerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final ContainerHolderSingleton get() {
    return Preconditions.checkNotNull(module.createContainerHolderSingleton(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GoogleTagManagerModule_ProvideFactory create(GoogleTagManagerModule module) {
    return new GoogleTagManagerModule_ProvideFactory(module);
  }
}
