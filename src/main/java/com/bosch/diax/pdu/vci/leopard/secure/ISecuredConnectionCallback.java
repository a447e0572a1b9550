package com.bosch.diax.pdu.vci.leopard.secure;

import com.bosch.diax.divaa.base.exception.TimeoutException;

/**
 * Provides keys for establishing a secured connection with an external device.
 * <p>
 * Implementation of the {@link #getKeys(byte[], byte[])} - function is mandatory to receive the keys from a specific
 * source (e.g. keystore, file, etc.).
 */
public interface ISecuredConnectionCallback {
    /**
     * Returns the keys for a connection setup.
     *
     * @param productionPlantVCIid - can be used by the implementation to select VCI specific keys from a keystore.
     * @param pid - can be used by the implementation to select PID specific keys from a keystore.
     * @return pairing keys which are used during a connection setup.
     */
    IKeyStore getKeys(byte[] productionPlantVCIid, byte[] pid) throws TimeoutException;

}
