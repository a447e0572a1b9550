/*
 * Supplies ManualVinStatusProvider instances to the component: get() pulls a
 * ManualVinStatusManager from the wrapped factory and builds a new provider around it on every
 * call.
 */
package com.bosch.CDLSDK.api.dongle.manual_vin;

import com.bosch.CDLSDK.dongle.ManualVinStatusManager;

import dagger.internal.Factory;

public final class ManualVinStatusProvider_Factory implements Factory {
   private final Factory managerProvider;
   /**
    * True when assertions are disabled; the constructor then skips its null check on the manager
    * factory.
    */
   private static boolean assertionsDisabled = !ManualVinStatusProvider_Factory.class.desiredAssertionStatus();

   @Override
   public final Object get() {
      // The cast assumes the wrapped factory yields a ManualVinStatusManager; any other object
      // fails with ClassCastException.
      return new ManualVinStatusProvider((ManualVinStatusManager)this.managerProvider.get());
   }

   private ManualVinStatusProvider_Factory(Factory managerProvider) {
      if (!assertionsDisabled && managerProvider == null) {
         throw new AssertionError();
      } else {
         this.managerProvider = managerProvider;
      }
   }

   public static ManualVinStatusProvider_Factory create(Factory factory) {
      return new ManualVinStatusProvider_Factory(factory);
   }
}
