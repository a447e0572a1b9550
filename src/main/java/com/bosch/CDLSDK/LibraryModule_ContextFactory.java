package com.bosch.CDLSDK;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A stateless factory shared as one instance. It returns the context stored by
 * LibraryModule.Wrapper, and get throws NullPointerException until a Wrapper has been built.
 */
public final class LibraryModule_ContextFactory implements Factory<Context> {
   private static final LibraryModule_ContextFactory INSTANCE = new LibraryModule_ContextFactory();

   @Override
   public final Context get() {
      return Preconditions.checkNotNull(LibraryModule.context(), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<Context> create() {
      return INSTANCE;
   }
}
