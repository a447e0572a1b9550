/*
 * Builds a RecorderProvider for injection; every get() creates a fresh instance around a
 * RecorderManager taken from the wrapped factory, so this class shares no provider between calls.
 */
package com.bosch.CDLSDK;

import com.bosch.CDLSDK.recorder.RecorderManager;

import dagger.internal.Factory;

public final class RecorderProvider_Factory implements Factory {
   private final Factory recorderManagerProvider;

   @Override
   public final Object get() {
      return new RecorderProvider((RecorderManager)this.recorderManagerProvider.get());
   }

   private RecorderProvider_Factory(Factory recorderManagerProvider) {
      assert recorderManagerProvider != null;
      this.recorderManagerProvider = recorderManagerProvider;
   }

   public static RecorderProvider_Factory create(Factory recorderManagerProvider) {
      return new RecorderProvider_Factory(recorderManagerProvider);
   }
}
