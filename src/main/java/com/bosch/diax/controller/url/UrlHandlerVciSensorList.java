/*
 * Answers the VCI sensor list request with one SENSORS entry. It carries no data object and reads
 * no path token.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.json.JSONObject;

/**
* Get vci sensor information from root/vci/sensor
*/
public class UrlHandlerVciSensorList extends UrlHandlerBase {

    public UrlHandlerVciSensorList(final UrlDecoder urlDecoder) {
        super(urlDecoder);
    }

    @Override
    public final QueueEntry[] handle(final String url, final JSONObject findData, final String[] tokens) throws RequestException {
        final QueueEntry queueEntry = new QueueEntry(QueueEntry.EntryType.SENSORS, url, findData, null);
        // Single-element result on every call; this handler never returns null.
        return new QueueEntry[] {queueEntry};
    }
}
