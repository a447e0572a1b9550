package com.bosch.CDLSDK.model;

import com.google.gson.annotations.Expose;

/**
 * Wraps a single result string. It is null when the field is absent.
 */
public class ResultResponse
{
	/**
	 * Gets the value of the result property.
	 *
	 * @return possible object is
	 * {@link String }
	 */
	public String getResult()
	{
		return result;
	}

	/**
	 * Sets the value of the result property.
	 *
	 * @param value allowed object is
	 *              {@link String }
	 */
	public void setResult(String value)
	{
		this.result = value;
	}

	@Expose
	protected String result;
}
