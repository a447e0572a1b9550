/*
 * Holds a trip id, a sample number and one uuid string for each resulting segment of a split
 * request. All four fields carry @Expose, so a Gson instance that only serializes exposed fields
 * writes each of them.
 */
package com.bosch.CDLSDK.model.request;

import com.google.gson.annotations.Expose;

public class SplitTripsRequest 
{

	@Expose
	private long tripId;
	@Expose
	private long lastSampleNumber;
	/**
	 * The uuid fields are plain strings with no check; null stays null and, under Gson's default
	 * settings, is left out of the JSON.
	 */
	@Expose
	private String firstSegmentuserTripUuid;
	@Expose
	private String secondSegmentuserTripUuid;
	
	
	public long getTripId() 
	{
		return tripId;
	}
	
	public void setTripId(long tripId) 
	{
		this.tripId = tripId;
	}	
	
	public long getLastSampleNumber() 
	{
		return lastSampleNumber;
	}

	public void setLastSampleNumber(long lastSampleNumber) 
	{
		this.lastSampleNumber = lastSampleNumber;
	}

	public String getFirstSegmentuserTripUuid() 
	{
		return firstSegmentuserTripUuid;
	}

	public void setFirstSegmentuserTripUuid(String firstSegmentuserTripUuid)
	{
		this.firstSegmentuserTripUuid = firstSegmentuserTripUuid;
	}
	
	public String getSecondSegmentuserTripUuid()
	{
		return secondSegmentuserTripUuid;
	}
	
	public void setSecondSegmentuserTripUuid(String secondSegmentuserTripUuid)
	{
		this.secondSegmentuserTripUuid = secondSegmentuserTripUuid;
	}
}
