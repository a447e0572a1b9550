/*
 * Wires the recorder's object graph by hand. The context and SDK properties come from the
 * builder's UtilsComponent, and the database factory is made from the builder's recorder module
 * and that context. The recorder manager factory takes the database and the properties, and the
 * recorder provider factory takes the manager. The constructor runs initialize, so provide and
 * provideDB can be called at once, and each call asks its factory again.
 */
package com.bosch.CDLSDK;

import android.content.Context;

import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.recorder.RecorderDatabase;
import com.bosch.CDLSDK.recorder.RecorderManager_Factory;
import com.bosch.CDLSDK.tools.properties.SDKProperties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerRecorderComponent implements RecorderComponent {
   private Factory<Context> contextProvider;
   private RecorderComponent_RecorderModule_ProvideDBFactory provideDBProvider;
   private Factory<SDKProperties> propProvider;
   private Factory recorderManagerProvider;
   private RecorderProvider_Factory recorderProviderProvider;

   /**
    * The builder's fields are read once here, so setting them on the builder after the component
    * exists has no effect.
    */
   DaggerRecorderComponent(final Builder builder, byte b) {
      assert builder != null;
      initialize(builder);
   }

   public static Builder builder() {
      return new Builder();
   }

   @SuppressWarnings("unchecked")
   private void initialize(final Builder builder) {
      this.contextProvider = new Factory<Context>() {
         // Copies the component when initialize runs; a null utilsComponent fails only when get is
         // first called.
         private final UtilsComponent utilsComponent = builder.utilsComponent;

         @Override
         public Context get() {
            // checkNotNull throws NullPointerException with this message if the utils component
            // returns a null context.
            return Preconditions.checkNotNull(this.utilsComponent.ctx(), "Cannot return null from a non-@Nullable component method");
         }
      };
      this.provideDBProvider = RecorderComponent_RecorderModule_ProvideDBFactory.create(builder.recorderModule, this.contextProvider);
      this.propProvider = new Factory<SDKProperties>() {
         private final UtilsComponent utilsComponent = builder.utilsComponent;

         @Override
         public SDKProperties get() {
            return Preconditions.checkNotNull(this.utilsComponent.prop(), "Cannot return null from a non-@Nullable component method");
         }
      };
      // recorderManagerProvider is declared as a raw Factory, which is why provide has to cast the
      // result of the provider built from it.
      this.recorderManagerProvider = RecorderManager_Factory.create(this.provideDBProvider, this.propProvider);
      this.recorderProviderProvider = RecorderProvider_Factory.create(this.recorderManagerProvider);
   }

   @Override
   public final RecorderProvider provide() {
      return (RecorderProvider) this.recorderProviderProvider.get();
   }

   @Override
   public final RecorderDatabase provideDB() {
      return (RecorderDatabase) this.provideDBProvider.get();
   }

   public static final class Builder {
      RecorderComponent.RecorderModule recorderModule;
      UtilsComponent utilsComponent;

      private Builder() {
      }
   }
}
