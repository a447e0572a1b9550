/*
 * Builds one ECUFEATURES queue entry for the ECU named in path component 2, passing the verb and
 * request data on unchanged.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.data.BaseDataObject;
import com.bosch.diax.json.JSONObject;

public class UrlHandlerEcuFeatures extends UrlHandlerBase {

    public UrlHandlerEcuFeatures(UrlDecoder decoder) {
        super(decoder);
    }

    @Override
    public final QueueEntry[] handle(String verb, JSONObject data, String[] parts)
            throws RequestException {
        QueueEntry[] result = null;
        // With two or fewer components nothing is built and null is returned instead of an array,
        // so callers must handle a null result.
        if (parts.length > 2) {
            String ecuName = parts[2];

            BaseDataObject dataObject = new BaseDataObject(ecuName);
            result = (new QueueEntry[] {
                new QueueEntry(QueueEntry.EntryType.ECUFEATURES, verb, data, dataObject)
            });
        }
        return result;
    }
}
