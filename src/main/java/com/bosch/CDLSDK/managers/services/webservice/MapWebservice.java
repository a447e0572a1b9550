/*
 * Declares an address lookup for a map position, delivered as an RxJava Observable of string
 * arrays.
 */
package com.bosch.CDLSDK.managers.services.webservice;

import com.bosch.CDLSDK.model.maps.LatLng;

import rx.Observable;

public interface MapWebservice {

    Observable<String[]>
    getAddressLines(LatLng position);
}
