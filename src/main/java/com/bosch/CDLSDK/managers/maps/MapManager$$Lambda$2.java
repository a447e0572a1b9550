package com.bosch.CDLSDK.managers.maps;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Func1;

/**
 * Stateless predicate shared through a single instance.
 */
public final class MapManager$$Lambda$2 implements Func1 {
    private static final MapManager$$Lambda$2 instance = new MapManager$$Lambda$2();

    private MapManager$$Lambda$2() {
    }

    public static MapManager$$Lambda$2 getInstance() {
        return instance;
    }

    public Object call(Object object) {
        // True for any non-null vehicle, so it drops null entries.
        return Boolean.valueOf(((GarageVehicle) object) != null);
    }
}
