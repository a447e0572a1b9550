/*
 * Public pairing API that sends pairing-certificate requests through the manager's web service. It
 * also stores, finds and deletes certificates in the pairing database, using the manager's
 * database and Gson. Lookup, storage and deletion normalize dongle MACs the same way by stripping
 * colons, commas and periods, so "AA:BB:CC:DD:EE:FF" and "AABBCCDDEEFF" give the same key.
 * Byte-array MACs are hex-encoded first and then take the string path.
 */
package com.bosch.CDLSDK.api.dongle.pairing;

import com.bosch.CDLSDK.managers.pairing.PairingDatabase;
import com.bosch.CDLSDK.managers.pairing.PairingManager;
import com.bosch.CDLSDK.model.dongle.NewPairingCertificateRequest;
import com.bosch.CDLSDK.model.dongle.NewPairingCertificateRequestOld;
import com.bosch.CDLSDK.model.dongle.PairingCertificate;
import com.bosch.CDLSDK.model.prefs.IntPreference;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.util.Hex;

import javax.inject.Inject;

import rx.Single;

public class PairingProvider {
   private final PairingManager manager;

   @Inject
   PairingProvider(PairingManager pairingManager) {
      this.manager = pairingManager;
   }

   /**
    * Unpacks the request into the web service's separate parameters and converts the result with
    * toSingle().
    */
   public Single<PairingCertificate> callNewPairingCertificate(NewPairingCertificateRequest request) {
      return this.manager.webService.callNewPairingCertificate(request.getDongleSignature(), request.getDongleNonce(),
            request.getDonglePublicKey(), request.getDongleMac(), request.getDonglePin(),
            request.getDongleSerialNumber(), request.getAppPublicKey(), request.getPhoneOsVersion(),
            request.getPhoneModel()).toSingle();
   }

   /**
    * Overload for the older request shape. Besides its unpacked fields, the whole request object
    * is passed as the last argument.
    */
   public Single<PairingCertificate> callNewPairingCertificate(NewPairingCertificateRequestOld request) {
      return this.manager.webService.callNewPairingCertificate(request.getAppMac(), request.getDongleCertificate(),
            request.getDongleMac(), request.getPairingPasskey(), request.getAppPublicKey(), request).toSingle();
   }

   public Single<PairingCertificate> getStoredCertificate(byte[] dongleMAC) {
      // Hex.toHex turns the raw MAC bytes into a string, which then goes through the same
      // separator stripping as text MACs.
      return this.getStoredCertificate(Hex.toHex(new ByteArray(dongleMAC), false));
   }

   public Single<PairingCertificate> getStoredCertificate(String dongleMAC) {
      PairingManager manager = this.manager;
      // MAC addresses are stored without separators
      String mac = String.valueOf(dongleMAC).replaceAll("[:,.]", "");
      // The lookup runs at call time. Single.just only wraps its finished result, so subscribing
      // later does not repeat the query. String.valueOf turns a null MAC into the text "null"
      // rather than throwing.
      return Single.just(PairingDatabase.findByMac(manager.database, mac, manager.gson));
   }

   public Single<PairingCertificate> getStoredCertificateByModel(String model) {
      PairingManager manager = this.manager;
      // The model name is passed on without separator stripping, and a null model becomes the text
      // "null".
      String modelName = String.valueOf(model);
      return Single.just(PairingDatabase.findByModel(manager.database, modelName, manager.gson));
   }

   public void storeCertificate(byte[] dongleMAC, PairingCertificate certificate) {
      this.storeCertificate(Hex.toHex(new ByteArray(dongleMAC), false), certificate);
   }

   /**
    * As with lookup and delete, separators are stripped from the MAC before it is stored.
    */
   public void storeCertificate(String dongleMAC, PairingCertificate certificate) {
      PairingManager manager = this.manager;
      String mac = String.valueOf(dongleMAC).replaceAll("[:,.]", "");
      PairingDatabase.upsertCertificate(manager.database, mac, certificate, manager.gson);
   }

   public void deletePairingCertificate(String dongleMAC) {
      PairingManager manager = this.manager;
      String mac = String.valueOf(dongleMAC).replaceAll("[:,.]", "");
      // Lookup and storage pass manager.database, but deletion passes that object's inner database
      // field.
      PairingDatabase.deleteByMac(manager.database.database, mac);
   }

   @Deprecated
   public void deletePairingCertificates() {
      PairingDatabase.deleteAll(this.manager.database.database);
   }

   @Deprecated
   public int getVersionCode() {
      PairingManager manager = this.manager;
      // Reads the "verCode" entry from the pairing preferences, passing 0 as the default.
      return new IntPreference(manager.pairingPreferences, "verCode", 0).get();
   }
}
