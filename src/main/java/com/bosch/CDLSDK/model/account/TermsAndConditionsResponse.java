/*
 * Holds terms and conditions text with its locale. It has no @SerializedName, so the JSON keys
 * must match the field names.
 */
package com.bosch.CDLSDK.model.account;

import com.google.gson.annotations.Expose;

public class TermsAndConditionsResponse {
	@Expose
	protected String locale;
	@Expose
	protected String termsAndConditionsText;

	public String getLocale() {
		return this.locale;
	}

	public void setLocale(String value) {
		this.locale = value;
	}

	public String getTermsAndConditionsText() {
		return this.termsAndConditionsText;
	}

	public void setTermsAndConditionsText(String value) {
		this.termsAndConditionsText = value;
	}

}
