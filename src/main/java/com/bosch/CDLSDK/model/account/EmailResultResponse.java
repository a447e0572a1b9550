/*
 * Read-only result of an email change, holding result, new address and user id as filled by Gson.
 */
package com.bosch.CDLSDK.model.account;

import com.google.gson.annotations.Expose;

public class EmailResultResponse {

	@Expose
	private String result;
	@Expose
	private String newEmail;
	@Expose
	private String userId;

	public String getUserId() {
		return userId;
	}

	public String getNewEmail() {
		return newEmail;
	}

	public String getResult() {
		return result;
	}
}
