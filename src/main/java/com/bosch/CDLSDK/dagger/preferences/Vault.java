/*
 * Holds an RSA key pair from the Android keystore and uses it to wrap and unwrap AES secret keys.
 * The constructor creates the pair under the given alias on first use and reloads it on later
 * runs. wrapKey and unwrapKey are static and take the cipher and pair as arguments. The cipher
 * field and keyPair field are the values meant to be passed to them.
 */
package com.bosch.CDLSDK.dagger.preferences;

import android.content.Context;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

import timber.log.Timber;

public class Vault {
    /**
     * The RSA/ECB/PKCS1Padding cipher. It is re-initialized by every wrapKey or unwrapKey call, so
     * one instance must not be used by two threads at once.
     */
    final Cipher cipher;
    /**
     * Built from the keystore entry's certificate public key and its private key.
     */
    final KeyPair keyPair;

    public Vault(Context context, String alias) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, NoSuchPaddingException {
        long start = System.currentTimeMillis();
        this.cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // The keystore must be loaded before it is queried. The Android keystore takes null here.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // A pair is generated only when the alias is absent. Otherwise the existing pair is reused
        // unchanged.
        if (!keyStore.containsAlias(alias)) {
            Calendar startDate = new GregorianCalendar();
            Calendar end = new GregorianCalendar();
            // The certificate is valid from now until 100 years later. Its subject is CN plus the
            // alias and its serial number is 1.
            end.add(Calendar.YEAR, 100);
            // Create a KeyPair for this application
            AlgorithmParameterSpec spec;
            // From API 23 on, the spec limits the key to encrypt and decrypt with PKCS1 padding
            // and SHA-256. Older versions use the Context-based spec instead.
            if (VERSION.SDK_INT >= VERSION_CODES.M) {
                spec = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setCertificateSubject(new X500Principal("CN=" + alias))
                        .setCertificateSerialNumber(BigInteger.ONE)
                        .setCertificateNotBefore(startDate.getTime())
                        .setCertificateNotAfter(end.getTime())
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .build();
            } else {
                spec = new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(alias)
                        .setSubject(new X500Principal("CN=" + alias))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(startDate.getTime())
                        .setEndDate(end.getTime())
                        .build();
            }
            // An IllegalStateException here is only logged. The entry lookup below then decides
            // whether construction succeeds.
            try {
                KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                kpGenerator.initialize(spec);
                kpGenerator.generateKeyPair();
            }catch (IllegalStateException e){
                Timber.e(e, "ISE thrown when trying to initialize KeyPairGenerator, generate and get KeyPair!", new Object[0]);
            }
        }

        // A null protection parameter is passed because the keystore entry is read without a
        // password.
        KeyStore.PrivateKeyEntry keyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null);
        keyPair = new KeyPair(keyEntry.getCertificate().getPublicKey(), keyEntry.getPrivateKey());

        long delta = System.currentTimeMillis() - start;
    }

    static byte[] wrapKey(Cipher cipher, KeyPair keyPair, SecretKeySpec key) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        byte[] wrapped;
        // From API 23 on, the raw key bytes are RSA-encrypted. Older versions use the cipher's
        // wrap mode. unwrapKey must take the matching branch for the bytes to round-trip.
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            cipher.init(Cipher.ENCRYPT_MODE, keyPair.getPublic());
            Object[] logArgs = {cipher.getAlgorithm(), cipher.getBlockSize()};
            wrapped = cipher.doFinal(key.getEncoded());
        } else {
            cipher.init(Cipher.WRAP_MODE, keyPair.getPublic());
            Object[] logArgs = {cipher.getAlgorithm(), cipher.getBlockSize()};
            wrapped = cipher.wrap(key);
        }
        return wrapped;
    }

    /**
     * This reverses wrapKey with the private key. The recovered bytes are always labeled AES,
     * whatever algorithm the original key had.
     */
    static SecretKey unwrapKey(Cipher cipher, KeyPair keyPair, byte[] wrapped) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException {
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            Object[] logArgs = {cipher.getAlgorithm(), cipher.getBlockSize()};
            return new SecretKeySpec(cipher.doFinal(wrapped), KeyProperties.KEY_ALGORITHM_AES);
        }
        cipher.init(Cipher.UNWRAP_MODE, keyPair.getPrivate());
        Object[] logArgs = {cipher.getAlgorithm(), cipher.getBlockSize()};
        return (SecretKey) cipher.unwrap(wrapped, KeyProperties.KEY_ALGORITHM_AES, Cipher.SECRET_KEY);
    }
}
