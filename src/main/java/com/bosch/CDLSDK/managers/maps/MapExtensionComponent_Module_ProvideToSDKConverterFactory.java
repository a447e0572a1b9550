/*
 * Yields the to-SDK converter from the wrapped Module on every get(), with no caching.
 * Preconditions.checkNotNull rejects a null result with a NullPointerException.
 */
package com.bosch.CDLSDK.managers.maps;

import com.bosch.CDLSDK.model.misc.Converter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapExtensionComponent_Module_ProvideToSDKConverterFactory implements Factory {
  private final MapExtensionComponent.Module module;

  /**
   * The assert only runs when assertions are enabled. Instances come only from create(), because
   * this constructor is private.
   */
  private MapExtensionComponent_Module_ProvideToSDKConverterFactory(MapExtensionComponent.Module module) {  assert module != null;
    this.module = module;
  }

  @Override
  public Object get() {    return (Converter) Preconditions.checkNotNull(
        module.provideToSDKConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MapExtensionComponent_Module_ProvideToSDKConverterFactory create(MapExtensionComponent.Module module) {
    return new MapExtensionComponent_Module_ProvideToSDKConverterFactory(module);
  }
}
