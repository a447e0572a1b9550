package com.bosch.CDLSDK;

import android.content.Context;

import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the process-wide Database. Each get pulls a context and a Gson and passes them to
 * LibraryModule.getDatabase, which builds the database only on its first call.
 */
public final class LibraryModule_GetDatabaseFactory implements Factory<Database> {
   private final Provider<Context> contextProvider;
   private final Provider<Gson> gsonProvider;

   public LibraryModule_GetDatabaseFactory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
      assert contextProvider != null;
      this.contextProvider = contextProvider;
      assert gsonProvider != null;
      this.gsonProvider = gsonProvider;
   }

   @Override
   public final Database get() {
      // After the first call, the context and Gson passed in are ignored, because getDatabase
      // returns the database it already holds.
      return Preconditions.checkNotNull(LibraryModule.getDatabase(this.contextProvider.get(), this.gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<Database> create(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
      return new LibraryModule_GetDatabaseFactory(contextProvider, gsonProvider);
   }
}
