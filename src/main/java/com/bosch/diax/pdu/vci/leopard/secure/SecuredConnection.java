/*
 * Wraps an existing Bluetooth connection and, in connect, runs a handshake in which the dongle and
 * the phone authenticate each other and a session key is derived, before exposing secured stream
 * wrappers over the raw streams. connect sends a greeting, reads a 96- or 136-byte dongle
 * certificate, exchanges MAC addresses on BLE links, and asks the callback for key material. That
 * key material is length-checked and kept in the keyStore field, which later steps fill further.
 * The certificate length picks the protocol: 96 bytes runs a plant-signed certificate check with
 * SHA-256 and Ed25519 nonce signatures, while 136 bytes sends the pairing certificate with a phone
 * half nonce and verifies the dongle's signed nonces. Both paths end in deriveSessionKeys, which
 * computes an X25519 shared secret and stores the nonces and session key in the KeyStore, and only
 * then are the secured streams created.
 */
package com.bosch.diax.pdu.vci.leopard.secure;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.TimeoutException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.util.FileUtils;
import com.bosch.diax.divaa.base.util.Hex;
import com.bosch.diax.pdu.driver.VciDriverConnection;
import com.bosch.diax.pdu.vci.api.DeviceInfo;
import com.bosch.diax.pdu.vci.leopard.bt.AbstractBtConnection;
import com.iwebpp.crypto.TweetNaclFast;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Locale;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.jcajce.provider.digest.Blake2b;
import org.bouncycastle.util.Arrays;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends AbstractBtConnection so it can stand in for a plain connection, while all application
 * I/O goes through the secured streams once connect has completed.
 */
public class SecuredConnection extends AbstractBtConnection {

   private static final Logger LOG = LoggerFactory.getLogger(SecuredConnection.class);

   /**
    * Owns the raw transport; connect, the identity getters and disconnect are all forwarded to it.
    */
   private AbstractBtConnection underlyingConnection;
   /**
    * Must be exactly 6 bytes or connect refuses to start; on BLE links it is sent to the dongle
    * byte-reversed.
    */
   private byte[] phoneMac;
   /**
    * Supplies the key material for a given dongle certificate and MAC; connect throws before any
    * I/O if it is null.
    */
   private ISecuredConnectionCallback callback;
   /**
    * Both secured streams are created only at the end of a successful connect and set back to null
    * by disconnect, so the getters return null outside that window.
    */
   private SecuredInputStream securedInputStream;
   private SecuredOutputStream securedOutputStream;
   private boolean authenticated;
   /**
    * Selects how the dongle certificate is read: true reads a two-byte header first, false takes
    * whatever bytes are already available on the stream.
    */
   private boolean readLengthHeader = true;
   /**
    * Set from the callback's keys during connect; the handshake then adds the dongle public key,
    * nonces and session key. sendPairingCertificateAndHalfNonce reads it, so it must be assigned
    * before that call.
    */
   private KeyStore keyStore;

   /**
    * Certificate size that selects the 136-byte protocol; the only other accepted size is 96.
    */
   public static final int CERTIFICATE_LENGTH = 136;
   /**
    * Eight bytes written first in connect; Arrays.reverse returns the literal's bytes in reverse
    * order, so the bytes go out in the opposite order from the array literal.
    */
   private static final byte[] handshakeGreeting =
         Arrays.reverse(new byte[] { 'o', 'd', '_', 'o', 'l', 'l', 'e', 'h' });
   /**
    * Prefix for the failures of the 96-byte path; the dongle MAC in hex is appended to it.
    */
   public static final String WRONG_PIN = "Wrong pin for ";

   /**
    * Stores the wrapped connection, MAC and callback without checking them; all checks happen in
    * connect.
    */
   private SecuredConnection( AbstractBtConnection btConnection, byte[] phoneMac, ISecuredConnectionCallback callback,
         byte readLengthHeader ) {
      underlyingConnection = btConnection;
      this.phoneMac = phoneMac;
      this.callback = callback;
      this.authenticated = false;
   }

   /**
    * Delegates to the private constructor with a zero byte as the last argument.
    */
   public SecuredConnection( AbstractBtConnection btConnection, byte[] phoneMac, ISecuredConnectionCallback callback ) {
      this(btConnection, phoneMac, callback, (byte) 0x00);
   }

