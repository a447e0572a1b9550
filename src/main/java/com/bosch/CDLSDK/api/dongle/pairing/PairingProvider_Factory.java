/*
 * Supplies PairingProvider instances: get() takes a PairingManager from the wrapped
 * PairingManager_Factory and builds a new provider around it on each call. create() is the only
 * way to build one, since the constructor is private.
 */
package com.bosch.CDLSDK.api.dongle.pairing;

import com.bosch.CDLSDK.managers.pairing.PairingManager;
import com.bosch.CDLSDK.managers.pairing.PairingManager_Factory;

import dagger.internal.Factory;

public final class PairingProvider_Factory implements Factory {
   private final PairingManager_Factory managerFactory;
   private static boolean assertionsDisabled = !PairingProvider_Factory.class.desiredAssertionStatus();

   @Override
   public final Object get() {
      return new PairingProvider((PairingManager)this.managerFactory.get());
   }

   private PairingProvider_Factory(PairingManager_Factory pairingManagerProvider) {
      // This null check runs only when assertions are enabled for this class. Otherwise a null
      // factory is stored and fails on the first get().
      if (!assertionsDisabled && pairingManagerProvider == null) {
         throw new AssertionError();
      } else {
         this.managerFactory = pairingManagerProvider;
      }
   }

   public static PairingProvider_Factory create(PairingManager_Factory factory) {
      return new PairingProvider_Factory(factory);
   }
}
