/*
 * Registers a JCA provider named "AndroidKeyStore". Its RSA generator makes a JDK key pair and
 * files it in the static map PAIRS under the alias read from the spec, and its KeyStore reads
 * entries from that same map. The map is static because the JCA builds Generator and Store from
 * their class names, which gives them no link to each other. install must run before any
 * getInstance call that names this provider, and uninstall drops both the provider and every pair.
 */
package com.bosch.CDLSDK;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the device's "AndroidKeyStore", which the JVM under Robolectric lacks: an in-memory
 * key store whose RSA key pairs the JDK makes, kept under the alias of the KeyGenParameterSpec
 * (the SDK's Vault keeps its key pair there). Installed for a test and removed after it.
 */
public final class AndroidKeyStoreStandIn extends Provider {
    private static final String NAME = "AndroidKeyStore";
    static final Map<String, KeyPair> PAIRS = new ConcurrentHashMap<>();

    private AndroidKeyStoreStandIn() {
        super(NAME, "1.0", "in-memory stand-in of the device key store");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyPairGenerator.RSA", Generator.class.getName());
    }

    public static void install() {
        // Removing first lets a second install take effect, since Security.addProvider ignores a
        // provider whose name is already registered; it also starts the run with no pairs.
        uninstall();
        // Added last in preference order, so a plain "RSA" request still reaches the JDK provider,
        // which the call in generateKeyPair relies on; only requests naming "AndroidKeyStore" land
        // here.
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    public static void uninstall() {
        Security.removeProvider(NAME);
        PAIRS.clear();
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private String alias;

        /**
         * The size is ignored. Without the spec form of initialize the alias stays null, and
         * putting a null key into the ConcurrentHashMap throws NullPointerException.
         */
        @Override
        public void initialize(int keysize, SecureRandom random) {
        }

        @Override
        public void initialize(AlgorithmParameterSpec spec, SecureRandom random) {
            try {
                // Read by reflection, so any spec with a getKeystoreAlias method works; a spec
                // without that method fails with IllegalArgumentException.
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
                // Always 2048 bits, whatever the spec asks for; a second pair for the same alias
                // replaces the first.
                rsa.initialize(2048);
                KeyPair pair = rsa.generateKeyPair();
                PAIRS.put(alias, pair);
                return pair;
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            // The protection parameter is ignored, and an unknown alias gives null.
            KeyPair pair = PAIRS.get(alias);
            return pair == null ? null
                    : new KeyStore.PrivateKeyEntry(pair.getPrivate(), new Certificate[]{new Cert(pair.getPublic())});
        }

        @Override public Key engineGetKey(String alias, char[] password) { return PAIRS.containsKey(alias) ? PAIRS.get(alias).getPrivate() : null; }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return PAIRS.containsKey(alias) ? new Certificate[]{engineGetCertificate(alias)} : null; }
        @Override public Certificate engineGetCertificate(String alias) { return PAIRS.containsKey(alias) ? new Cert(PAIRS.get(alias).getPublic()) : null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * Entries come only from Generator; these three setters throw
         * UnsupportedOperationException.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { PAIRS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(PAIRS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return PAIRS.containsKey(alias); }
        @Override public int engineSize() { return PAIRS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return PAIRS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Nothing is written or read, so KeyStore.load(null) succeeds and the entries live only in
         * PAIRS until uninstall.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    /** The self-made certificate of a pair: only its public key is read. */
    static final class Cert extends Certificate {
        private final PublicKey key;

        Cert(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        /**
         * The encoding is that of the public key itself; no certificate structure stands behind
         * it.
         */
        @Override public byte[] getEncoded() { return key.getEncoded(); }
        @Override public void verify(PublicKey key) { }
        @Override public void verify(PublicKey key, String sigProvider) { }
        @Override public String toString() { return "stand-in certificate " + key.getAlgorithm(); }
        @Override public PublicKey getPublicKey() { return key; }
    }
}
