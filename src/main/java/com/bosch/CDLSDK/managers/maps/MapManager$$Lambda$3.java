package com.bosch.CDLSDK.managers.maps;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import rx.functions.Func1;

/**
 * Holds the manager so the mapping can reach its garageProvider.
 */
public final class MapManager$$Lambda$3 implements Func1 {
    private final MapManager manager;

    private MapManager$$Lambda$3(MapManager mapManager) {
        this.manager = mapManager;
    }

    public static MapManager$$Lambda$3 create(MapManager mapManager) {
        return new MapManager$$Lambda$3(mapManager);
    }

    public Object call(Object object) {
        // Expects a non-null GarageVehicle; a null element would throw NullPointerException here.
        return this.manager.garageProvider.getVehiclePosition(((GarageVehicle) object).getVehicleId());
    }
}
