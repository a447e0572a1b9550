/*
 * Carries the request for one GDPR job (see GDPRJobTypeEnum) for an email address. It also carries
 * a locale and the URL that mail should redirect to. Every field is @Expose, so Gson sends all
 * four values.
 */
package com.bosch.CDLSDK.model.account;

import com.google.gson.annotations.Expose;

public class GDPRJobRequest {

	/**
	 * Gson writes an enum by its constant name by default, for example EXPORT.
	 */
	@Expose
	private GDPRJobTypeEnum jobType;

	@Expose
	private String locale;

	@Expose
	private String email;

	@Expose
	private String mailRedirectUrl;

	/**
	 * The email comes first here, while the jobType field is declared first.
	 */
	public GDPRJobRequest(String email, GDPRJobTypeEnum jobType, String locale, String mailRedirectUrl){

		this.email = email;
		this.jobType = jobType;
		this.locale = locale;
		this.mailRedirectUrl = mailRedirectUrl;

	}
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public GDPRJobTypeEnum getJobType() {
		return jobType;
	}

	public void setJobType(GDPRJobTypeEnum jobType) {
		this.jobType = jobType;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getMailRedirectUrl() {
		return mailRedirectUrl;
	}

	public void setMailRedirectUrl(String mailRedirectUrl) {
		this.mailRedirectUrl = mailRedirectUrl;
	}


}
