package com.bosch.CDLSDK.model.carhealth;

import com.google.gson.annotations.Expose;

/**
 * <p>
 * Container holding Cloud DTC response part. <br>
 * E.g. individual DTC definition package.
 */
public class DtcContainer {

	// ################################
	// ATTRIBUTES
	// ################################

	@Expose
	private String code;
	@Expose
	private Dtc[] descriptions;

	// ################################
	// GETTER / SETTER
	// ################################

	public String getCode() {
		return code;
	}

	public Dtc[] getDescriptions() {
		return descriptions;
	}

}
