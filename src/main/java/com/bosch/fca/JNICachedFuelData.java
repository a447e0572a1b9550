/*
 * Mutable holder for three doubles, level, position and dtcDistance, carried inside
 * JNIConfiguration.cachedFuelData; the fields are public and toString prints all three.
 */
package com.bosch.fca;

public class JNICachedFuelData {
    public double level;
    public double position;
    public double dtcDistance;

    public JNICachedFuelData(double level, double position, double dtcDistance) {
        this.level = level;
        this.position = position;
        this.dtcDistance = dtcDistance;
    }

    @Override
    public String toString() {
        return "JNICachedFuelData{" +
                "level=" + level +
                ", position=" + position +
                ", dtcDistance=" + dtcDistance +
                '}';
    }
}
