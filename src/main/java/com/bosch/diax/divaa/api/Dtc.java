package com.bosch.diax.divaa.api;

/**
 * This class holds data of a dtc.
 */
public class Dtc {
    /** The error code. */
    public String errorCode;
    /**
     * The physical code may be null when the six-argument constructor that takes the known flag is
     * called from the five-argument one.
     */
    public String physicalCode;
    /** The fault path. */
    public TextValueImpl faultPath;
    /** The fault type. */
    public TextValueImpl faultType;
    /** true if this dtc is known. */
    public boolean known;
    /** The status. */
    public DtcStatus status;
    
    /**
     * Only the constructor taking a DtcFaultFrequency sets this field; it is null otherwise and
     * has no getter.
     */
    private DtcFaultFrequency faultFrequency;

    /**
     * Instantiates a new dtc.
     *
     * @param errorCode
     *            the error code
     * @param faultPath
     *            the fault path
     * @param faultType
     *            the fault type
     * @param faultStatus
     *            the status
     * @param physicalCode
     *            the phys code
     * @param dtcFaultFrequency
     *            the fault frequency
     */
    public Dtc(String errorCode, TextValueImpl faultPath, TextValueImpl faultType,
            DtcStatus faultStatus, String physicalCode, DtcFaultFrequency dtcFaultFrequency) {
        this.errorCode = errorCode;
        this.faultPath = faultPath;
        this.faultType = faultType;
        this.status = faultStatus;
        this.physicalCode = physicalCode;
        this.faultFrequency = dtcFaultFrequency;
        // A DTC built with a fault frequency is always marked as known.
        this.known = true;
    }

    public Dtc(String errorCode, TextValueImpl faultPath, TextValueImpl faultType,
            DtcStatus faultStatus, boolean known) {
        // Delegates with a null physical code, which leaves faultFrequency null as well.
        this(errorCode, faultPath, faultType, faultStatus, null, known);
    }
    
    public Dtc(String errorCode, TextValueImpl faultPath, TextValueImpl faultType,
            DtcStatus faultStatus, String physicalCode, boolean known) {
        this.errorCode = errorCode;
        this.faultPath = faultPath;
        this.faultType = faultType;
        this.status = faultStatus;
        this.physicalCode = physicalCode;
        // faultFrequency is not assigned here and stays null.
        this.known = known;
    }

    @Override
    public String toString() {
        // physicalCode and faultFrequency are left out of the string form.
        return "Dtc [code=" + errorCode + ", path=" + faultPath + ", type=" + faultType + ", status=" + status + ", known=" + known + "]";
    }
}
