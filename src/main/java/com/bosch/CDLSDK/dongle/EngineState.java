/*
 * Holds one mutable engine on/off flag, false unless set through the constructor or setter, and
 * prints it in toString.
 */
package com.bosch.CDLSDK.dongle;

public class EngineState {
    private boolean engineOn = false;

    public EngineState(boolean isOn) {
        this.engineOn = isOn;
    }

    public EngineState(){}

    public boolean isEngineOn() {
        return this.engineOn;
    }

    public void setEngineOn(boolean engineOn) {
        this.engineOn = engineOn;
    }

    @Override
    public String toString() {
        return "EngineState is " + this.engineOn;
    }
}
