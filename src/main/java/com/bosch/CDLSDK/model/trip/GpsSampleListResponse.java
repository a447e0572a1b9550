package com.bosch.CDLSDK.model.trip;

import com.bosch.CDLSDK.model.Timestamp;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The GpsSampleListResponse collection object represents gps samples of a trip.
 */
public class GpsSampleListResponse
{
	/** List of the samples of a trip. */
	@Expose
	private List<Gps> samples;
	/**
	 * Comes from the response JSON; null if the server omits it, as is the samples list.
	 */
	@Expose
	private Timestamp timestamp;
	
	/**
	 * Returns the list of the samples of a trip.
	 * 
	 * @return the list of the samples of a trip.
	 */
	public List<Gps> getSamples()
	{
		return samples;
	}

	/**
	 * Returns the timestamp of the trip.
	 * 
	 * @return the timestamp of the trip.
	 */
	public Timestamp getTimestamp()
	{
		return timestamp;
	}

	@Override
	public String toString()
	{
		return "GpsSampleListResponse{" +
				"samples=" + samples +
				", timestamp=" + timestamp +
				'}';
	}
}
