/*
 * Carries the two trip ids of a merge request; both fields carry @Expose, so a Gson instance that
 * only serializes exposed fields writes both.
 */
package com.bosch.CDLSDK.model.request;

import com.google.gson.annotations.Expose;

public class MergeTripRequest 
{
	@Expose
	private long fristTripId;
	
	@Expose
	private long secondTripId;

	public long getFristTripId() 
	{
		return fristTripId;
	}

	public void setFristTripId(long fristTripId) 
	{
		this.fristTripId = fristTripId;
	}

	public long getSecondTripId() 
	{
		return secondTripId;
	}

	public void setSecondTripId(long secondTripId) 
	{
		this.secondTripId = secondTripId;
	}	
}
