/*
 * Pairs an ECU address with a test ID, and the constructor derives a fixed English test name and a
 * text number from that ID.
 */
package com.bosch.diax.divaa.obd2.model.data;

import com.bosch.diax.divaa.base.EcuAddress;

public class Mode8Actuator {

    public EcuAddress ecuAddress;
    public Integer testId;
    public int ktsTextNo;
    private String testName;

    public Mode8Actuator(EcuAddress ecuAddress, Integer testID) {
        super();
        this.ecuAddress = ecuAddress;
        this.testId = testID;

        // Switching on the Integer unboxes it, so a null testID throws NullPointerException; IDs 1
        // and 2 get their own entries and any other value, e.g. 5, falls to the generic OEM entry.
        switch (this.testId) {
            case 1:
                this.testName = "Evaporative system leak test";
                this.ktsTextNo = 27104;
                break;
            case 2:
                this.testName = "Diesel Particulate Filter Regeneration";
                this.ktsTextNo = 5416;
                break;
            default:
                this.testName = "OEM specific test";
                this.ktsTextNo = 27058;
                break;
        }
    }
}
