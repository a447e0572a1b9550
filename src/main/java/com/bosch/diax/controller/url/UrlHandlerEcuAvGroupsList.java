/*
 * Builds one AVGROUPLIST queue entry whose data object holds the ECU name from component 2 and the
 * AV group from component 4; component 3 is skipped, and the verb and data pass through unchanged.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.data.AvGroupListObject;
import com.bosch.diax.json.JSONObject;

public class UrlHandlerEcuAvGroupsList extends UrlHandlerBase {

    public UrlHandlerEcuAvGroupsList(UrlDecoder decoder) {
        super(decoder);
    }

    @Override
    public final QueueEntry[] handle(String verb, JSONObject data, String[] parts)
            throws RequestException {
        String ecuName = parts[2];
        String avGroup = parts[4];

        AvGroupListObject dataObject = new AvGroupListObject(ecuName, avGroup);
        return new QueueEntry[] {
                new QueueEntry(QueueEntry.EntryType.AVGROUPLIST, verb, data, dataObject)
        };
    }

}
