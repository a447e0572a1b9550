/*
 * Collects Mode 3 DTC results keyed by ECU address, merging results that arrive for the same ECU.
 */
package com.bosch.diax.divaa.obd2.model.data;

import com.bosch.diax.divaa.base.EcuAddress;

import java.util.HashMap;

/**
 * Result of reading various Mode 3 DTCs.
 */

public class Mode3DtcList {

	// Mode3DtcResult
	public HashMap resultsByAddress = new HashMap();

	/**
	 * The first result stored for an ECU stays in the map; later results for that ECU only append
	 * their DTCs to its list.
	 */
	public final void addResult(final Mode3DtcResult mode3Results) {
		EcuAddress ecuAddress = mode3Results.ecuAddress;
		Mode3DtcResult results = (Mode3DtcResult)resultsByAddress.get(ecuAddress);
		if (results != null) {
			results.dtcs.addAll(mode3Results.dtcs);
			return;
		}
		resultsByAddress.put(ecuAddress, mode3Results);
	}

	public String toString() {
		return "Mode3DtcList [map=" + resultsByAddress + "]";
	}

} // class
