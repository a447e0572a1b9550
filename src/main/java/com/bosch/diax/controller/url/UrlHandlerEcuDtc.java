/*
 * Builds one DTC queue entry whose data object holds the ECU name from component 2, passing the
 * verb and request data on unchanged.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.data.BaseDataObject;
import com.bosch.diax.json.JSONObject;

public class UrlHandlerEcuDtc extends UrlHandlerBase {

    public UrlHandlerEcuDtc(UrlDecoder decoder) {
        super(decoder);
    }

    @Override
    public final QueueEntry[] handle(String verb, JSONObject data, String[] parts)
            throws RequestException {
        String ecuName = parts[2];

        BaseDataObject dataObject = new BaseDataObject(ecuName);
        // The label is set after construction from component 4, which must therefore exist.
        dataObject.label = parts[4];
        return new QueueEntry[] { new QueueEntry(QueueEntry.EntryType.DTC, verb, data, dataObject) };
    }
}
