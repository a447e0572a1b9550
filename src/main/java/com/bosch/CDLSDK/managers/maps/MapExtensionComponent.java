/*
 * Defines a component that hands out a map web service and converters toward and from the SDK. Its
 * nested Module supplies placeholder implementations of all three. Getting the objects succeeds.
 * The failure comes only when getAddressLines or convert is called, and it throws
 * IllegalStateException carrying NOT_INITIALISED_MESSAGE.
 */
package com.bosch.CDLSDK.managers.maps;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.managers.services.webservice.MapWebservice;
import com.bosch.CDLSDK.model.maps.LatLng;
import com.bosch.CDLSDK.model.misc.Converter;

import rx.Observable;

/**
 * Component providing the map web service and the SDK converters.
 */
public interface MapExtensionComponent extends IComponent {
    MapWebservice WEBSERVICE();

    Converter toSDK();

    Converter fromSDK();

    /**
     * Module for providing dependencies to the component.
     */
    class Module {

        /**
         * All three placeholders share this message.
         */
        private static final String NOT_INITIALISED_MESSAGE = "Map plugin not attached, check your dependencies.";

        /**
         * Returns a new instance on each call. getAddressLines throws synchronously when called;
         * it does not return an Observable that signals onError.
         */
        MapWebservice provideWebService() {
            return new MapWebservice() {
                @Override
                public Observable getAddressLines(LatLng latLng) {
                    throw new IllegalStateException(NOT_INITIALISED_MESSAGE);
                }
            };
        }

        Converter provideToSDKConverter() {
            // convert throws for every argument, including null.
            return new Converter() {
                @Override
                public Object convert(Object object) {
                    throw new IllegalStateException(NOT_INITIALISED_MESSAGE);
                }
            };
        }

        Converter provideFromSDKConverter() {
            return new Converter() {
                @Override
                public Object convert(Object object) {
                    throw new IllegalStateException(NOT_INITIALISED_MESSAGE);
                }
            };
        }
    }
}
