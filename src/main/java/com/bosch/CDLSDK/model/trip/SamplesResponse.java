package com.bosch.CDLSDK.model.trip;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The SamplesResponse object represents a list of samples with a timestamp.
 */
public class SamplesResponse 
{
	/**
	 * The timestamp.
	 */
	@Expose
	private long lastAccess;
	
	/**
	 * The list of the trips.
	 */
	@Expose
	private List<TripSample> samples;
	
	/**
	 * Returns the timestamp.
	 * @return the timestamp.
	 */
	public long getTimestamp() 
	{
		return lastAccess;
	}

	/**
	 * Sets the timestamp.
	 * 
	 * @param timestamp the timestamp.
	 */
	public void setTimestamp(long timestamp) 
	{
		this.lastAccess = timestamp;
	}

	/**
	 * Returns the list of trips.
	 * 
	 * @return the list of trips.
	 */
	public List<TripSample> getTrips()
	{
		return samples;
	}
	
	/**
	 * Sets the list of trips.
	 * 
	 * @param trips the list of trips.
	 */
	public void setTrips(List<TripSample> trips)
	{
		this.samples = trips;
	}	
}
