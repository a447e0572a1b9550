/*
 * Holds one mid with its description text and a text number for that description; mid is private
 * and read only by toString, while the description and text number are public fields.
 */
package com.bosch.diax.divaa.obd2.model.data;

import java.io.Serializable;

public class Mode6Mids implements Serializable {
    public String midDescription;
    public int ktsTextNoDescription;
    private int mid;

    public Mode6Mids(int mid, String midDescription, int ktsTextNoDescription) {
        this.mid = mid;
        this.midDescription = midDescription;
        this.ktsTextNoDescription = ktsTextNoDescription;
    }

    @Override
    public String toString() {
        return "Mode6Mids [mid=" + mid + ", midDescription=" + midDescription +
               ", ktsTextNoDescription=" + ktsTextNoDescription + "]";
    }

}
