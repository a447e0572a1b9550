/*
 * Turns a function-test request into exactly one FNTESTLIST queue entry. The entry carries the ECU
 * name from the third path token and passes the url and find data through unchanged.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.data.BaseDataObject;
import com.bosch.diax.json.JSONObject;

/**
* Function handler for function tests
* url  /ecu/ecuname/functiontest/testname
*/
public class UrlHandlerEcuFunctionTest extends UrlHandlerBase {

    public UrlHandlerEcuFunctionTest(final UrlDecoder urlDecoder) {
        super(urlDecoder);
    }

    @Override
    public final QueueEntry[] handle(final String url, final JSONObject findData, final String[] tokens) throws RequestException {
        QueueEntry[] queueEntries;
        // The path must have at least three tokens. A shorter array throws
        // ArrayIndexOutOfBoundsException here rather than giving a null result.
        final String ecuName = tokens[2]; /* ecu type name */
        final BaseDataObject dataObject = new BaseDataObject(ecuName);
        queueEntries = new QueueEntry[1];
        final QueueEntry queueEntry = new QueueEntry(QueueEntry.EntryType.FNTESTLIST, url, findData, dataObject);
        queueEntries[0] = queueEntry;
        // The result is always a one-element array, never null.
        return queueEntries;
    }
}
