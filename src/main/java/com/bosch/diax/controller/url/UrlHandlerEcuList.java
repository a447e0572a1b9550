/*
 * Queues one ECULIST entry for the ECU list request without reading any path token, so every url
 * routed here yields the same kind of entry.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.json.JSONObject;

/**
* Handler for reading ecu list and status.
*/
public class UrlHandlerEcuList extends UrlHandlerBase {

    public UrlHandlerEcuList(final UrlDecoder urlDecoder) {
        super(urlDecoder);
    }

    @Override
    public final QueueEntry[] handle(final String url, final JSONObject findData, final String[] tokens) throws RequestException {
        // The data object is null because the request names no ECU.
        return new QueueEntry[] {new QueueEntry(QueueEntry.EntryType.ECULIST, url, findData, null)};
    }
}
