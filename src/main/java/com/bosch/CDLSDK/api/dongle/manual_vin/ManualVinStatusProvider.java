/*
 * Forwards manual VIN and ident-pass status reads and writes to the injected
 * ManualVinStatusManager and keeps no state of its own.
 */
package com.bosch.CDLSDK.api.dongle.manual_vin;

import com.bosch.CDLSDK.dongle.ManualVinStatusManager;

import javax.inject.Inject;

public class ManualVinStatusProvider {
   private final ManualVinStatusManager manager;

   @Inject
   ManualVinStatusProvider(ManualVinStatusManager manager) {
      this.manager = manager;
   }

   public void storeIdentPassStatus(boolean identPassStatus) {
      this.manager.storeIdentPassStatus(identPassStatus);
   }

   public boolean readIdentPassStatus() {
      return this.manager.readIdentPassStatus();
   }

   public void setupManualVin(String manualVin) {
      this.manager.setupManualVin(manualVin);
   }

   public String readManualVin() {
      return this.manager.readManualVin();
   }

   /**
    * Exposed as getPersistedVins but backed by the manager's readManualVins.
    */
   public String[] getPersistedVins() {
      return this.manager.readManualVins();
   }

   /**
    * Resets by storing false as the ident-pass status through the manager.
    */
   public void clearAllStatus() {
      this.manager.storeIdentPassStatus(false);
   }
}
