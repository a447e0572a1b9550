/*
 * Builds one SPECIALFUNCLIST queue entry for the ECU named by the third path token. It follows the
 * same pattern as the function-test handler but uses a different entry type.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.data.BaseDataObject;
import com.bosch.diax.json.JSONObject;

public class UrlHandlerEcuSpecialFunctionList extends UrlHandlerBase {

    public UrlHandlerEcuSpecialFunctionList(final UrlDecoder urlDecoder) {
        super(urlDecoder);
    }

    @Override
    public final QueueEntry[] handle(final String url, final JSONObject findData, final String[] tokens) throws RequestException {
        // At least three tokens are required; fewer makes this index throw.
        final String ecuName = tokens[2];
        final BaseDataObject dataOBjForEcuName = new BaseDataObject(ecuName);
        // The BaseDataObject holds only the ECU name, and the result is always one entry.
        return new QueueEntry[] {new QueueEntry(QueueEntry.EntryType.SPECIALFUNCLIST, url, findData, dataOBjForEcuName)};
    }
}
