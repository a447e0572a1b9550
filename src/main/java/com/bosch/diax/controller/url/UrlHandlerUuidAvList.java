/*
 * Queues one AVUUIDLIST entry for the prepared AV list. It reads no tokens and attaches no data
 * object.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.json.JSONObject;

/**
* Get a prepared AV list with uuid.
*/
public class UrlHandlerUuidAvList extends UrlHandlerBase {

    public UrlHandlerUuidAvList(final UrlDecoder urlDecoder) {
        super(urlDecoder);
    }

    @Override
    public final QueueEntry[] handle(final String url, final JSONObject findData, final String[] tokens) throws RequestException {
        // Always a single entry, regardless of the url or the find data.
        return new QueueEntry[] {new QueueEntry(QueueEntry.EntryType.AVUUIDLIST, url, findData, null)};
    }
}
