/*
 * Classifies battery condition as one of three int states, either given directly or derived from a
 * voltage.
 */
package com.bosch.CDLSDK.model.cars;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BatteryState {

    public static final int STATE_OK = 0;
    public static final int STATE_MEDIUM = 1;
    public static final int STATE_NOT_OK = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    private int state;

    public BatteryState(int state) {
        this.state = state;
    }

    public BatteryState(double voltage){
        // Under 11.5 gives NOT_OK, 11.5 through 11.79 gives MEDIUM, anything higher gives OK; e.g.
        // 11.6 is MEDIUM, while 11.795 is above 11.79 and so OK.
        if (voltage < 11.5)
            this.state = STATE_NOT_OK;
        else if (voltage >= 11.5 && voltage <= 11.79)
            this.state = STATE_MEDIUM;
        else
            this.state = STATE_OK;
    }

    @State
    public int getState() {
        return state;
    }

}
