/*
 * Builds a MapProvider on each get() from whatever the MapManager factory returns, with no
 * caching, so every call yields a new provider.
 */
package com.bosch.CDLSDK.api.maps;

import com.bosch.CDLSDK.managers.maps.MapManager;
import com.bosch.CDLSDK.managers.maps.MapManager_Factory;

import dagger.internal.Factory;

@SuppressWarnings("all")
public final class MapProvider_Factory implements Factory {
    private final MapManager_Factory mapManagerFactory;

    private MapProvider_Factory(MapManager_Factory mapManagerFactory) {
        assert mapManagerFactory != null;
        this.mapManagerFactory = mapManagerFactory;
    }

    public static MapProvider_Factory create(MapManager_Factory mapManagerFactory) {
        return new MapProvider_Factory(mapManagerFactory);
    }

    @Override
    public MapProvider get() {
        return new MapProvider((MapManager) mapManagerFactory.get());
    }

}
