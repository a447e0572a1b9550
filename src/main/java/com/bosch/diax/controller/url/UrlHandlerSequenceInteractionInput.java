/*
 * Answers an input prompt of a running sequence. It finds the sequence entry by the uuid in the
 * second path token and copies it into a new entry of the same type. It then initializes that copy
 * with an INPUT response built from the find data's "input" value and the prompt and format path
 * tokens. It returns null if the uuid is unknown or the path has six tokens or fewer.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.data.SequenceInteractionResponseData;
import com.bosch.diax.controller.impl.data.SequenceInteractionResponseInputData;
import com.bosch.diax.json.JSONObject;

/**
* Interaction (answer) for uuid/input
*/
public class UrlHandlerSequenceInteractionInput extends UrlHandlerBase {

    public UrlHandlerSequenceInteractionInput(final UrlDecoder urlDecoder) {
        super(urlDecoder);
    }

    @Override
    public final QueueEntry[] handle(final String url, final JSONObject findData, final String[] tokens) {
        QueueEntry[] queueEntries = null;
        // This read happens before the length check, so the path must hold at least two tokens
        // even on the null path.
        final String uuidString = tokens[1];

        /* Get sequence queue entry from uuid */
        final QueueEntry proxyQueueEntry = decoder.getEntry(uuidString);

        /* input prompt and input format tokens are required */
        if (tokens.length > 6 && proxyQueueEntry != null) {
            final QueueEntry queueEntry = new QueueEntry(proxyQueueEntry.type, proxyQueueEntry);
            // Relies on the stored sequence entry having a data object.
            final String ecuName = queueEntry.dataObject.ecuName;

            final SequenceInteractionResponseInputData dataObject = new SequenceInteractionResponseInputData(ecuName);

            // The answer text comes from the request body, not the url, so findData must not be
            // null here.
            final String input = findData.getString("input");
            dataObject.label = input;

            dataObject.interactionType = SequenceInteractionResponseData.InteractionType.INPUT;

            // The length test above (more than six tokens) makes tokens[4] and tokens[6] both
            // valid. The token at index 5 is not read.
            final String inputPrompt = tokens[4];
            dataObject.inputPrompt = inputPrompt;

            final String inputFormat = tokens[6];
            dataObject.inputFormat = inputFormat;

            // init is applied to the copy, leaving the stored sequence entry for later lookups by
            // the same uuid.
            queueEntry.init(url, dataObject);

            queueEntries = new QueueEntry[1];
            queueEntries[0] = queueEntry;
        }
        return queueEntries;
    }
}
