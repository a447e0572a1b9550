package com.bosch.mome.cdl.sdk.internal;

import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * A webservice which is used to load data from the google API.
 */
public interface WebService {
	/**
	 * Resolves LatLng to a real address.
	 *
	 * @param latlngStr String describing coordinates in a "lat,lng" form
	 * @param sensor Value of the sensor query parameter.
	 * @param apiKey This apps google API key.
	 * @return Observable with a Json list of addresses.
	 */
	@Headers({
			"do-not-modify: true",
			"Skip-bodyLogs: yes"
	})
	@GET("https://maps.googleapis.com/maps/api/geocode/json")
	Observable<LinkedTreeMap> getAddress(@Query("latlng") String latlngStr, @Query("sensor") boolean sensor,
			@Query("key") String apiKey);

	/**
	 * Loads navigation data.
	 *
	 * @param params Query parameters by name, such as origin and destination
	 * @return Observable with the Json response as a string
	 */
	@Headers("do-not-modify: true")
	@GET("https://maps.googleapis.com/maps/api/directions/json")
	Observable<String> getMapDirections(@QueryMap Map<String, String> params);
}
