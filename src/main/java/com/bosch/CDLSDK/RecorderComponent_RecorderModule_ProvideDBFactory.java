/*
 * Produces the RecorderDatabase on demand: every get() asks the context provider for a Context and
 * passes it to RecorderModule.getDatabase, so each call does its own lookup and this factory
 * caches nothing.
 */
package com.bosch.CDLSDK;

import android.content.Context;
import javax.inject.Provider;

import com.bosch.CDLSDK.recorder.RecorderDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for RecorderDatabase, resolved from the Context that Provider supplies.
 */
public final class RecorderComponent_RecorderModule_ProvideDBFactory implements Factory {
   private final RecorderComponent.RecorderModule recorderModule;
   private final Provider contextProvider;

   @Override
   public final Object get() {
      // If the module returns a null database, checkNotNull throws with the message shown instead
      // of returning null.
      return (RecorderDatabase) Preconditions.checkNotNull(this.recorderModule.getDatabase((Context)this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   private RecorderComponent_RecorderModule_ProvideDBFactory(RecorderComponent.RecorderModule module, Provider contextProvider) {
      assert module != null;
      this.recorderModule = module;
      assert contextProvider != null;
      this.contextProvider = contextProvider;
   }

   public static RecorderComponent_RecorderModule_ProvideDBFactory create(RecorderComponent.RecorderModule module, Provider contextProvider) {
      return new RecorderComponent_RecorderModule_ProvideDBFactory(module, contextProvider);
   }
}
