/*
 * Holds the about-us text read from a JSON response, where Gson maps it from the key
 * about_us_text.
 */
package com.bosch.CDLSDK.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutUsResponse {
	@Expose
	@SerializedName(value = "about_us_text")
	protected String aboutUsText;

	public AboutUsResponse() {
	}

	public String getAboutUsText() {
		return this.aboutUsText;
	}

	public void setAboutUsText(String value) {
		this.aboutUsText = value;
	}

}
