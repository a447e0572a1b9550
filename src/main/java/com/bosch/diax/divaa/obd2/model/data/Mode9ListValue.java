/*
 * Serializable pair of a text value and the ECU address it belongs to, both set by the constructor
 * and kept in public fields.
 */
package com.bosch.diax.divaa.obd2.model.data;

import com.bosch.diax.divaa.base.EcuAddress;

import java.io.Serializable;

public class Mode9ListValue implements Serializable {

    public EcuAddress ecuAddress;
    public String value;

    public Mode9ListValue(EcuAddress ecuAddress, String value) {
        super();
        this.ecuAddress = ecuAddress;
        this.value = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // StringBuilder prints a null address or value as "null", so toString also works on partly
        // filled objects.
        StringBuilder builder = new StringBuilder();
        builder.append("Mode9ListValue [ecuAddress=");
        builder.append(this.ecuAddress);
        builder.append(", value=");
        builder.append(this.value);
        builder.append("]");
        return builder.toString();
    }
}
