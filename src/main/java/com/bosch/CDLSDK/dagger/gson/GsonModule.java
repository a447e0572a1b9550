/*
 * Builds two shared Gson instances once, when the class is loaded, and hands them out by the
 * @Parser qualifier: one for database storage and one for web-service payloads. Both register the
 * same serializers for LatLng, VehicleRequest and Timestamp and handle maps with complex keys. The
 * web-service one also decodes DongleAvailability and ignores fields without @Expose.
 */
package com.bosch.CDLSDK.dagger.gson;

import com.bosch.CDLSDK.gson.LatLngSerializer;
import com.bosch.CDLSDK.gson.TimestampSerializer;
import com.bosch.CDLSDK.gson.VehicleRequestSerializer;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.diax.VehicleRequest;
import com.bosch.CDLSDK.model.dongle.compatibility.DongleAvailability;
import com.bosch.CDLSDK.model.maps.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Dagger module that provides:
 * - {@link Gson} for webservice parsing
 * - {@link Gson} for database serialization
 */
public class GsonModule {
    public static final Gson databaseGson;

    public static final Gson webServiceGson;

    static {
        GsonBuilder databaseBuilder = new GsonBuilder()
                .registerTypeAdapter(LatLng.class, new LatLngSerializer())
                .registerTypeAdapter(VehicleRequest.class, new VehicleRequestSerializer())
                .registerTypeAdapter(Timestamp.class, new TimestampSerializer());
        // Maps whose keys are not strings or primitives are written as arrays of key/value pairs
        // rather than through the key's toString(), and are read back the same way.
        databaseBuilder.enableComplexMapKeySerialization();
        databaseGson = databaseBuilder.create();

        GsonBuilder webServiceBuilder = new GsonBuilder()
                .registerTypeAdapter(LatLng.class, new LatLngSerializer())
                .registerTypeAdapter(VehicleRequest.class, new VehicleRequestSerializer())
                .registerTypeAdapter(Timestamp.class, new TimestampSerializer())
                .registerTypeAdapter(DongleAvailability.class, new JsonDeserializer<Object>() {
                    @Override
                    public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
                        return DongleAvailability.deserialize(json.getAsString());
                    }
                });
        webServiceBuilder.enableComplexMapKeySerialization();
        // only fields annotated with @Expose are handled by the webservice parser
        webServiceBuilder.excludeFieldsWithoutExposeAnnotation();
        webServiceGson = webServiceBuilder.create();
    }

    /**
     * Returns the same static instance on every call, so all consumers of one qualifier share one
     * Gson.
     */
    @Parser(Parser.Type.WebService)
    static Gson provideWebServiceGson() {
        return webServiceGson;
    }

    @Parser(Parser.Type.Database)
    static Gson provideDatabaseGson() {
        return databaseGson;
    }
}
