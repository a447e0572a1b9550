/*
 * Serializable definition of one test id: ISO description, text number, minimum and maximum
 * limits, scaling per bit and unit. The limits are boxed Double values and may be null.
 */
package com.bosch.diax.divaa.obd2.model.data;

import java.io.Serializable;

public class Mode5TestDefinition implements Serializable {

	public int testId;

	public String isoDesc;

	public int ktxTextNo;

	public Double min;

	public Double max;

	public Double scalingPerBit;

	public String unit;

	public int unitKtsTextNo;

	public String toString() {
		return "Mode5TestDefinition [testID=" + testId + ", isoDesc="
			+ isoDesc + ", ktxTextNo=" + ktxTextNo + ", min=" + min
			+ ", max=" + max + ", scalingPerBit=" + scalingPerBit + ", unit="
			+ unit + ", unit_ktsTextNo=" + unitKtsTextNo + "]";
	} // toString

} // class
