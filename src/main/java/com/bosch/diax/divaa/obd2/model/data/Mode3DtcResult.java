package com.bosch.diax.divaa.obd2.model.data;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.EcuAddress;

import java.util.ArrayList;

/**
 * DTC result of a single ECU: either a DTC list or a negative response.
 */

public class Mode3DtcResult {

	EcuAddress ecuAddress;

	public ArrayList dtcs;

	public ByteArray negativeResponse;

	public Mode3DtcResult(EcuAddress pAddress, ArrayList pDtcList) {
		ecuAddress = pAddress;
		dtcs = pDtcList;
		negativeResponse = null;
	}

	public Mode3DtcResult(EcuAddress pAddress, ByteArray pNegativeResponse) {
		ecuAddress = pAddress;
		dtcs = null;
		negativeResponse = pNegativeResponse;
	}

} // class
