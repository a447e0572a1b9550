package com.bosch.mome.cdl.sdk.api;

import android.view.View;

import com.bosch.CDLSDK.api.maps.MapProvider;

/**
 * Map view contract: exposes its provider, maximizes a view and is notified once a CDMap is
 * loaded.
 */
public interface IMap {

    /**
     * @return Map provider used in the view.
     */
    MapProvider getMapProvider();

    /**
     * maximizes given map view
     */
    void fullMap(View mapView);

    /***
     * called on map loaded
     */
    void onMapLoaded(CDMap map);

}
