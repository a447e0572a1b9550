package com.bosch.mome.cdl.sdk.internal;

import com.bosch.CDLSDK.managers.services.webservice.MapWebservice;
import com.bosch.CDLSDK.model.misc.Converter;
import com.google.android.gms.maps.model.LatLng;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

/**
 * Module which provides the map web service and the LatLng converters.
 */
@Module
public class MapModule
{

	/**
	 * Builds the web service on top of the Retrofit instance injected by the component.
	 */
	@Provides
	MapWebservice provideWebService(Retrofit retrofit) {
		return new GoogleWebService(retrofit);
	}

	/**
	 *
	 * @return A Converter that converts Google SDKs LatLng to the CDL SDKs LatLng.
	 */
	@Provides public Converter provideToSDKConverter() {
		// The argument must be a Google LatLng, otherwise the cast throws ClassCastException.
		return new Converter() {
			@Override public Object convert(Object o) {
				LatLng converted = (LatLng)o;
				return new com.bosch.CDLSDK.model.maps.LatLng(
						converted.latitude,
						converted.longitude);
			}
		};
	}

	/**
	 *
	 * @return A Converter that converts CDL SDKs LatLng to the Google SDKs LatLng.
	 */
	@Provides public Converter provideFromSDKConverter() {
		// The argument must be an SDK LatLng, otherwise the cast throws ClassCastException.
		return new Converter() {
			@Override public Object convert(Object o) {
				com.bosch.CDLSDK.model.maps.LatLng converted =
						(com.bosch.CDLSDK.model.maps.LatLng)o;
				return new LatLng(converted.latitude, converted.longitude);
			}
		};
	}
}
