/*
 * Builds one AVGROUP queue entry from the ECU name at component 2 and the strings in the request's
 * "avs" array, and rejects requests that lack that array with a RequestException.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.data.AvGroupObject;
import com.bosch.diax.json.JSONArray;
import com.bosch.diax.json.JSONException;
import com.bosch.diax.json.JSONObject;

public class UrlHandlerEcuAvGroup extends UrlHandlerBase {

    public UrlHandlerEcuAvGroup(UrlDecoder decoder) {
        super(decoder);
    }

    @Override
    public final QueueEntry[] handle(String verb, JSONObject data, String[] parts)
            throws RequestException {
        String ecuName = parts[2];
        // Here the list is required: null data or a missing "avs" key fails with REQUEST_ERROR
        // before anything is queued.
        if ((data == null) || !data.map.containsKey("avs")) {
            throw new RequestException(RequestException.ReqExCode.REQUEST_ERROR, "No AV list provided in data"); //$NON-NLS-1$
        } else {
            // A JSONException from getJSONArray or getString is rethrown as REQUEST_ERROR with the
            // original as its cause.
            try {
                JSONArray avsJson = data.getJSONArray("avs");
                // Sized from the JSON list, so {"avs":["x","y"]} gives a length-2 array holding x
                // and y, and an empty JSON array gives a zero-length one.
                String[] avgroups = new String[avsJson.list.size()];
                for (int i = 0; i < avsJson.list.size(); i++) {
                    avgroups[i] = avsJson.getString(i);
                }

                AvGroupObject dataObject = new AvGroupObject(ecuName, avgroups);
                return new QueueEntry[] { new QueueEntry(QueueEntry.EntryType.AVGROUP, verb, data, dataObject) };
            } catch (JSONException e) {
                throw new RequestException(RequestException.ReqExCode.REQUEST_ERROR, "AV list not in expected format", e); //$NON-NLS-1$
            }
        }
    }

}