   /**
    * Checks the MAC and callback before any I/O, so bad arguments fail without touching the link.
    * IOExceptions from the handshake are wrapped in a VciException, and authentication failures
    * are thrown as VciAuthenticationException with an error code.
    */
   @Override
   public void connect() throws VciException {
      try {
         if ( phoneMac == null )
            throw new VciException("Cannot open BT connection - missing phone MAC address");
         else if ( phoneMac.length != 6 )
            throw new VciException("Cannot open BT connection - invalid phone MAC address");
         else if ( callback == null )
            throw new VciException("Cannot open BT connection - callback not existing");
         else {
            // connect to unsecured BT connection
            underlyingConnection.connect();
            // The raw streams are taken once and used for the whole handshake, then wrapped by the
            // secured streams at the end.
            InputStream inputStream = underlyingConnection.getInputStream();
            OutputStream outputStream = underlyingConnection.getOutputStream();
            Hex.toHex(new ByteArray(handshakeGreeting), true);
            // A null stream is reported as an IOException, which the outer catch turns into a
            // VciException.
            if ( outputStream == null )
               throw new IOException("OutputStream is null.");
            outputStream.write(handshakeGreeting);
            outputStream.flush();

            // read dongle certificate
            final ByteArray inputBuffer;
            // Example: a header of FF FF means a full certificate follows; the header is dropped
            // and 136 bytes are read, giving 136. Any other two bytes are kept as the first
            // certificate bytes and 94 more are read, giving 96.
            if ( readLengthHeader ) {
               inputBuffer = new ByteArray();
               DataInputStream dataInputStream = new DataInputStream(inputStream);
               byte firstByte = dataInputStream.readByte();
               byte secondByte = dataInputStream.readByte();
               byte[] certificateBuffer;
               // two 0xFF bytes announce a full-length certificate, otherwise they are already certificate data
               if ( firstByte == -1 && secondByte == -1 ) {
                  certificateBuffer = new byte[CERTIFICATE_LENGTH];
               } else {
                  certificateBuffer = new byte[94];
                  inputBuffer.appendBytes(new byte[] { firstByte, secondByte });
               }
               // readUpTo returns fewer bytes if the stream ends early; appendPrefix adds only
               // that many, so a short read leaves a length the switch below rejects.
               inputBuffer.appendPrefix(certificateBuffer, readUpTo(inputStream, certificateBuffer, certificateBuffer.length));
            } else {
               // Collects only bytes already available; if none are, the buffer stays empty and
               // its length 0 fails the check below.
               inputBuffer = readAll(inputStream);
            }
            byte[] dongleCertificate;
            // Only 136 (new protocol) and 96 (old protocol) pass; any other length throws with the
            // DONGLE_CERTIFICATE code.
            switch ( inputBuffer.length ) {
               case 136:
               case 96:
                  break;
               default:
                  throw new VciAuthenticationException(String.format(Locale.US, "Invalid dongle certificate length: %d", inputBuffer.length),
                        VciAuthenticationException.ERR.DONGLE_CERTIFICATE);
            }

            // Copies exactly length bytes out of the buffer's backing array, so the certificate
            // array has the checked size.
            dongleCertificate = new byte[inputBuffer.length];
            System.arraycopy(inputBuffer.bytes, 0, dongleCertificate, 0, inputBuffer.length);

            ByteArray inputBufferObj = new ByteArray(dongleCertificate);
            Hex.toHex(inputBufferObj, true);

            // send phone MAC and receive dongle MAC
            byte[] dongleMac = null;
            // Only BLE links exchange MACs in-band: the phone MAC goes out byte-reversed, and the
            // 6-byte reply is reversed back before use.
            if ( underlyingConnection.getConnectionType() == DeviceInfo.ConnectionType.BLUETOOTH_LE )
            {
               byte[] phoneMac = this.phoneMac;
               VciDriverConnection connection = underlyingConnection;
               OutputStream os = connection.getOutputStream();
               InputStream is = connection.getInputStream();
               byte[] reversePhoneMac = Arrays.reverse(phoneMac);
               ByteArray byteArray = new ByteArray(reversePhoneMac);
               Hex.toHex(byteArray, true);
               os.write(Arrays.reverse(phoneMac));
               os.flush();
               byte[] dongleMacBytes = new byte[6];
               // One read call: -1 means no reply, and any count other than 6 is rejected as a bad
               // length.
               int bytesRead = is.read(dongleMacBytes, 0, 6);
               if ( bytesRead == -1 )
                  throw new VciAuthenticationException("Could not receive dongle MAC address",
                        VciAuthenticationException.ERR.DONGLE_MAC_ADDRESS);
               else if ( bytesRead != 6 )
                  throw new VciAuthenticationException("Invalid dongle MAC address length",
                        VciAuthenticationException.ERR.DONGLE_MAC_ADDRESS);
               else
               {
                  dongleMac = Arrays.reverse(dongleMacBytes);
               }
            }
            // This MAC is passed to the callback and hashed in the 96-byte path. It is the in-band
            // dongle MAC on BLE and otherwise the MAC reported by the wrapped connection.
            byte[] bluetoothMAC;
            if ( dongleMac != null )
               bluetoothMAC = dongleMac;
            else
               bluetoothMAC = underlyingConnection.getBluetoothMAC();

            // get authentication keys from callback
            IKeyStore secKey;
            try {
               // The callback gets its own copy of the certificate bytes, so changes it makes to
               // the array do not reach inputBuffer.
               byte[] inputBufferCopy = new byte[inputBuffer.length];
               System.arraycopy(inputBuffer.bytes, 0, inputBufferCopy, 0, inputBuffer.length);
               secKey = callback.getKeys(inputBufferCopy, bluetoothMAC);
            } catch ( TimeoutException e ) {
               throw new VciAuthenticationException("Authentication skipped - callback timed out", e,
                     VciAuthenticationException.ERR.AUTHENTICATION_KEYS);
            }

            if ( secKey == null ) {
               throw new VciAuthenticationException("Authentication skipped - missing authentication keys",
                     VciAuthenticationException.ERR.AUTHENTICATION_KEYS);
            } else {
               KeyStore keys;
               // The KeyStore is kept in the field before validation, so it stays assigned even
               // when the invalid-keys exception below is thrown.
               keys = new KeyStore(secKey.getPairingCertificate(),
                     secKey.getProductionPlantPublicKey(),
                     secKey.getPairingPublicKey(),
                     secKey.getPairingPrivateKey(),
                     secKey.getDonglePassKey());
               keyStore = keys;
               // Required sizes: pairing certificate 96 or 136 bytes, production plant public key
               // 32, pairing public key 32, pairing private key 64 (Ed25519 secret key form),
               // dongle pass key 8.
               boolean keysValid = keys.pairingCertificate != null
                     && (keys.pairingCertificate.length == 96 || keys.pairingCertificate.length == 136)
                     && keys.productionPlantPublicKey != null && keys.productionPlantPublicKey.length == 32
                     && keys.pairingPublicKey != null && keys.pairingPublicKey.length == 32
                     && keys.pairingPrivateKey != null && keys.pairingPrivateKey.length == 64
                     && keys.donglePassKey != null && keys.donglePassKey.length == 8;
               if ( keysValid ) {
                  // In a 136-byte certificate the dongle public key sits at offsets 24 to 55. It
                  // is stored as spareKeyThree, which the nonce check and deriveSessionKeys use.
                  if ( inputBuffer.length == 136 ) { //new dongle
                     byte[] clientPublicKey = new byte[32];
                     System.arraycopy(dongleCertificate, 24, clientPublicKey, 0, 32);
                     keyStore.spareKeyThree = new ByteArray(clientPublicKey);
                  }

                  // Old protocol: the phone sends its pairing certificate and expects a 108-byte
                  // reply. I/O failures and short replies are all reported as WRONG_PIN.
                  if ( dongleCertificate.length == 96 ) { //old way
                     Hex.toHex(new ByteArray(keyStore.getPairingCertificate()), true);
                     try {
                        outputStream.write(keyStore.getPairingCertificate());
                        outputStream.flush();
                     } catch ( IOException e ) {
                        throw new VciAuthenticationException(WRONG_PIN + ByteArray.toHexString(bluetoothMAC), e,
                              VciAuthenticationException.ERR.WRONG_PIN);
                     }

                     // read signed part of dongle certificate, dongle public key and dongle nonce
                     byte[] remainingData = new byte[108];
                     int remainingDataLength;
                     try {
                        // Expected reply layout: bytes 0–63 plant signature, 64–95 dongle public
                        // key, 96–107 dongle nonce.
                        remainingDataLength = readUpTo(inputStream, remainingData, 108);
                     } catch ( IOException e ) {
                        throw new VciAuthenticationException(WRONG_PIN + ByteArray.toHexString(bluetoothMAC), e,
                              VciAuthenticationException.ERR.WRONG_PIN);
                     }

                     if ( remainingDataLength != 108 ) {
                        LOG.error("Auhentication failed - invalid response length");
                        throw new VciAuthenticationException(WRONG_PIN + ByteArray.toHexString(bluetoothMAC),
                              VciAuthenticationException.ERR.WRONG_PIN);
                     } else {
                        final ByteArray remainingDataBuffer = new ByteArray(remainingData);
                        Hex.toHex(remainingDataBuffer, true);

                        // Slices follow the layout above: 32 bytes of dongle public key at offset
                        // 64 and a 12-byte nonce at offset 96.
                        final ByteArray secondKey = new ByteArray(remainingData, 64, 32);
                        final ByteArray dongleNonce = new ByteArray(remainingData, 96, 12);

                        byte[] local = new byte[secondKey.length];
                        System.arraycopy(secondKey.bytes, 0, local, 0, secondKey.length);
                        // The dongle public key becomes spareKeyThree; the hash, the nonce
                        // signatures and key derivation below all read it from there.
                        keyStore.spareKeyThree = new ByteArray(local);

                        // calculate signed part of dongle certificate
                        final ByteArray publicKeyHash = new ByteArray();
                        publicKeyHash.clear();
                        // Hash input is MAC (6) + pass key (8) + dongle public key (32) = 46
                        // bytes; SHA-256 turns it into the 32-byte value the plant signature must
                        // cover.
                        publicKeyHash.appendBytes(bluetoothMAC);
                        publicKeyHash.appendBytes(keyStore.getDonglePassKey());
                        publicKeyHash.appendBytes(keyStore.getSpareKeyThree());

                        SHA256Digest digest = new SHA256Digest();
                        byte[] bytes = new byte[publicKeyHash.length];
                        System.arraycopy(publicKeyHash.bytes, 0, bytes, 0, publicKeyHash.length);
                        digest.update(bytes, 0, publicKeyHash.length);
                        byte[] out = new byte[digest.getDigestSize()];
                        digest.doFinal(out, 0);

                        ByteArray expected = new ByteArray(out);

                        byte[] productionPlantPublicKey = keyStore.getProductionPlantPublicKey();

                        // verify dongle certificate
                        TweetNaclFast.Signature signature = new TweetNaclFast.Signature(productionPlantPublicKey, null);
                        // Builds the signed-message form expected by Signature.open: the 64-byte
                        // signature followed by the 32-byte hash, 96 bytes. open checks it with
                        // the production plant public key and returns the message part, which must
                        // equal the hash.
                        ByteArray obj = new ByteArray(remainingData, 0, 64);
                        obj.appendBytes(out);

                        // 64 signature bytes plus a 32-byte SHA-256 digest give 96, the only size
                        // accepted here.
                        if ( obj.length != 96 ) {
                           LOG.error("Auhentication failed - invalid DONGLE certificate length");
                           throw new VciAuthenticationException("Authentication failed - invalid DONGLE certificate length",
                                 VciAuthenticationException.ERR.DONGLE_CERTIFICATE);
                        }
                        byte[] signedCertificate = new byte[obj.length];
                        System.arraycopy(obj.bytes, 0, signedCertificate, 0, obj.length);
                        if ( !new ByteArray(signature.open(signedCertificate)).equals(expected) ) {
                           LOG.error("Auhentication failed - invalid DONGLE certificate");
                           throw new VciAuthenticationException("Authentication failed - invalid DONGLE certificate",
                                 VciAuthenticationException.ERR.DONGLE_CERTIFICATE);
                        } else {
                           // This Signature pairs the dongle public key, used to check the
                           // dongle's reply, with the phone pairing private key, used to sign the
                           // dongle nonce.
                           signature = new TweetNaclFast.Signature(keyStore.getSpareKeyThree(), keyStore.getPairingPrivateKey());
                           if ( dongleNonce.length != 12 ) {
                              LOG.error("Auhentication failed - invalid DONGLE nonce length");
                              throw new VciAuthenticationException("Authentication failed - invalid DONGLE nonce length",
                                    VciAuthenticationException.ERR.GENERIC);
                           } else {

                              byte[] outputBuffer = new byte[dongleNonce.length];
                              System.arraycopy(dongleNonce.bytes, 0, outputBuffer, 0, dongleNonce.length);
                              // sign returns the 64-byte signature followed by the 12-byte nonce,
                              // 76 bytes; only the first 64 bytes are kept as a detached
                              // signature.
                              outputBuffer = signature.sign(outputBuffer);
                              obj = new ByteArray(outputBuffer, 0, 64);
                              final ByteArray dongleNonceSignature = obj;

                              // A fresh phone nonce is appended to the signature, so 64 + 12 = 76
                              // bytes go to the dongle.
                              final ByteArray phoneNonce = generateNonce();

                              obj = new ByteArray(dongleNonceSignature.copyOfRange(0, 64));
                              obj.append(phoneNonce);

                              Hex.toHex(obj, true);
                              byte[] exp2Byte = new byte[obj.length];
                              System.arraycopy(obj.bytes, 0, exp2Byte, 0, obj.length);
                              outputStream.write(exp2Byte);
                              outputStream.flush();

                              outputBuffer = new byte[64];
                              // The dongle answers with a 64-byte signature over the phone nonce;
                              // one read call must return all 64 bytes.
                              if ( inputStream.read(outputBuffer, 0, 64) != 64 ) {
                                 LOG.error("Authentication failed - invalid PHONE nonce signature length");
                                 throw new VciAuthenticationException("Authentication failed - invalid PHONE nonce signature length",
                                       VciAuthenticationException.ERR.PHONE_SIGNATURE);
                              } else {
                                 obj = new ByteArray(outputBuffer);
                                 Hex.toHex(obj, true);

                                 // Rebuilds signature plus phone nonce (76 bytes) so open can
                                 // check it with the dongle public key; the returned message must
                                 // equal the phone nonce.
                                 obj = new ByteArray(outputBuffer);
                                 obj.append(phoneNonce);
                                 byte[] objBytes = new byte[obj.length];
                                 System.arraycopy(obj.bytes, 0, objBytes, 0, obj.length);

                                 final byte[] bytes1 = signature.open(objBytes);
                                 if ( !new ByteArray(bytes1).equals(phoneNonce) ) {
                                    LOG.error("Authentication failed - invalid PHONE nonce signature");
                                    throw new VciAuthenticationException("Authentication failed - invalid PHONE nonce signature",
                                          VciAuthenticationException.ERR.PHONE_SIGNATURE);
                                 } else {
                                    // true selects the XOR form of the session key for this
                                    // protocol.
                                    deriveSessionKeys(keyStore, dongleNonce, phoneNonce, true);
                                 }
                              }
                           }
                        }
                     }
                  }
                  else {
                     // New protocol: spareKeyThree already holds the dongle public key taken from
                     // the certificate.
                     if ( inputBuffer.length == 136 ) {
                        // Sends the pairing certificate followed by a 12-byte phone nonce and
                        // keeps that nonce for the signature check and key derivation.
                        final ByteArray nonce = sendPairingCertificateAndHalfNonce(outputStream);
                        // Reply layout: bytes 0–11 dongle nonce, bytes 12–75 the dongle's 64-byte
                        // signature.
                        final byte[] resultFromDongle = readPairingCertificate(inputStream);
                        final byte[] result = resultFromDongle;

                     /*
                      * Get the actual signature from dongle
                      */
                        byte[] signature;
                        // Bytes 12 to the end of the 76-byte reply, the 64-byte signature.
                        signature = Arrays.copyOfRange(result, 12, result.length);

                     /*
                      * dongle nonce followed by phone nonce, signed by the dongle
                      */
                        ByteArray dongleHash = new ByteArray(result, 0, 12);
                        // Signed data is the dongle nonce followed by the phone nonce, 24 bytes.
                        byte[] nonceBytes = new byte[nonce.length];
                        System.arraycopy(nonce.bytes, 0, nonceBytes, 0, nonce.length);
                        ByteArray copyNounce = new ByteArray(nonceBytes);
                        dongleHash = dongleHash.append(copyNounce);
                        byte[] dongleHashBytes = new byte[dongleHash.length];
                        System.arraycopy(dongleHash.bytes, 0, dongleHashBytes, 0, dongleHash.length);

                        // The check uses the dongle public key from the certificate.
                        if ( TweetNaclFastNew.verifySignature(dongleHashBytes, signature, keyStore.getSpareKeyThree()) ) {

                           byte[] hashAndNounce = Arrays.copyOfRange(result, 0, 12);

                           java.util.Arrays.toString(resultFromDongle);
                           // The phone answers by signing the 12-byte dongle nonce with its
                           // pairing private key; the result is written as is.
                           byte[] shortSig = TweetNaclFastNew.signNonce(hashAndNounce, keyStore.getPairingPrivateKey());

                           try {
                              outputStream.write(shortSig);
                              outputStream.flush();
                           } catch ( IOException e ) {
                              throw new VciAuthenticationException("Wrong signedHalfNonce", e,
                                    VciAuthenticationException.ERR.PHONE_SIGNATURE);
                           }

                           // false selects the BLAKE2b form of the session key, using the dongle
                           // nonce and the phone's half nonce.
                           ByteArray dongleSharedNonce = new ByteArray(resultFromDongle, 0, 12);
                           deriveSessionKeys(keyStore, dongleSharedNonce, nonce, false);
                        } else {
                           // On a failed check the link is torn down through disconnect before the
                           // exception is thrown.
                           LOG.error("Wrong signature, disconnected.");
                           disconnect();
                           throw new VciAuthenticationException("Wrong signature, disconnected.",
                                 VciAuthenticationException.ERR.PHONE_SIGNATURE);
                        }
                     }
                  }
               } else {
                  throw new VciAuthenticationException("Authentication skipped - invalid authentication keys",
                        VciAuthenticationException.ERR.AUTHENTICATION_KEYS);
               }
            }

            // create secured input and output stream
            this.securedInputStream = new SecuredInputStream(inputStream, keyStore);
            // Both wrappers get the same keyStore, which by now holds the session key and nonces
            // from deriveSessionKeys.
            this.securedOutputStream = new SecuredOutputStream(outputStream, keyStore);
         }

      } catch ( IOException e ) {
         // Raw I/O failures anywhere in the handshake end here as a VciException.
         throw new VciException("Could not connect leopard VCI", e);
      }
   }

