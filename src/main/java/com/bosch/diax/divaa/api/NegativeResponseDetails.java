/*
 * Pairs a status text with a further information text describing a negative response; both fields
 * are public and mutable.
 */
package com.bosch.diax.divaa.api;

public class NegativeResponseDetails {
    public TextValueImpl statusText;
    public TextValueImpl infoText;
    
    public NegativeResponseDetails(TextValueImpl statusText, TextValueImpl statusinformationText) {
        this.statusText = statusText;
        this.infoText = statusinformationText;
    }

}
