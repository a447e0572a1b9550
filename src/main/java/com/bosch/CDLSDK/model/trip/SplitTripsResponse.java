package com.bosch.CDLSDK.model.trip;

import com.google.gson.annotations.Expose;

/**
 * The SplitTripsResponse object represents the response object when splitting trips.
 */
public class SplitTripsResponse 
{
	@Expose
	private Trip firstSegment;
	
	@Expose
	private Trip secondSegment;
	
	public Trip getFirstSegment()
	{
		return firstSegment;
	}
	
	public Trip getSecondSegment()
	{
		return secondSegment;
	}	
}
