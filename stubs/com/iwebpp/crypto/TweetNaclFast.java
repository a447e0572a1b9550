// Stand-in for TweetNaCl-java's TweetNaclFast (not served by any registry): NaCl secretbox
// (XSalsa20-Poly1305), Ed25519 signatures, X25519 and the Ed25519-to-Curve25519 key conversions,
// handed on to bouncycastle. Secret signing keys are 64 bytes (seed followed by public key).
package com.iwebpp.crypto;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import org.bouncycastle.crypto.engines.XSalsa20Engine;
import org.bouncycastle.crypto.macs.Poly1305;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.math.ec.rfc7748.X25519;
import org.bouncycastle.math.ec.rfc8032.Ed25519;

public final class TweetNaclFast {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));

    private TweetNaclFast() {
    }

    /** Secret-key authenticated encryption: box = 16-byte Poly1305 tag followed by the cipher text. */
    public static final class SecretBox {
        private final byte[] key;
        private byte[] nonce;

        public SecretBox(byte[] key, byte[] nonce) {
            this.key = key;
            this.nonce = nonce;
        }

        public void setNonce(byte[] nonce) {
            this.nonce = nonce;
        }

        public byte[] box(byte[] message) {
            if (message == null) {
                return null;
            }
            XSalsa20Engine cipher = cipher();
            byte[] polyKey = new byte[32];
            cipher.processBytes(new byte[32], 0, 32, polyKey, 0);
            byte[] out = new byte[16 + message.length];
            cipher.processBytes(message, 0, message.length, out, 16);
            mac(polyKey, out, 16, message.length, out, 0);
            return out;
        }

        /** @return the message, or null when the box is too short or its tag is wrong */
        public byte[] open(byte[] box) {
            if (box == null || box.length < 16) {
                return null;
            }
            XSalsa20Engine cipher = cipher();
            byte[] polyKey = new byte[32];
            cipher.processBytes(new byte[32], 0, 32, polyKey, 0);
            byte[] tag = new byte[16];
            mac(polyKey, box, 16, box.length - 16, tag, 0);
            if (!MessageDigest.isEqual(tag, Arrays.copyOfRange(box, 0, 16))) {
                return null;
            }
            byte[] message = new byte[box.length - 16];
            cipher.processBytes(box, 16, message.length, message, 0);
            return message;
        }

        private XSalsa20Engine cipher() {
            XSalsa20Engine cipher = new XSalsa20Engine();
            cipher.init(true, new ParametersWithIV(new KeyParameter(key), nonce));
            return cipher;
        }

        private static void mac(byte[] polyKey, byte[] in, int off, int len, byte[] out, int outOff) {
            Poly1305 poly = new Poly1305();
            poly.init(new KeyParameter(polyKey));
            poly.update(in, off, len);
            poly.doFinal(out, outOff);
        }
    }

    /** Ed25519 signatures: a signed message is the 64-byte signature followed by the message. */
    public static final class Signature {
        private final byte[] theirPublicKey;
        private final byte[] mySecretKey;

        public Signature(byte[] theirPublicKey, byte[] mySecretKey) {
            this.theirPublicKey = theirPublicKey;
            this.mySecretKey = mySecretKey;
        }

        public byte[] sign(byte[] message) {
            // A null message throws NullPointerException here, unlike TweetNaclFast, whose sign
            // returns null for it.
            byte[] signed = new byte[64 + message.length];
            Ed25519.sign(mySecretKey, 0, message, 0, message.length, signed, 0);
            System.arraycopy(message, 0, signed, 64, message.length);
            return signed;
        }

        /** @return the message, or null when the signature does not verify */
        public byte[] open(byte[] signedMessage) {
            if (signedMessage == null || signedMessage.length < 64) {
                return null;
            }
            int len = signedMessage.length - 64;
            if (!Ed25519.verify(signedMessage, 0, theirPublicKey, 0, signedMessage, 64, len)) {
                return null;
            }
            return Arrays.copyOfRange(signedMessage, 64, signedMessage.length);
        }

        public static KeyPair keyPair() {
            KeyPair pair = new KeyPair();
            crypto_sign_keypair(pair.publicKey, pair.secretKey, false);
            return pair;
        }

        public static final class KeyPair {
            private final byte[] publicKey = new byte[32];
            private final byte[] secretKey = new byte[64];

            public byte[] getPublicKey() {
                return publicKey;
            }

            public byte[] getSecretKey() {
                return secretKey;
            }
        }
    }

    /** Fills pk and sk; without seeded, a random seed is put into the first 32 bytes of sk first. */
    public static int crypto_sign_keypair(byte[] pk, byte[] sk, boolean seeded) {
        if (!seeded) {
            randombytes(sk, 32);
        }
        Ed25519.generatePublicKey(sk, 0, pk, 0);
        System.arraycopy(pk, 0, sk, 32, 32);
        return 0;
    }

    /** X25519: q = n * p. */
    public static int crypto_scalarmult(byte[] q, byte[] n, byte[] p) {
        // This gives -1 whenever bouncycastle's X25519.calculateAgreement reports failure, whereas
        // TweetNaclFast's crypto_scalarmult always returns 0.
        return X25519.calculateAgreement(n, 0, p, 0, q, 0) ? 0 : -1;
    }

    public static byte[] crypto_sign_ed25519_sk_to_curve25519(byte[] sk) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-512").digest(Arrays.copyOfRange(sk, 0, 32));
            byte[] out = Arrays.copyOfRange(h, 0, 32);
            out[0] &= (byte) 248;
            out[31] &= 127;
            out[31] |= 64;
            return out;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Montgomery u = (1 + y) / (1 - y) of the Edwards point's y. */
    public static byte[] crypto_sign_ed25519_pk_to_curve25519(byte[] pk) {
        byte[] le = Arrays.copyOf(pk, 32);
        le[31] &= 0x7F;
        BigInteger y = new BigInteger(1, reverse(le));
        BigInteger u = BigInteger.ONE.add(y).multiply(BigInteger.ONE.subtract(y).mod(P).modInverse(P)).mod(P);
        byte[] be = u.toByteArray();
        byte[] out = new byte[32];
        for (int i = 0; i < 32 && i < be.length; i++) {
            out[i] = be[be.length - 1 - i];
        }
        return out;
    }

    /** Adds one to the nonce, read as a little-endian number. */
    public static void increment_nonce(byte[] nonce) {
        for (int i = 0; i < nonce.length; i++) {
            if (++nonce[i] != 0) {
                break;
            }
        }
    }

    public static void randombytes(byte[] x, int len) {
        byte[] r = new byte[len];
        RANDOM.nextBytes(r);
        System.arraycopy(r, 0, x, 0, len);
    }

    private static byte[] reverse(byte[] in) {
        byte[] out = new byte[in.length];
        for (int i = 0; i < in.length; i++) {
            out[i] = in[in.length - 1 - i];
        }
        return out;
    }
}
