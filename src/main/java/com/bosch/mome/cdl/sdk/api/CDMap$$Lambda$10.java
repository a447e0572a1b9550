package com.bosch.mome.cdl.sdk.api;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * Opens the full map when the map is clicked; map.map must have been set before any click.
 */
final class CDMap$$Lambda$10 implements GoogleMap.OnMapClickListener {

    private final CDMap map;

    private CDMap$$Lambda$10(CDMap map) {
        this.map = map;
    }

    public static CDMap$$Lambda$10 of(CDMap map) {
        return new CDMap$$Lambda$10(map);
    }
    @Override
    public final void onMapClick(LatLng position) {
        map.map.fullMap(map.mapView);
    }
}
