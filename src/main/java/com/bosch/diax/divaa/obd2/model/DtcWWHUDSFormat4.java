package com.bosch.diax.divaa.obd2.model;

/**
 * DTC for UDS network (ISO 15765-4) class that represents a diagnostic trouble code (DTC) according
 * to ISO 14229 standard. Stored as 4 bytes: 3- bytes DTC + DTC Status
 */
public class DtcWWHUDSFormat4 extends Dtc {

    private int wwhClass;
    public int wwhType;
    private int wwhStatus;

    private WWHstatusOfDTC statusOfDtc;

    /**
     * Constructor for DtcWWHUDSFormat4 class
     * 
     * @param diagnosticTroubleCode
     *            is the trouble code received from ECU response.
     * @param dtcWWHClass
     *            is the WWH DTC class of the DTC
     * @param dtcWWHType
     *            is the WWH DTC type of the DTC
     * @param dtcWWHStatus
     *            is DTC status of the DTC
     */
    public DtcWWHUDSFormat4(int diagnosticTroubleCode, int dtcWWHClass, int dtcWWHType,
        int dtcWWHStatus) {
        // The base class's toString and equality see only the trouble code, never the class, type
        // or status.
        super(diagnosticTroubleCode);

        this.wwhClass = dtcWWHClass;
        this.wwhType = dtcWWHType;
        this.wwhStatus = dtcWWHStatus;

        // The status is kept both as a raw int and in decoded form, and both come from the same
        // argument.
        statusOfDtc = new WWHstatusOfDTC(dtcWWHStatus);
    }

}
