/*
 * Holds a titled fault frequency count given at construction; it exposes no accessor.
 */
package com.bosch.diax.divaa.api;

public class DtcFaultFrequency {
    public DtcFaultFrequency(TextValueImpl timeenuTxt, int freq) {
        this.title = timeenuTxt; 
        this.frequency = freq;
    }
    private TextValueImpl title;
    private int frequency;
}
