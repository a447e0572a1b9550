/*
 * Declares the map extension component's accessors for the map webservice and the SDK converters
 * in both directions, plus injection points for a CDMap and a GoogleTileGenerator.
 */
package com.bosch.mome.cdl.sdk.api;

import com.bosch.CDLSDK.managers.maps.MapExtensionComponent;
import com.bosch.CDLSDK.managers.services.webservice.MapWebservice;
import com.bosch.CDLSDK.model.misc.Converter;
import com.bosch.mome.cdl.sdk.internal.GoogleTileGenerator;

public interface GoogleMapComponent extends MapExtensionComponent {
    @Override
    MapWebservice WEBSERVICE();
    @Override
    Converter fromSDK();
    @Override
    Converter toSDK();

    void inject(CDMap map);

    void inject(GoogleTileGenerator tileGenerator);
}
