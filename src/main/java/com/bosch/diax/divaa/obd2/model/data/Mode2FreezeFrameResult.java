/*
 * Ties one freeze frame's data to the ECU address it came from; the constructor stores both
 * references as given.
 */
package com.bosch.diax.divaa.obd2.model.data;

import com.bosch.diax.divaa.base.EcuAddress;

public class Mode2FreezeFrameResult {

	public EcuAddress ecuAddress;

	public Mode2FreezeFrameData freezeFrameData;

	public Mode2FreezeFrameResult(
			final EcuAddress pEcuAddress,
			final Mode2FreezeFrameData pFreezeFrameData) {
		ecuAddress = pEcuAddress;
		freezeFrameData = pFreezeFrameData;
	} // ctor

	public String toString() {
		return "Mode2FreezeFrameResult [ecuAddress=" + ecuAddress
			+ ", freezeFrameData=" + freezeFrameData + "]";
	} // toString

} // class
