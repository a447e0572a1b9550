package com.bosch.CDLSDK.model.dongle;

/**
 * DtcError
 */
public class DtcErrorPath extends DtcBaseDescription {

    /**
     * The ISO text of the diagnostic content, set by the JSON parser.
     */
    private String isodesc;

    public String getIsodesc() {
        return isodesc;
    }

    @Override
    public String toString() {
        return "DtcErrorPath{" +
                "isodesc='" + isodesc + '\'' +
                "} " + super.toString();
    }
}
