package com.bosch.CDLSDK.model.dongle;

/**
 * DtcError
 */
public class DtcErrorPath extends DtcBaseDescription {

    /**
     * Not exposed and never set in this class; it appears only in toString.
     */
    private String isodesc;

    @Override
    public String toString() {
        return "DtcErrorPath{" +
                "isodesc='" + isodesc + '\'' +
                "} " + super.toString();
    }
}