   /**
    * Reads exactly 76 bytes, the dongle nonce and signature. An I/O error or a shorter read is
    * reported with the WRONG_PAIRING_CERTIFICATE code, and the filled buffer itself is returned.
    */
   private static byte[] readPairingCertificate(InputStream is) throws VciAuthenticationException {
      int signatureGenerationExpectedVal = 76;
      byte[] result;
      byte[] in = new byte[signatureGenerationExpectedVal];
      int r;
      try {
         r = readUpTo(is, in, signatureGenerationExpectedVal);
      } catch ( IOException e ) {
         throw new VciAuthenticationException("Wrong pairing certificate ", e,
               VciAuthenticationException.ERR.WRONG_PAIRING_CERTIFICATE);
      }

      if ( r != signatureGenerationExpectedVal ) {
         LOG.error("Auhentication failed - invalid signature length: " + r);
         throw new VciAuthenticationException("Wrong pairing certificate",
               VciAuthenticationException.ERR.WRONG_PAIRING_CERTIFICATE);
      } else {
         result = in;
      }
      return result;
   }

   /**
    * Needs keyStore to be set, since it reads the pairing certificate from it. A 96-byte
    * certificate plus the 12-byte nonce gives 108 bytes; other totals are only logged and are
    * still sent.
    */
   private ByteArray sendPairingCertificateAndHalfNonce(OutputStream outputStream)
         throws VciAuthenticationException {
      byte[] certificate = keyStore.getPairingCertificate();
      ByteArray result = new ByteArray(certificate);
      /*
       * phone half nonce appended to the pairing certificate
       */
      final ByteArray nonce = generateNonce();
      // Sends a copy of exactly length bytes, so any extra capacity in the backing array is not
      // written.
      byte[] certificateBytes = new byte[result.length];
      System.arraycopy(result.bytes, 0, certificateBytes, 0, result.length);
      result = new ByteArray(certificateBytes);
      result = result.append(nonce);

      try {
         if ( result.length != 108 ) {
            LOG.error("error: sendPairingCertificateAndHalfNonce 9612");
         }

         byte[] sendStuff = new byte[result.length];
         System.arraycopy(result.bytes, 0, sendStuff, 0, result.length);
         outputStream.write(sendStuff);
         outputStream.flush();
      } catch ( IOException e ) {
         throw new VciAuthenticationException("Wrong pairing certificate", e,
               VciAuthenticationException.ERR.WRONG_PAIRING_CERTIFICATE);
      }
      return nonce;
   }

