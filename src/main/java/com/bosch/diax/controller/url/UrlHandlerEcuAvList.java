/*
 * Turns a request into a single AVLIST queue entry whose data object holds only the ECU name from
 * path component 2, passing the verb and request data on unchanged.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.data.BaseDataObject;
import com.bosch.diax.json.JSONObject;

public class UrlHandlerEcuAvList extends UrlHandlerBase {

    public UrlHandlerEcuAvList(UrlDecoder decoder) {
        super(decoder);
    }

    @Override
    public final QueueEntry[] handle(String verb, JSONObject data, String[] parts)
            throws RequestException {
        String ecuName = parts[2];

        BaseDataObject dataObject = new BaseDataObject(ecuName);
        return new QueueEntry[] { new QueueEntry(QueueEntry.EntryType.AVLIST, verb, data, dataObject) };
    }

}
