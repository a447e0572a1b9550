/*
 * Wires the map dependency graph: three adapters fetch the map web service, the database and the
 * garage provider from other components, a MapManager factory combines them, and a MapProvider
 * factory wraps that. Nothing is cached here, so every provide() call builds a new MapProvider
 * over whatever MapManager_Factory returns. The Producer in MapComponent fills the builder before
 * this constructor runs.
 */
package com.bosch.CDLSDK.api.maps;

import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.maps.MapExtensionComponent;
import com.bosch.CDLSDK.managers.maps.MapManager_Factory;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.managers.services.webservice.MapWebservice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class DaggerMapComponent implements MapComponent {
    private MapProvider_Factory mapProviderFactory;

    private MapManager_Factory mapManagerFactory;

    private Factory webserviceFactory;

    private Factory databaseFactory;

    private Factory garageProviderFactory;

    public static Builder newBuilder() {
        return new Builder();
    }

    DaggerMapComponent(Builder builder) {
        assert builder != null;
        // Each adapter reads its component from the builder once and calls it lazily on each
        // get(); a null result from the component method becomes a NullPointerException carrying
        // the given message.
        webserviceFactory = new Factory<MapWebservice>() {
            private final MapExtensionComponent mapExtensionComponent = builder.mapExtensionComponent;

            @Override
            public MapWebservice get() {
                return Preconditions.checkNotNull(mapExtensionComponent.WEBSERVICE(), "Cannot return null from a non-@Nullable component method");
            }
        };
        databaseFactory = new Factory<Database>() {
            private final UtilsComponent utilsComponent = builder.utilsComponent;

            @Override
            public Database get() {
                return Preconditions.checkNotNull(utilsComponent.db(), "Cannot return null from a non-@Nullable component method");
            }
        };
        garageProviderFactory = new Factory<GarageProvider>() {
            private final GarageComponent garageComponent = builder.garageComponent;

            @Override
            public GarageProvider get() {
                return Preconditions.checkNotNull(garageComponent.provide(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The manager factory has to exist before the provider factory, which takes it as its only
        // input; the adapters are passed in web service, database, garage order.
        mapManagerFactory = MapManager_Factory.create(webserviceFactory, databaseFactory, garageProviderFactory);
        mapProviderFactory = MapProvider_Factory.create(mapManagerFactory);
    }

    @Override
    public final MapProvider provide() {
        return mapProviderFactory.get();
    }

    public static final class Builder {
        MapExtensionComponent mapExtensionComponent;

        GarageComponent garageComponent;

        UtilsComponent utilsComponent;

        private Builder() {
        }

    }

}
