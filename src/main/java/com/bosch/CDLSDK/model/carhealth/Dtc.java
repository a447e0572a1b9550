/*
 * Holds the description of one diagnostic trouble code as Gson maps it from a response. Error
 * attaches an instance through setDtcModel, then takes its code, descriptions, id and severity in
 * place of the raw dongle values.
 */
package com.bosch.CDLSDK.model.carhealth;

import com.google.gson.annotations.Expose;

/**
 * Class hold the detailed description of a error code. <br>
 * Mapped from Cloud response.
 */
public class Dtc {

	// ################################
	// ATTRIBUTES
	// ################################

	@Expose
	private long dtcId;
	@Expose
	private String code;
	@Expose
	private String saeDescription;
	@Expose
	private String componentDescription;
	@Expose
	private String naturalLanguageDescription;
	@Expose
	private int severity;
	@Expose
	private String resource;
	@Expose
	private int version;

	// ################################
	// GETTER / SETTER
	// ################################

	public long getDtcId() {
		// Error.getDtcId returns this value when a Dtc is attached, and -1 otherwise.
		return dtcId;
	}

	public void setDtcId(long dtcId) {
		this.dtcId = dtcId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSaeDescription() {
		return saeDescription;
	}

	public void setSaeDescription(String saeDescription) {
		this.saeDescription = saeDescription;
	}

	public String getComponentDescription() {
		return componentDescription;
	}

	public void setComponentDescription(String componentDescription) {
		this.componentDescription = componentDescription;
	}

	public String getNaturalLanguageDescription() {
		return naturalLanguageDescription;
	}

	public void setNaturalLanguageDescription(String naturalLanguageDescription) {
		this.naturalLanguageDescription = naturalLanguageDescription;
	}

	public int getSeverity() {
		// Error turns this into an enum index by clamping severity − 1 to 0..2. For example,
		// severity 1 gives index 0, and 3 or more gives index 2.
		return severity;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
