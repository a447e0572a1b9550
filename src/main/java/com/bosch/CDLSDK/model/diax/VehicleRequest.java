/*
 * Collects vehicle classification criteria into a two-level map: the outer key is a criteria type
 * and the inner map goes from taxonomy to code. Factory.create fills it from a garage vehicle,
 * putting each classification key under the type "T_IDENT" with that key's T_ident code, and
 * getContent hands the map out.
 */
package com.bosch.CDLSDK.model.diax;

import android.support.v4.util.ArrayMap;

import com.bosch.CDLSDK.model.cars.GarageVehicle;

import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class VehicleRequest {

    public static class Factory {
        public static VehicleRequest create( GarageVehicle garageVehicle ) {
            VehicleRequest vr = new VehicleRequest();
            Set<String> vc = garageVehicle.getConnectedVehicle().getClassificationKeys();
            // With no classification keys the request is still returned, only empty, after a debug
            // log.
            if ( vc != null ) {
                for ( String type : vc ) {
                    vr.addCriteria( "T_IDENT", type, garageVehicle.getConnectedVehicle().getClassificationCriteria( type ).getT_ident().getCode() );
                }
            }
            else {
                Timber.d( "VehicleRequest garageVehicle.getVehicleClassification().getAllVehicleKeys() are NULL!" );
            }
            return vr;
        }
    }

    /**
     * ArrayMap from the support library serves as a compact Map, holding one inner map per type.
     */
    private final Map<String, Map<String, String>> content = new ArrayMap<String, Map<String, String>>();

    /**
     * Creates the inner map on the first code for a type; a repeated taxonomy under the same type
     * replaces its earlier code. Example: adding (T_IDENT, A, 1) and then (T_IDENT, B, 2) gives
     * {T_IDENT={A=1, B=2}}.
     */
    public void addCriteria( String type, String taxonomy, String code ) {
        if ( content.containsKey( type ) ) {
            content.get( type ).put( taxonomy, code );
        }
        else {
            Map<String, String> eci = new ArrayMap<String, String>();
            eci.put( taxonomy, code );
            content.put( type, eci );
        }
    }

    /**
     * Returns the live map, so changes made through it show up in this request.
     */
    public Map<String, Map<String, String>> getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "VehicleRequest{" +
                "content=" + content +
                '}';
    }
}
