package com.bosch.diax.pdu.vci.leopard.secure;

/**
 * Class which provides the keys required to establish a secured communication
 * channel.
 */
public interface IKeyStore {
    /**
     * Returns the pairing certificate as byte array.
     *
     * @return byte array of the certificate.
     */
    byte[] getPairingCertificate();

    /**
     * Returns the plant public key.
     *
     * @return byte array of public key.
     */
    byte[] getProductionPlantPublicKey();

    /**
     * Returns the public key provided by the partner which is trying to start a secured connection.
     *
     * @return byte array of the public key.
     */
    byte[] getPairingPublicKey();

    /**
     * Returns the private key of the partner which is trying to start a secured connection.
     *
     * @return byte array of the private key.
     */
    byte[] getPairingPrivateKey();

    /**
     * Returns the authentication key for dongle authentication.
     *
     * @return byte array of the passkey.
     */
    byte[] getDonglePassKey();
}
