/*
 * Queues one SERVICES entry that asks for the OBD II readiness test data. No path token or find
 * data field is inspected.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.data.ObdIIServiceNameObject;
import com.bosch.diax.json.JSONObject;

/**
* Get the OBD II readiness test data
*/
public class UrlHandlerObdIIReadinessTests extends UrlHandlerBase {

    public UrlHandlerObdIIReadinessTests(final UrlDecoder urlDecoder) {
        super(urlDecoder);
    }

    @Override
    public final QueueEntry[] handle(final String url, final JSONObject findData, final String[] tokens) throws RequestException {
        // The service name is the literal "readiness". The OBD II handlers differ only in this
        // string while sharing EntryType.SERVICES, so this name is what tells the requests apart.
        final ObdIIServiceNameObject dataObj = new ObdIIServiceNameObject("readiness");
        return new QueueEntry[] {new QueueEntry(QueueEntry.EntryType.SERVICES, url, findData, dataObj)};
    }
}
