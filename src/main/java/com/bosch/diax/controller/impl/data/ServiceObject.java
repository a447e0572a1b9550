/*
 * Models a service request for an ECU and renders addressValues as a JSON array under the service
 * key. The array holds one object per address. Each object has the address, the data identifier
 * keyed by paramName, and the address's integer values.
 */
package com.bosch.diax.controller.impl.data;

import com.bosch.diax.json.JSONArray;
import com.bosch.diax.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * POJO object to model a Service
 */
public class ServiceObject extends BaseDataObject {

    /**
     * The Service name.
     */
    public String serviceName;
    public String paramName;
    public int dataIdentifier;
    public String[] droNames;

    /**
     * Raw map whose keys are addresses; toJson needs each value to be a List of Integer.
     */
    public HashMap addressValues = new HashMap();


    public ServiceObject(String ecuName, String serviceName, String paramName, int dataIdentifier, String[] droNames) {
        super(ecuName);
        this.serviceName = serviceName;
        this.paramName = paramName;
        this.droNames = droNames;
        this.dataIdentifier = dataIdentifier;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("Service[]: ");
        return sb.toString();
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();

        JSONArray configArray = new JSONArray();
        json.put("service", configArray);



        // Entries follow HashMap iteration order, not insertion order. An empty map yields an
        // empty service array.
        Set entries =  addressValues.entrySet();
        for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
            Map.Entry entry = (Map.Entry) iterator.next();

            JSONObject serviceValue = new JSONObject();
            configArray.list.add(serviceValue);

            serviceValue.put("address", entry.getKey());
            // The key is whatever paramName holds: with paramName "did" and dataIdentifier 42, an
            // entry reads address, did 42, value [...].
            serviceValue.put(paramName, dataIdentifier);
            List values = ( List) entry.getValue();

            int[] tempArray = new int[values.size()];
            for (int i = 0; i < tempArray.length; i++) {
                // Unboxing throws NullPointerException on a null element and ClassCastException on
                // a non-Integer one.
                tempArray[i]= (Integer)values.get(i);
            }
            serviceValue.put("value",tempArray);
        }

        return json;
    }
}
