/*
 * Answers the VCI information request with one VCI queue entry. No data object is attached and no
 * path token is read.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.json.JSONObject;

/**
* Get vci information from root/vci
*/
public class UrlHandlerVciInfo extends UrlHandlerBase {

    public UrlHandlerVciInfo(final UrlDecoder urlDecoder) {
        super(urlDecoder);
    }

    @Override
    public final QueueEntry[] handle(final String url, final JSONObject findData, final String[] tokens) throws RequestException {
        final QueueEntry queueEntry = new QueueEntry(QueueEntry.EntryType.VCI, url, findData, null);
        // The initialized flag is not touched here, unlike the root and status handlers.
        return new QueueEntry[] {queueEntry};
    }
}
