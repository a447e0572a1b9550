/*
 * Answers a status request with one STATUS queue entry that has no data object and is marked as
 * not initialized.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.json.JSONObject;

/**
* Get status information from API
*/
public class UrlHandlerStatus extends UrlHandlerBase {

    public UrlHandlerStatus(final UrlDecoder urlDecoder) {
        super(urlDecoder);
    }

    @Override
    public final QueueEntry[] handle(final String url, final JSONObject findData, final String[] tokens) throws RequestException {
        final QueueEntry queueEntry = new QueueEntry(QueueEntry.EntryType.STATUS, url, findData, null);
        // The same step appears in the root handler; only these two handlers clear the flag.
        queueEntry.initialized = false;
        return new QueueEntry[] {queueEntry};
    }
}
