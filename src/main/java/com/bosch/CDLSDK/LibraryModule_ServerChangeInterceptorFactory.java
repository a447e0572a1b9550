/*
 * Supplies the ServerSelection for dependency injection: each get() call pulls the current
 * SharedPreferences from the provider and hands them to LibraryModule.serverChangeInterceptor. A
 * null result makes Preconditions.checkNotNull throw with the message shown, so callers never
 * receive null. create() is the static entry point that wraps a provider.
 */
package com.bosch.CDLSDK;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.internal.webservice.interceptor.ServerSelection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibraryModule_ServerChangeInterceptorFactory implements Factory<ServerSelection> {
   private final Provider<SharedPreferences> preferencesProvider;

   public LibraryModule_ServerChangeInterceptorFactory(Provider<SharedPreferences> preferencesProvider) {
      assert preferencesProvider != null;

      this.preferencesProvider = preferencesProvider;
   }

   @Override
   public final ServerSelection get() {
      return Preconditions.checkNotNull(LibraryModule.serverChangeInterceptor(this.preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<ServerSelection> create(Provider<SharedPreferences> preferencesProvider) {
      return new LibraryModule_ServerChangeInterceptorFactory(preferencesProvider);
   }
}
