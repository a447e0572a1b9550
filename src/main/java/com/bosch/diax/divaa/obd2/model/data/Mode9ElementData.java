/*
 * Plain serializable holder: element name, unit, number, byte position, bit position and bit
 * length.
 */
package com.bosch.diax.divaa.obd2.model.data;

import java.io.Serializable;

public class Mode9ElementData implements Serializable {
    public String name;
    public int bytePos;
    public int bitPos;
    public int bitLen;
    public String unit;
    public int elementNo;
}
