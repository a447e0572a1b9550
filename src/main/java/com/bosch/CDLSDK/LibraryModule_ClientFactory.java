/*
 * Adapts LibraryModule.client to a Factory. It holds one provider for each argument, and on each
 * get it pulls a value from every provider and builds a new OkHttpClient with a new
 * OkHttpClient.Builder. Whether the ServerSelection is shared is decided by the provider passed
 * in, not here.
 */
package com.bosch.CDLSDK;

import android.content.Context;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.internal.EventBusWriter;
import com.bosch.CDLSDK.internal.webservice.interceptor.ServerSelection;
import com.bosch.CDLSDK.tools.properties.SDKProperties;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class LibraryModule_ClientFactory implements Factory<OkHttpClient> {
   private final Provider<ServerSelection> serverSelectionProvider;
   private final Provider<Gson> gsonProvider;
   private final Provider<SharedPreferences> encryptedPreferencesProvider;
   private final Provider<SharedPreferences> preferencesProvider;
   private final Provider<EventBusWriter> eventBusWriterProvider;
   private final Provider<SDKProperties> propertiesProvider;
   private final Provider<Context> contextProvider;

   public LibraryModule_ClientFactory(Provider<ServerSelection> serverSelectionProvider, Provider<Gson> gsonProvider,
         Provider<SharedPreferences> encryptedPreferencesProvider, Provider<SharedPreferences> preferencesProvider,
         Provider<EventBusWriter> eventBusWriterProvider, Provider<SDKProperties> propertiesProvider,
         Provider<Context> contextProvider) {
      // The asserts check only when assertions are enabled; otherwise a null provider is stored
      // and fails with NullPointerException in get.
      assert serverSelectionProvider != null;
      this.serverSelectionProvider = serverSelectionProvider;
      assert gsonProvider != null;
      this.gsonProvider = gsonProvider;
      assert encryptedPreferencesProvider != null;
      this.encryptedPreferencesProvider = encryptedPreferencesProvider;
      assert preferencesProvider != null;
      this.preferencesProvider = preferencesProvider;
      assert eventBusWriterProvider != null;
      this.eventBusWriterProvider = eventBusWriterProvider;
      assert propertiesProvider != null;
      this.propertiesProvider = propertiesProvider;
      assert contextProvider != null;
      this.contextProvider = contextProvider;
   }

   @Override
   public final OkHttpClient get() {
      // Providers are read left to right in client's parameter order. The two SharedPreferences
      // providers have the same type, so passing them in the wrong order compiles but swaps the
      // encrypted and plain preferences.
      return Preconditions.checkNotNull(LibraryModule.client(this.serverSelectionProvider.get(), this.gsonProvider.get(),
            this.encryptedPreferencesProvider.get(), this.preferencesProvider.get(), this.eventBusWriterProvider.get(),
            this.propertiesProvider.get(), this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   /**
    * Returns a new factory on each call, so factories made from the same providers still build
    * separate clients.
    */
   public static Factory<OkHttpClient> create(Provider<ServerSelection> serverSelectionProvider, Provider<Gson> gsonProvider,
         Provider<SharedPreferences> encryptedPreferencesProvider, Provider<SharedPreferences> preferencesProvider,
         Provider<EventBusWriter> eventBusWriterProvider, Provider<SDKProperties> propertiesProvider,
         Provider<Context> contextProvider) {
      return new LibraryModule_ClientFactory(serverSelectionProvider, gsonProvider, encryptedPreferencesProvider,
            preferencesProvider, eventBusWriterProvider, propertiesProvider, contextProvider);
   }
}
