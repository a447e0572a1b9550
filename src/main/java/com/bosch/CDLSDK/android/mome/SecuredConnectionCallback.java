/*
 * Adapts the asynchronous pairing flow to the synchronous callback interface by blocking on
 * PairingCommunicator's getKeys until it yields a value or an error.
 */
package com.bosch.CDLSDK.android.mome;

import com.bosch.diax.pdu.vci.leopard.secure.IKeyStore;
import com.bosch.diax.pdu.vci.leopard.secure.ISecuredConnectionCallback;

public class SecuredConnectionCallback implements ISecuredConnectionCallback {

    @Override
    public IKeyStore getKeys(byte[] dongleCertificateByte, byte[] dongleMacByte) {
        return PairingCommunicator.getInstance()
                .getKeys(dongleCertificateByte, dongleMacByte)
                .toBlocking().value();
    }
}
