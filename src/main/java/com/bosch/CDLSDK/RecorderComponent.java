/*
 * Declares the injection component that exposes RecorderProvider and RecorderDatabase, and the
 * module that resolves the database from a Context. Producer.createComponent builds it by fetching
 * UtilsComponent from SDK, filling in a default RecorderModule and constructing
 * DaggerRecorderComponent.
 */
package com.bosch.CDLSDK;

import android.content.Context;

import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.recorder.RecorderDatabase;

import dagger.internal.Preconditions;

public interface RecorderComponent extends IComponent {
   RecorderProvider provide();

   RecorderDatabase provideDB();

   public static class Producer {
      public static DaggerRecorderComponent createComponent() {
         DaggerRecorderComponent.Builder builder = DaggerRecorderComponent.builder();
         // SDK.getComponent must already work here, so SDK.init has to have set the singleton
         // before this runs.
         builder.utilsComponent = Preconditions.checkNotNull(SDK.getComponent(UtilsComponent.class));
         if (builder.recorderModule == null) {
            builder.recorderModule = new RecorderComponent.RecorderModule();
         }
         if (builder.utilsComponent == null) {
            throw new IllegalStateException(new StringBuilder().append(UtilsComponent.class.getCanonicalName())
                    .append(" must be set").toString());
         }
         return new DaggerRecorderComponent(builder, (byte) 0);
      }
   }

   class RecorderModule {
      RecorderDatabase getDatabase(Context context) {
         return RecorderDatabase.getInstance(context);
      }
   }
}
