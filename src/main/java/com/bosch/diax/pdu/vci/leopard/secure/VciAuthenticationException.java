/*
 * Signals failures while authenticating or pairing with the VCI, carrying one of the ERR codes as
 * the numeric code handed to VciException.
 */
package com.bosch.diax.pdu.vci.leopard.secure;

import com.bosch.diax.divaa.base.exception.VciException;

public class VciAuthenticationException extends VciException {

    public VciAuthenticationException(String message, ERR code)
    {
        super(message, null, code.code);
    }

    public VciAuthenticationException(String message, Exception src, ERR code)
    {
        super(message, src, code.code);
    }

    /**
     * Each constant's number is the code that reaches VciException: dongle and phone checks use
     * 1001 to 1005, the pairing certificate uses 2000.
     */
    public enum ERR {
        UNKNOWN(-1),
        GENERIC(1000),
        DONGLE_CERTIFICATE(1001),
        DONGLE_MAC_ADDRESS(1002),
        AUTHENTICATION_KEYS(1003),
        WRONG_PIN(1004),
        PHONE_SIGNATURE(1005),
        WRONG_PAIRING_CERTIFICATE(2000),;

        final int code;

        private ERR(int code) {
            this.code = code;
        }
    }
}
