/*
 * Dagger factory for the map web service. Each get() pulls a Retrofit from the provider and passes
 * it to MapModule.provideWebService, which builds a new GoogleWebService, so calls do not share an
 * instance; a null result throws. Instances come only from create, which stores both arguments.
 */
package com.bosch.mome.cdl.sdk.internal;

import com.bosch.CDLSDK.managers.services.webservice.MapWebservice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MapModule_ProvideWebServiceFactory implements Factory<MapWebservice> {

  @Override public final MapWebservice get() {  
    return (MapWebservice) Preconditions.checkNotNull(
        module.provideWebService((Retrofit) retrofitProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private final MapModule module;
  private final Provider<Retrofit> retrofitProvider;

  private MapModule_ProvideWebServiceFactory(MapModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MapModule_ProvideWebServiceFactory create(MapModule module, Provider<Retrofit> retrofitProvider) {  
    return new MapModule_ProvideWebServiceFactory(module, retrofitProvider);
  }
}
