/*
 * Produces one SEQUENCE queue entry for the adjustment, function test and special function routes,
 * all of which UrlDecoder maps to this handler; components 2, 3 and 4 give the ECU, system and AV
 * names.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.data.SequenceDataObject;
import com.bosch.diax.json.JSONObject;

public class UrlHandlerEcuAdjustment extends UrlHandlerBase {

    public UrlHandlerEcuAdjustment(UrlDecoder decoder) {
        super(decoder);
    }

    @Override
    public final QueueEntry[] handle(String verb, JSONObject data, String[] parts)
            throws RequestException {
        String ecuName = parts[2];
        String systemName = parts[3];
        String avName = parts[4];

        // Arguments go in the order ECU, AV, system, which is not the order of the path indexes.
        SequenceDataObject dataObject = new SequenceDataObject(ecuName, avName, systemName);
        return new QueueEntry[] {
                new QueueEntry(QueueEntry.EntryType.SEQUENCE, verb, data, dataObject)
        };
    }

}
