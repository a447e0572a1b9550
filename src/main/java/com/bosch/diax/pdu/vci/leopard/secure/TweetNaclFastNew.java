package com.bosch.diax.pdu.vci.leopard.secure;

import com.iwebpp.crypto.TweetNaclFast;

import java.util.Arrays;

/**
 * Detached Ed25519 signatures for the pairing handshake: the 64-byte signature travels apart from
 * the signed nonces.
 */
final class TweetNaclFastNew {

    private static final int SIGNATURE_LENGTH = 64;

    private TweetNaclFastNew() {
    }

    /**
     * @return true when signature is the signature of message under publicKey
     */
    static boolean verifySignature(final byte[] message, final byte[] signature, final byte[] publicKey) {
        // A signature of the wrong length is rejected here before it reaches open.
        if (signature == null || signature.length != SIGNATURE_LENGTH) {
            return false;
        }
        // NaCl's open takes the signature followed by the message, so the two detached parts are
        // joined in that order.
        final byte[] signed = new byte[SIGNATURE_LENGTH + message.length];
        System.arraycopy(signature, 0, signed, 0, SIGNATURE_LENGTH);
        System.arraycopy(message, 0, signed, SIGNATURE_LENGTH, message.length);
        return new TweetNaclFast.Signature(publicKey, null).open(signed) != null;
    }

    /**
     * @return the 64-byte signature of message under the 64-byte secretKey
     */
    static byte[] signNonce(final byte[] message, final byte[] secretKey) {
        final byte[] signed = new TweetNaclFast.Signature(null, secretKey).sign(message);
        // sign returns the signature followed by the message; the first 64 bytes are the detached
        // signature.
        return Arrays.copyOfRange(signed, 0, SIGNATURE_LENGTH);
    }
}
