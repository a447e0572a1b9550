package com.bosch.diax.divaa.obd2.model.data;

import com.bosch.diax.divaa.base.EcuAddress;

/**
 * Outcome of one mode 8 request per ECU. manufacturerSpecificStatus is non-null only when built
 * with a manufacturer code.
 */
public class Mode8ActuatorStatus {

    public Integer testId;
    public Status status;
    public Integer manufacturerSpecificStatus;
    private EcuAddress ecuAddress;

    public Mode8ActuatorStatus(EcuAddress ecuAddress, Integer testID, Status actuatorStatus) {
        super();
        this.ecuAddress = ecuAddress;
        this.testId = testID;
        this.status = actuatorStatus;
        // No manufacturer code accompanies a predefined status.
        this.manufacturerSpecificStatus = null;
    }

    /**
     * used to store a manufacturer specific result.
     *
     * @param ecuAddress                 ecuAddress of the results origin
     * @param testID                     testId from the function request
     * @param manufacturerSpecificStatus code of manufacturer specific status
     */
    public Mode8ActuatorStatus(EcuAddress ecuAddress, Integer testID,
                               Integer manufacturerSpecificStatus) {
        super();
        this.ecuAddress = ecuAddress;
        this.testId = testID;
        // The status is fixed so readers know to look at manufacturerSpecificStatus.
        this.status = Status.MANUFACTURER_SPECIFIC;
        this.manufacturerSpecificStatus = manufacturerSpecificStatus;
    }

    public enum Status {
        /**
         * type value not defined yet.
         */
        UNKOWN,
        /**
         * function start request was ok.
         */
        STARTED,
        /**
         * function not started, preconditions failed.
         */
        PRECONDITION_FAILED,
        /**
         * function request was denied for some reason (not one of the pre defined reasons).
         */
        NEG_RESP,
        /**
         * the result is a manufacturer specific status code.
         */
        MANUFACTURER_SPECIFIC,
        /**
         * mode 8 is not supported.
         */
        SERVICE_NOT_SUPPORTED
    }
}
