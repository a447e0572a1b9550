/*
 * Answers an exit interaction on a running sequence. It finds the sequence's queue entry by the
 * uuid in the second path token and builds a new entry of the same type from it. That copy is then
 * initialized with the request url and an EXIT response whose label is the last path token; null
 * is returned when the uuid is unknown.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.data.SequenceInteractionResponseData;
import com.bosch.diax.json.JSONObject;

/**
* Interaction (exit) for a sequence identified by uuid
*/
public class UrlHandlerSequenceInteractionExit extends UrlHandlerBase {

    public UrlHandlerSequenceInteractionExit(final UrlDecoder urlDecoder) {
        super(urlDecoder);
    }

    @Override
    public final QueueEntry[] handle(final String url, final JSONObject findData, final String[] tokens) {
        QueueEntry[] queueEntries = null;
        String uuidString;

        /* uuid */
        uuidString = tokens[1];

        // getEntry yields null for an unknown uuid, which leads to the null return below.
        final QueueEntry proxyQueueEntry = decoder.getEntry(uuidString);
        if (proxyQueueEntry != null) {
            // The response is set on this new entry through init, not on the stored entry itself.
            final QueueEntry queueEntry = new QueueEntry(proxyQueueEntry.type, proxyQueueEntry);
            // The stored entry's data object must be non-null, otherwise this dereference throws.
            final String ecuName = queueEntry.dataObject.ecuName;
            final SequenceInteractionResponseData dataObject = new SequenceInteractionResponseData(ecuName);

            /* label */
            final String label = tokens[tokens.length - 1];
            dataObject.label = label;
            dataObject.interactionType = SequenceInteractionResponseData.InteractionType.EXIT;

            queueEntry.init(url, dataObject);

            queueEntries = new QueueEntry[1];
            queueEntries[0] = queueEntry;
        }

        return queueEntries;
    }
}
