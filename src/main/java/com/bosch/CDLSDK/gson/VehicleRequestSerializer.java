/*
 * Builds the JSON body for a VehicleRequest from its nested map of type to taxonomy-to-code
 * entries. The result is one object whose classification.criterion array holds an entry per type.
 * Each of those entries holds a value array of taxonomy entries, and each taxonomy entry carries a
 * one-element value array with its code.
 */
package com.bosch.CDLSDK.gson;

import com.bosch.CDLSDK.model.diax.VehicleRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * <p>
 *     Serializer for vehicle request
 * </p>
 *
 */

public class VehicleRequestSerializer implements JsonSerializer{

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        VehicleRequest vehicleRequest = (VehicleRequest) src;
        Map<String,Map<String, String>> content = vehicleRequest.getContent();

        JsonObject jsonObject = new JsonObject();

        JsonObject classificationObject = new JsonObject();

        JsonArray criteriaArray = new JsonArray();

        // The empty array is attached before the loop fills it; later adds go into the same
        // instance, so the nesting is already in place.
        classificationObject.add("criterion",criteriaArray);

        jsonObject.add("classification",classificationObject);

        // For content {engine={fuel=P}} the output is
        // {classification:{criterion:[{type:engine,value:[{taxonomy:fuel,value:[{code:P}]}]}]}}.
        // An empty map gives an empty criterion array, and entries appear in the maps' keySet
        // order.
        for(String type:content.keySet()){
            JsonObject typeObject = new JsonObject();
            typeObject.addProperty("type",type);
            Map<String,String> taxomnys = content.get(type);
            JsonArray taxomnyArray = new JsonArray();
            for(String taxomny: taxomnys.keySet()){
                JsonObject taxObject = new JsonObject();
                taxObject.addProperty("taxonomy",taxomny);
                JsonArray valueArray = new JsonArray();
                JsonObject valueObject = new JsonObject();
                // A null code is written by addProperty as JSON null.
                String code = taxomnys.get(taxomny);
                valueObject.addProperty("code",code);
                valueArray.add(valueObject);
                taxObject.add("value",valueArray);
                taxomnyArray.add(taxObject);
            }
            typeObject.add("value",taxomnyArray);
            criteriaArray.add(typeObject);
        }

        return jsonObject;
    }
}
