/*
 * Carries the array of trouble codes and prints it for debugging.
 */
package com.bosch.CDLSDK.model.diax.response;

import com.bosch.CDLSDK.model.dongle.DtcDiax;

import java.util.Arrays;

class DiaxResponseDTC extends DiaxResponseBase {

    DtcDiax[] dtcs;

    public DtcDiax[] getDtcs() {
        return dtcs;
    }

    @Override
    public String toString() {
        // A null array prints as "null"; super.toString is Object's default, because the base
        // class does not override it.
        return "DiaxResponseDTC{" +
                "dtcs=" + Arrays.toString(dtcs) +
                "} " + super.toString();
    }
}
