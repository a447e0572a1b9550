/*
 * Holds the pairing certificate and keys passed in at construction, wrapping each non-null input
 * in a ByteArray, and gives them back through the IKeyStore getters plus four spare-key getters.
 * Every getter follows the same path: a null field yields null; otherwise it allocates a new array
 * of the field's length and copies that many bytes from the start of the field's backing bytes.
 * Callers therefore always receive a fresh array rather than the stored one. The getters share no
 * state and need no call order.
 */
package com.bosch.diax.pdu.vci.leopard.secure;

import com.bosch.diax.divaa.base.ByteArray;

/**
 * Keys required to establish a secured communication channel.
 */
public class KeyStore implements IKeyStore {

    /**
     * The spare key fields are neither final nor set by the constructor, so they stay null, and
     * their getters return null, unless they are assigned from within the package.
     */
    ByteArray spareKeyOne;
    ByteArray spareKeyTwo;
    ByteArray spareKeyThree;
    ByteArray spareKeyFour;

    /**
     * Each final key field is fixed at construction and is null exactly when the matching
     * constructor argument was null.
     */
    final ByteArray pairingCertificate;
    final ByteArray productionPlantPublicKey;
    final ByteArray pairingPublicKey;
    final ByteArray pairingPrivateKey;
    final ByteArray donglePassKey;

    /**
     * Create the key store and convert the input to ByteArray.
     * @param pairingCertificate - certificate of key pair.
     * @param productionPlantPublicKey - public key from production plant.
     * @param pairingPublicKey - public key of the connecting partner.
     * @param pairingPrivateKey - private key of the connecting partner.
     * @param donglePassKey - passkey for dongle authentication.
     */
    public KeyStore(byte[] pairingCertificate, byte[] productionPlantPublicKey, byte[] pairingPublicKey, byte[] pairingPrivateKey,
            byte[] donglePassKey) {
        // A null argument is stored as null rather than wrapped, and the getters later turn it
        // back into a null return.
        this.pairingCertificate = pairingCertificate != null ? new ByteArray(pairingCertificate) : null;
        this.productionPlantPublicKey = productionPlantPublicKey != null ? new ByteArray(productionPlantPublicKey) : null;
        this.pairingPublicKey = pairingPublicKey != null ? new ByteArray(pairingPublicKey) : null;
        this.pairingPrivateKey = pairingPrivateKey != null ? new ByteArray(pairingPrivateKey) : null;
        this.donglePassKey = donglePassKey != null ? new ByteArray(donglePassKey) : null;
    }

    @Override
    public byte[] getPairingCertificate() {
        if (this.pairingCertificate != null) {
            // Copies exactly length bytes from index 0 of the backing bytes. For a length of 16, a
            // fresh 16-byte array holding bytes[0] to bytes[15] is returned, so writing to it
            // leaves the stored key unchanged.
            byte[] key = new byte[this.pairingCertificate.length];
            System.arraycopy(this.pairingCertificate.bytes, 0, key, 0, this.pairingCertificate.length);
            return key;
        }

        // Reached only when the constructor received null for this argument.
        return null;
    }

    @Override
    public byte[] getProductionPlantPublicKey() {
        if (this.productionPlantPublicKey != null) {
            byte[] key = new byte[this.productionPlantPublicKey.length];
            System.arraycopy(this.productionPlantPublicKey.bytes, 0, key, 0, this.productionPlantPublicKey.length);
            return key;
        }

        return null;
    }

    @Override
    public byte[] getPairingPublicKey() {
        if (this.pairingPublicKey != null) {
            byte[] key = new byte[this.pairingPublicKey.length];
            System.arraycopy(this.pairingPublicKey.bytes, 0, key, 0, this.pairingPublicKey.length);
            return key;
        }

        return null;
    }

    @Override
    public byte[] getPairingPrivateKey() {
        if (this.pairingPrivateKey != null) {
            byte[] key = new byte[this.pairingPrivateKey.length];
            System.arraycopy(this.pairingPrivateKey.bytes, 0, key, 0, this.pairingPrivateKey.length);
            return key;
        }

        return null;
    }

    @Override
    public byte[] getDonglePassKey() {
        if (this.donglePassKey != null) {
            byte[] key = new byte[this.donglePassKey.length];
            System.arraycopy(this.donglePassKey.bytes, 0, key, 0, this.donglePassKey.length);
            return key;
        }

        return null;
    }

    /**
     * The spare key getters are final, so subclasses cannot override them, and they repeat the
     * same null check and copy as the interface getters.
     */
    public final byte[] getSpareKeyOne() {
        if (this.spareKeyOne != null) {
            byte[] key = new byte[this.spareKeyOne.length];
            System.arraycopy(this.spareKeyOne.bytes, 0, key, 0, this.spareKeyOne.length);
            return key;
        }

        return null;
    }

    public final byte[] getSpareKeyTwo() {
        if (this.spareKeyTwo != null) {
            byte[] key = new byte[this.spareKeyTwo.length];
            System.arraycopy(this.spareKeyTwo.bytes, 0, key, 0, this.spareKeyTwo.length);
            return key;
        }

        return null;
    }

    public final byte[] getSpareKeyFour() {
        if (this.spareKeyFour != null) {
            byte[] key = new byte[this.spareKeyFour.length];
            System.arraycopy(this.spareKeyFour.bytes, 0, key, 0, this.spareKeyFour.length);
            return key;
        }

        return null;
    }

    public final byte[] getSpareKeyThree() {
        if (this.spareKeyThree != null) {
            byte[] key = new byte[this.spareKeyThree.length];
            System.arraycopy(this.spareKeyThree.bytes, 0, key, 0, this.spareKeyThree.length);
            return key;
        }

        return null;
    }
}
