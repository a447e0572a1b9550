/*
 * Supplies a TripManager to Dagger by passing each get() call on to the module's
 * provideTripManager method, and throws if that method returns null.
 */
package com.bosch.CDLSDK.managers.trip;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TripManagerModule_ProvideManagerFactory implements Factory<TripManager> {
  private final TripManagerModule module;

  private TripManagerModule_ProvideManagerFactory(TripManagerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TripManager get() {
    // Nothing is cached here, so each get() calls the module again; whether callers share one
    // TripManager depends on provideTripManager itself.
    return Preconditions.checkNotNull(module.provideTripManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TripManagerModule_ProvideManagerFactory create(TripManagerModule module) {
    return new TripManagerModule_ProvideManagerFactory(module);
  }
}