   /**
    * Fills spareKeyTwo, spareKeyFour and spareKeyOne in keyStore. It reads the pairing private
    * key, the pairing public key and the dongle public key (spareKeyThree), so spareKeyThree must
    * already be set. xorOrBlake picks how the shared secret becomes the session key.
    */
   private static void deriveSessionKeys(KeyStore keyStore, ByteArray dongleNonce, ByteArray phoneNonce,
         boolean xorOrBlake) {
      // spareKeyTwo is the phone nonce followed by the dongle nonce, 24 bytes for two 12-byte
      // nonces.
      final ByteArray spareKeyTwo = new ByteArray();
      byte[] phoneNonceBytes = new byte[phoneNonce.length];
      System.arraycopy(phoneNonce.bytes, 0, phoneNonceBytes, 0, phoneNonce.length);
      ByteArray t1 = new ByteArray(phoneNonceBytes);
      t1.append(dongleNonce);

      byte[] objBytes = new byte[t1.length];
      System.arraycopy(t1.bytes, 0, objBytes, 0, t1.length);
      spareKeyTwo.appendBytes(objBytes);

      byte[] data = new byte[spareKeyTwo.length];
      System.arraycopy(spareKeyTwo.bytes, 0, data, 0, spareKeyTwo.length);
      keyStore.spareKeyTwo = new ByteArray(data);

      // spareKeyFour holds the same nonces in the other order: dongle nonce first, then phone
      // nonce.
      final ByteArray spareKeyFour = new ByteArray();
      byte[] dongleNonceBytes = new byte[dongleNonce.length];
      System.arraycopy(dongleNonce.bytes, 0, dongleNonceBytes, 0, dongleNonce.length);
      ByteArray t2 = new ByteArray(dongleNonceBytes);
      t2.append(phoneNonce);

      byte[] objData = new byte[t2.length];
      System.arraycopy(t2.bytes, 0, objData, 0, t2.length);
      spareKeyFour.appendBytes(objData);

      byte[] data2 = new byte[spareKeyFour.length];
      System.arraycopy(spareKeyFour.bytes, 0, data2, 0, spareKeyFour.length);
      keyStore.spareKeyFour = new ByteArray(data2);

      // Ed25519 keys are converted to their Curve25519 forms: the phone secret key to a scalar,
      // the dongle public key to a point.
      byte[] op1 = TweetNaclFast.crypto_sign_ed25519_sk_to_curve25519(keyStore.getPairingPrivateKey());
      ByteArray phoneSeckeyF = new ByteArray(op1);

      byte[] op2 = TweetNaclFast.crypto_sign_ed25519_pk_to_curve25519(keyStore.getSpareKeyThree());
      ByteArray dongleSecKeyF = new ByteArray(op2);

      final byte[] oBuffer = new byte[32];
      byte[] dBuffer = new byte[phoneSeckeyF.length];
      System.arraycopy(phoneSeckeyF.bytes, 0, dBuffer, 0, phoneSeckeyF.length);

      byte[] sBuffer = new byte[dongleSecKeyF.length];
      System.arraycopy(dongleSecKeyF.bytes, 0, sBuffer, 0, dongleSecKeyF.length);

      // X25519 scalar multiplication writes the 32-byte shared secret into oBuffer.
      TweetNaclFast.crypto_scalarmult(oBuffer, dBuffer, sBuffer);

      ByteArray phoneSpareSecretKey3_32B = new ByteArray(oBuffer);

      // true is used by the 96-byte protocol, false by the 136-byte protocol.
      if ( xorOrBlake ) {
         // session key: shared secret XOR-ed with phone nonce and dongle nonce
         byte xorValue;
         ByteArray obj = phoneSpareSecretKey3_32B;
         ByteArray sKTwoObj = spareKeyTwo;

         // XORs the 32-byte secret in place with spareKeyTwo repeated. Example: bytes 0–23 use
         // spareKeyTwo[0..23], and byte 24 wraps to spareKeyTwo[0] (24 % 24 = 0), so bytes 24–31
         // reuse the first 8 phone-nonce bytes. The length stays 32.
         for ( int i = 0; i < obj.length; i++ ) {
            int j = i % sKTwoObj.length;
            xorValue = (byte) (obj.byteAt(i) ^ sKTwoObj.byteAt(j));
            obj.ensureCapacity(i + 1);
            obj.bytes[i] = xorValue;
            obj.length = Math.max(obj.length, i + 1);
         }

         byte[] data1 = new byte[obj.length];
         System.arraycopy(obj.bytes, 0, data1, 0, obj.length);
         keyStore.spareKeyOne = new ByteArray(data1);
      } else {
         // session key: BLAKE2b-256 of shared secret, dongle public key and pairing public key
         phoneSpareSecretKey3_32B.appendBytes(keyStore.getSpareKeyThree()).appendBytes(keyStore.getPairingPublicKey());
         // Hash input is shared secret (32) + dongle public key (32) + pairing public key (32) =
         // 96 bytes; BLAKE2b-256 reduces it to the 32-byte session key.
         MessageDigest hashBlake2b256 = new Blake2b.Blake2b256();
         byte[] bytes = new byte[phoneSpareSecretKey3_32B.length];
         System.arraycopy(phoneSpareSecretKey3_32B.bytes, 0, bytes, 0, phoneSpareSecretKey3_32B.length);
         bytes = hashBlake2b256.digest(bytes);
         ByteArray derivedSessionKey = new ByteArray(bytes);
         byte[] dataDerivedSessionKey = new byte[derivedSessionKey.length];
         System.arraycopy(derivedSessionKey.bytes, 0, dataDerivedSessionKey, 0, derivedSessionKey.length);
         keyStore.spareKeyOne = new ByteArray(dataDerivedSessionKey);
      }

   }

