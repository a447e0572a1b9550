/*
 * Dagger factory that, on each get, takes a Context from the injected provider and passes it to
 * PropertiesModule.createSDKProperties; create is a static shortcut to the constructor.
 */
package com.bosch.CDLSDK.tools.properties;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PropertiesModule_ProvidePropertiesFactory implements Factory<SDKProperties> {
  private final PropertiesModule module;

  private final Provider<Context> contextProvider;

  public PropertiesModule_ProvidePropertiesFactory(
      PropertiesModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public final SDKProperties get() {
    // A null result from the module throws NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(module.createSDKProperties(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SDKProperties> create(PropertiesModule module, Provider<Context> contextProvider) {
    return new PropertiesModule_ProvidePropertiesFactory(module, contextProvider);
  }
}
