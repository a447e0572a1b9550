/*
 * Builds one ACTUATOR queue entry from path components 2, 3 and 4 and an optional list of names
 * read from the request's "avs" array; the verb and the request data are passed on unchanged.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.data.SequenceDataObject;
import com.bosch.diax.json.JSONArray;
import com.bosch.diax.json.JSONObject;

import java.util.ArrayList;

public class UrlHandlerEcuActuator extends UrlHandlerBase {

    public UrlHandlerEcuActuator(UrlDecoder decoder) {
        super(decoder);
    }

    @Override
    public final QueueEntry[] handle(String verb, JSONObject data, String[] parts)
            throws RequestException {
        String ecuName = parts[2];
        String systemName = parts[3];

        String avName = parts[4];

        // Stays null when data is null or has no "avs" key, so an absent list reaches
        // SequenceDataObject differently from an empty one; {"avs":["a","b"]} yields ["a","b"].
        ArrayList<String> systemNames = null;
        if ((data != null) && data.map.containsKey("avs")) {
            systemNames = new ArrayList<String>();
            JSONArray systemNamesJson = data.getJSONArray("avs");
            for (int i = 0; i < systemNamesJson.list.size(); i++) {
                systemNames.add(systemNamesJson.getString(i));
            }
        }

        SequenceDataObject dataObject = new SequenceDataObject(ecuName, avName, systemName, systemNames);
        return new QueueEntry[] {
            new QueueEntry(QueueEntry.EntryType.ACTUATOR, verb, data, dataObject)
        };
    }
}
