/*
 * Answers the root request with one ROOT queue entry that has no data object. That entry is
 * explicitly marked as not initialized.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.json.JSONObject;

/**
* Handler to get list of available api from root
*/
public class UrlHandlerRoot extends UrlHandlerBase {

    public UrlHandlerRoot(final UrlDecoder urlDecoder) {
        super(urlDecoder);
    }

    @Override
    public final QueueEntry[] handle(final String url, final JSONObject findData, final String[] tokens) throws RequestException {
        final QueueEntry queueEntry = new QueueEntry(QueueEntry.EntryType.ROOT, url, findData, null);
        // The flag is cleared after construction, as the STATUS handler also does. The other
        // handlers here leave it as the constructor set it.
        queueEntry.initialized = false;
        return new QueueEntry[] {queueEntry};
    }
}
