/*
 * Holds one freeze frame: the DTC as a number and as text, its DTC data, and a list of values that
 * starts empty for callers to fill.
 */
package com.bosch.diax.divaa.obd2.model.data;

import com.bosch.diax.divaa.obd2.model.ddos.DDODtcData;

import java.util.ArrayList;

/**
 *    Data contained in a single freeze frame.
 */

public class Mode2FreezeFrameData {

	public int dtc;

	public String dtcAsString;

	public DDODtcData pcodeData;

	public ArrayList values = new ArrayList();

	public String toString() {
		return "Mode2FreezeFrameData [dtc=" + dtc + ", dtcAsString="
			+ dtcAsString + ", pcodeData=" + pcodeData + ", values=" + values
			+ "]";
	} // toString

} // class
