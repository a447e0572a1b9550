/*
 * Plain holder for one freeze-frame value: its short and long names, text numbers, numeric and
 * text value, and unit; toString prints every field.
 */
package com.bosch.diax.divaa.obd2.model.data;

public class Mode2FreezeFrameDataValue {

	public String shortName;

	public String longName;

	public int ktsTextNo;

	public double value;

	public String valueAsString;

	public String unit;

	public int unitKtsTextNo;

	public String toString() {
		return "Mode2FreezeFrameDataValue [shortName=" + shortName
			+ ", longName=" + longName + ", ktsTextNo=" + ktsTextNo + ", value="
			+ value + ", valueAsString=" + valueAsString + ", unit=" + unit
			+ ", unitKtsTextNo=" + unitKtsTextNo + "]";
	} // toString

} // class
