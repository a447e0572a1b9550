package com.bosch.CDLSDK;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds a new Retrofit on each get from the client and Gson its providers give, through
 * LibraryModule.getRetrofit. The base URL is the backend stored by LibraryModule.Wrapper, so a
 * Wrapper has to be built before get is called.
 */
public final class LibraryModule_GetRetrofitFactory implements Factory<Retrofit> {
   private final Provider<OkHttpClient> clientProvider;
   private final Provider<Gson> gsonProvider;

   public LibraryModule_GetRetrofitFactory(Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
      assert clientProvider != null;
      this.clientProvider = clientProvider;
      assert gsonProvider != null;
      this.gsonProvider = gsonProvider;
   }

   @Override
   public final Retrofit get() {
      return Preconditions.checkNotNull(LibraryModule.getRetrofit(this.clientProvider.get(), this.gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<Retrofit> create(Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
      return new LibraryModule_GetRetrofitFactory(clientProvider, gsonProvider);
   }
}