   /**
    * Returns 12 bytes from TweetNaclFast.randombytes; both protocols use this size for the phone
    * nonce.
    */
   private static ByteArray generateNonce() throws VciAuthenticationException {
      byte[] nonce = new byte[12];
      TweetNaclFast.randombytes(nonce, nonce.length);
      ByteArray b = new ByteArray(nonce);

      if ( b.length != 12 ) {
         LOG.error("Authentication failed - invalid PHONE nonce length");
         throw new VciAuthenticationException("Authentication failed - invalid PHONE nonce length",
               VciAuthenticationException.ERR.GENERIC);
      } else {
         return b;
      }
   }

   /**
    * Reads in chunks of up to 151 bytes only while available() reports data, so it returns an
    * empty buffer if nothing has arrived yet and does not wait for more.
    */
   private static ByteArray readAll(InputStream is) throws IOException {
      ByteArray ret = new ByteArray();
      byte[] tmpBuf = new byte[151];
      int bytesRead;
      while (is.available() > 0)
      {
         bytesRead = is.read(tmpBuf);
         ret.appendPrefix(tmpBuf, bytesRead);
      }

      return ret;
   }

   /**
    * Keeps reading until len bytes are in buf or the stream ends. It returns the count actually
    * read, which callers compare with len to detect short input; len 0 returns 0 without reading.
    */
   private static int readUpTo(InputStream is, byte[] buf, int len) throws IOException {
      int total = 0;
      while ( total < len ) {
         int n = is.read(buf, total, len - total);
         if ( n < 0 )
            break;
         total += n;
      }
      return total;
   }

   /**
    * Reports the wrapped connection's MAC, not the dongle MAC received in-band on BLE during
    * connect.
    */
   @Override
   public byte[] getBluetoothMAC() {
      return underlyingConnection.getBluetoothMAC();
   }

   /**
    * Closes the secured wrappers quietly and clears them before disconnecting the raw link, so the
    * stream getters return null afterwards.
    */
   @Override
   public void disconnect() {
      FileUtils.closeQuietly(securedInputStream);
      FileUtils.closeQuietly(securedOutputStream);
      securedInputStream = null;
      securedOutputStream = null;
      underlyingConnection.disconnect();
   }

   @Override
   public String getBluetoothName() {
      return underlyingConnection.getBluetoothName();
   }

   @Override
   public String getBluetoothMacAddress() {
      return underlyingConnection.getBluetoothMacAddress();
   }

   @Override
   public DeviceInfo.ConnectionType getConnectionType() {
      return underlyingConnection.getConnectionType();
   }

   /**
    * null until connect has finished successfully, and again after disconnect.
    */
   @Override
   public InputStream getInputStream() {
      return securedInputStream;
   }

   @Override
   public OutputStream getOutputStream() {
      return securedOutputStream;
   }

}
