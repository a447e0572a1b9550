/*
 * Dagger factory whose get() calls provideFromSDKConverter on the held MapModule and throws on a
 * null result, so each call yields a new Converter. Instances come only from create, which passes
 * the module to the private constructor.
 */
package com.bosch.mome.cdl.sdk.internal;

import com.bosch.CDLSDK.model.misc.Converter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapModule_ProvideFromSDKConverterFactory implements Factory<Converter> {

  @Override public final Converter get() {  
    return (Converter) Preconditions.checkNotNull(
        module.provideFromSDKConverter(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private final MapModule module;

  private MapModule_ProvideFromSDKConverterFactory(MapModule module) {
    assert module != null;
    this.module = module;
  }

  public static MapModule_ProvideFromSDKConverterFactory create(MapModule module) {  
    return new MapModule_ProvideFromSDKConverterFactory(module);
  }
}
