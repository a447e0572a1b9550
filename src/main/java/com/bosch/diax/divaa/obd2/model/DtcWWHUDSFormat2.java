package com.bosch.diax.divaa.obd2.model;

import com.bosch.diax.obd2.j1939.DtcJ1939;

/**
 * This class represents J1939 DTC with WWH-OBD DTCs stored as SPN and FMI and according to ISO 14229
 * duplicated DTC chosen as SPN and FMI pair along with the WWH DTC class and type of its
 * subcomponent bytes.
 */
public class DtcWWHUDSFormat2 extends DtcJ1939 {

    private int wwhClass;
    private int wwhType;

    /**
     * Constructor for DtcWWHUDSFormat2 object
     * 
     * @param diagnosticTroubleCode
     *            is the trouble code received from ECU response.
     * @param dtcWWHClass
     *            is the WWH DTC class of the DTC
     * @param dtcWWHType
     *            is the WWH DTC type of the DTC
     * @param fmi
     *            is Failure Mode Identifier of the DTC
     */
    public DtcWWHUDSFormat2(int diagnosticTroubleCode, int dtcWWHClass, int dtcWWHType,
        int fmi) {
        // The DTC code and FMI go to the J1939 base; class and type are stored only here.
        super(diagnosticTroubleCode, fmi);
        // Class and type are stored as given, with no range check.
        this.wwhClass = dtcWWHClass;
        this.wwhType = dtcWWHType;
    }
}
