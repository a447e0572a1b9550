/*
 * Builds the objects behind ManualVinStatusComponent. A database adapter over UtilsComponent feeds
 * the manager factory from ManualVinStatusManagerModule, and that factory feeds the
 * ManualVinStatusProvider factory. The builder must carry both the UtilsComponent and the module
 * before construction, because initialize reads them once and keeps them.
 */
package com.bosch.CDLSDK.api.dongle.manual_vin;

import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.dongle.ManualVinStatusManagerModule;
import com.bosch.CDLSDK.dongle.ManualVinStatusManagerModule_ManualVinStatusManagerFactory;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerManualVinStatusComponent implements ManualVinStatusComponent {
   private Factory databaseProvider;
   private Factory managerProvider;
   private ManualVinStatusProvider_Factory providerFactory;
   /**
    * True when assertions are disabled for this class, so the constructor's null check on the
    * builder runs only with assertions enabled.
    */
   private static boolean assertionsDisabled = !DaggerManualVinStatusComponent.class.desiredAssertionStatus();

   DaggerManualVinStatusComponent(DaggerManualVinStatusComponent.Builder builder, byte b) {
      this(builder);
   }

   private DaggerManualVinStatusComponent(DaggerManualVinStatusComponent.Builder builder) {
      if (!assertionsDisabled && builder == null) {
         throw new AssertionError();
      } else {
         this.initialize(builder);
      }
   }

   public static DaggerManualVinStatusComponent.Builder builder() {
      return new DaggerManualVinStatusComponent.Builder();
   }

   @Override
   public final ManualVinStatusProvider provide() {
      return (ManualVinStatusProvider)this.providerFactory.get();
   }

   private void initialize(final DaggerManualVinStatusComponent.Builder builder) {
      // The adapter copies builder.utilsComponent when it is created, so later builder changes do
      // not reach it. Each get() calls db() again and throws NullPointerException with the given
      // message if it returns null.
      this.databaseProvider = new Factory() {
         private final UtilsComponent utilsComponent = builder.utilsComponent;

         @Override
         public final Object get() {
            return (Database)Preconditions.checkNotNull(this.utilsComponent.db(), "Cannot return null from a non-@Nullable component method");
         }
      };
      // The database adapter must exist before the manager factory is built from it, and the
      // manager factory must exist before the provider factory.
      this.managerProvider = ManualVinStatusManagerModule_ManualVinStatusManagerFactory.create(builder.managerModule, this.databaseProvider);
      this.providerFactory = ManualVinStatusProvider_Factory.create(this.managerProvider);
   }

   public static final class Builder {
      UtilsComponent utilsComponent;
      ManualVinStatusManagerModule managerModule;

      Builder(byte b) {
         this();
      }

      private Builder() {
      }
   }
}
