/*
 * Answers the vehicle identification request with one VIN queue entry. No data object is attached
 * and no path token is read.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.json.JSONObject;

/**
* Get vehicle identification information
*/
public class UrlHandlerVinInfo extends UrlHandlerBase {

    public UrlHandlerVinInfo(final UrlDecoder urlDecoder) {
        super(urlDecoder);
    }

    @Override
    public final QueueEntry[] handle(final String url, final JSONObject findData, final String[] tokens) throws RequestException {
        final QueueEntry queueEntry = new QueueEntry(QueueEntry.EntryType.VIN, url, findData, null);
        // Always one entry; the url and find data are passed through unchanged.
        return new QueueEntry[]{queueEntry};
    }
}
