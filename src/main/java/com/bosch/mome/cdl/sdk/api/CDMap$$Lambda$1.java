package com.bosch.mome.cdl.sdk.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bosch.CDLSDK.model.maps.LatLng;
import com.bosch.mome.cdl.sdk.internal.GpsTools;
import com.google.android.gms.maps.UiSettings;

import rx.functions.Func1;

/**
 * Shows the car marker at a given position; a click on the map then opens the full map.
 */
public final class CDMap$$Lambda$1 implements Func1 {

    private final boolean cameraAnimation;
    private final CDMap map;
    private final int carPointResId;

    private CDMap$$Lambda$1(CDMap map) {
        this.map = map;
        // Camera animation is always on and the marker resource is fixed; this factory offers no
        // other values.
        this.cameraAnimation = true;
        this.carPointResId = de.velleren.connected.R.drawable.car_map_point;
    }

    public static CDMap$$Lambda$1 of(CDMap map) {
        return new CDMap$$Lambda$1(map);
    }

    /**
     * Shows the car marker at the position obj. If the map is not ready or obj is null, nothing is done.
     * @param obj position as LatLng
     * @return True when the marker was handled, otherwise false.
     */
    @Override
    public final Object call(Object obj) {

        LatLng latLng = (LatLng) obj;
        // Returns false without side effects when the map is not ready or no position is given.
        if (map.googleMap == null || latLng == null) {
            return Boolean.FALSE;
        }
        UiSettings settings = map.googleMap.getUiSettings();
        settings.setCompassEnabled(false);

        map.googleMap.setOnMapClickListener(CDMap$$Lambda$10.of(map));

        // The marker is only drawn while the fragment is attached to an activity, yet true is
        // still returned when it is detached.
        if (map.getActivity() != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(map.getActivity().getResources(), de.velleren.connected.R.drawable.car_map_point);
            GpsTools.showMarker(map.googleMap, map.mapView, bitmap,
                    (com.google.android.gms.maps.model.LatLng) map.fromConverter.convert(latLng));
        }

        return Boolean.TRUE;
    }
}
