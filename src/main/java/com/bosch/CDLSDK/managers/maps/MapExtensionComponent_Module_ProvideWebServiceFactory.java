/*
 * Returns the Module's MapWebservice on each get(), typed through Factory<MapWebservice>, so no
 * cast is needed. A null result is rejected by Preconditions.checkNotNull with a
 * NullPointerException.
 */
package com.bosch.CDLSDK.managers.maps;

import com.bosch.CDLSDK.managers.services.webservice.MapWebservice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapExtensionComponent_Module_ProvideWebServiceFactory implements Factory<MapWebservice> {
  private final MapExtensionComponent.Module module;

  /**
   * The null check is an assert, so it only runs when assertions are enabled. create() is the only
   * way to build an instance.
   */
  private MapExtensionComponent_Module_ProvideWebServiceFactory(MapExtensionComponent.Module module) {  assert module != null;
    this.module = module;
  }

  @Override
  public MapWebservice get() {    return Preconditions.checkNotNull(
        module.provideWebService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MapExtensionComponent_Module_ProvideWebServiceFactory create(MapExtensionComponent.Module module) {
    return new MapExtensionComponent_Module_ProvideWebServiceFactory(module);
  }
}
