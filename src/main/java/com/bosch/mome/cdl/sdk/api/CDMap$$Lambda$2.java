package com.bosch.mome.cdl.sdk.api;

import com.bosch.CDLSDK.model.maps.LatLng;
import com.bosch.CDLSDK.tools.Utils;

import rx.Observable;
import rx.functions.Func1;

/**
 * Looks up the address of a position through the map provider.
 */
public final class CDMap$$Lambda$2 implements Func1 {

    private final CDMap map;

    private CDMap$$Lambda$2(CDMap map) {
        this.map = map;
    }

    public static CDMap$$Lambda$2 of(CDMap map) {
        return new CDMap$$Lambda$2(map);
    }

    /**
     * Retrieves the address of the given position.
     * @param obj position as LatLng
     * @return the first address line, or an empty observable when the map is not ready, no position is given
     * or no network is available
     */
    @Override
    public final Object call(Object obj) {
        LatLng latLng = (LatLng) obj;
        // The network check runs before the lookup so an offline device gets an empty observable
        // instead of a failing request.
        if (map.googleMap != null && latLng != null && Utils.isNetworkAvailable(map.mapView.getContext())) {
            // Results whose array or first entry is null are filtered out before the first entry
            // is taken.
            return map.map.getMapProvider().getAddress(latLng)
                    .filter(CDMap$$Lambda$8.getInstance())
                    .map(CDMap$$Lambda$9.getInstance());
        }
        return Observable.empty();
    }
}
