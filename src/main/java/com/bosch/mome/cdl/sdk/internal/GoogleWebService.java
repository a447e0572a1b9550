/*
 * Reverse geocoding: the Retrofit-created WebService is called with the location, and
 * GpsTools.formatAddress turns the response map into address lines. Those lines are emitted only
 * when the first two are present.
 */
package com.bosch.mome.cdl.sdk.internal;

import com.bosch.CDLSDK.managers.services.webservice.MapWebservice;
import com.bosch.CDLSDK.model.maps.LatLng;
import com.google.gson.internal.LinkedTreeMap;

import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Func1;

public class GoogleWebService implements MapWebservice {

    private final WebService webService;

    public GoogleWebService(Retrofit retrofit) {
        this.webService = retrofit.create(WebService.class);
    }

    @Override
    public final Observable<String[]> getAddressLines(LatLng location) {
        // The location is sent as "latitude,longitude", for example "48.1,11.5".
        return this.webService
                .getAddress(location.latitude + "," + location.longitude, true, "YOUR_GOOGLE_API_KEY")
                .map(new Func1<LinkedTreeMap, String[]>() {
                    @Override
                    public String[] call(LinkedTreeMap map) {
                        String[] formattedAddress = GpsTools.formatAddress(map);

                        // Otherwise null is emitted, so subscribers must check for null.
                        if (formattedAddress[0] != null && !formattedAddress[0].isEmpty()
                                && formattedAddress[1] != null && !formattedAddress[1].isEmpty()) {
                            return formattedAddress;
                        } else {
                            return null;
                        }
                    }
                });
    }
}
