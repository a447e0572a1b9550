/*
 * Answers a selection interaction of a running sequence. It copies the entry stored under the uuid
 * in the second path token into a new entry of the same type. It then initializes that copy with a
 * SELECTION response labelled by the last three path tokens. It returns null when the uuid is
 * unknown or the path has three tokens or fewer.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.data.SequenceInteractionResponseData;
import com.bosch.diax.json.JSONObject;

/**
* Interaction (selection) for a sequence identified by uuid
*/
public class UrlHandlerSequenceInteractionSelection extends UrlHandlerBase {

    public UrlHandlerSequenceInteractionSelection(final UrlDecoder urlDecoder) {
        super(urlDecoder);
    }

    @Override
    public final QueueEntry[] handle(final String url, final JSONObject findData, final String[] tokens) {
        QueueEntry[] queueEntries = null;
        String uuidString;

        /* uuid */
        uuidString = tokens[1];

        final QueueEntry proxyQueueEntry = decoder.getEntry(uuidString);
        // More than three tokens guarantees that index length minus 3 is at least 1, so the label
        // read below stays in bounds.
        if (tokens.length > 3 && proxyQueueEntry != null) {

            final QueueEntry queueEntry = new QueueEntry(proxyQueueEntry.type, proxyQueueEntry);
            // The stored entry must carry a data object, or this line throws.
            final String ecuName = queueEntry.dataObject.ecuName;
            final SequenceInteractionResponseData dataObject = new SequenceInteractionResponseData(ecuName);

            /* label */
            final String label = tokens[tokens.length - 3] + '/' + tokens[tokens.length - 2] + '/' + tokens[tokens.length - 1];
            // The last three tokens are joined with '/', so tokens ending in "a", "b", "c" give
            // the label "a/b/c".
            dataObject.label = label;
            dataObject.interactionType = SequenceInteractionResponseData.InteractionType.SELECTION;

            queueEntry.init(url, dataObject);

            queueEntries = new QueueEntry[1];
            queueEntries[0] = queueEntry;
        }

        return queueEntries;
    }
}
