/*
 * Resolves a request addressed to a temporary uuid resource. It looks up the stored queue entry by
 * the second path token and re-initializes that same entry with the new url. It either returns a
 * one-element array or throws RequestException, so it never returns null.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.data.BaseDataObject;
import com.bosch.diax.controller.impl.data.SequenceInteractionResponseData;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.json.JSONObject;

/**
* Get uuid (e.g. /uuid/uuidstring).
*/
public class UrlHandlerUuid extends UrlHandlerBase {

    public UrlHandlerUuid(final UrlDecoder urlDecoder) {
        super(urlDecoder);
    }

    @Override
    public final QueueEntry[] handle(final String url, final JSONObject findData, final String[] tokens) throws RequestException {
        final QueueEntry queueEntry = decoder.getEntry(tokens[1]); // uuid
        QueueEntry[] result = null;
        if (queueEntry != null) {
            // Reads ecuName only when a data object is present; otherwise it stays null.
            final String ecuName = (queueEntry.dataObject != null) ? queueEntry.dataObject.ecuName : null;
            // The stored entry's own data object is reused unless it is missing or is a sequence
            // interaction response.
            BaseDataObject dataObject = queueEntry.dataObject;

            // In those two cases a plain BaseDataObject with the ECU name replaces it, so an
            // earlier interaction answer is not passed into init again. The ECU name is null when
            // there was no data object.
            if ((dataObject == null) || (dataObject instanceof SequenceInteractionResponseData)) {
                dataObject = new BaseDataObject(ecuName);
            }

            // Unlike the sequence interaction handlers, this initializes the stored entry itself
            // rather than a copy.
            queueEntry.init(url, dataObject);
            result = new QueueEntry[] {queueEntry};
        } else {
            // Could not find uuid, send exception of uuid decoder
            final VciException e = decoder.getException();
            if (e != null) {
                throw new RequestException(RequestException.ReqExCode.REQUEST_ERROR, "Unknown temporary resource", e);
            } else {
                throw new RequestException(RequestException.ReqExCode.REQUEST_ERROR, "Unknown temporary resource");
            }
        }

        return result;
    }
}
