/*
 * Builds a single INFORMATIVEIDENT queue entry for one ECU. The third path token is taken as the
 * ECU name and wrapped in an InformativeIdentObject; the url and find data go into the entry
 * unchanged.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.data.InformativeIdentObject;
import com.bosch.diax.json.JSONObject;

/**
* Handler for reading informative identification from /ecu/$name/details url.
*/
public class UrlHandlerEcuIdentification extends UrlHandlerBase {

    public UrlHandlerEcuIdentification(final UrlDecoder urlDecoder) {
        super(urlDecoder);
    }

    @Override
    public final QueueEntry[] handle(final String url, final JSONObject findData, final String[] tokens) throws RequestException {
        // The path needs at least three tokens, otherwise indexing throws before any entry is
        // made.
        final String ecuName = tokens[2];
        final InformativeIdentObject infoIdent = new InformativeIdentObject(ecuName);
        // Returns a one-element array on every call; this handler never returns null.
        return new QueueEntry[] {new QueueEntry(QueueEntry.EntryType.INFORMATIVEIDENT, url, findData, infoIdent)};
    }
}
