/*
 * Builds one AV queue entry whose AvObject carries the ECU name from component 2 and the AV group
 * name from component 4; component 3 is not read, and the verb and data pass through unchanged.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.data.AvObject;
import com.bosch.diax.json.JSONObject;

public class UrlHandlerEcuAv extends UrlHandlerBase {

    public UrlHandlerEcuAv(UrlDecoder decoder) {
        super(decoder);
    }

    @Override
    public final QueueEntry[] handle(String verb, JSONObject data, String[] parts)
            throws RequestException {
        String ecuName = parts[2];
        String avGroupName = parts[4];

        AvObject dataObject = new AvObject(ecuName, avGroupName);
        return new QueueEntry[] { new QueueEntry(QueueEntry.EntryType.AV, verb, data, dataObject) };
    }

}
