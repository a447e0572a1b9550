package com.bosch.diax.controller.impl.core;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.data.HintTextValueObject;
import com.bosch.diax.controller.impl.data.TextValueObject;
import com.bosch.diax.controller.impl.states.IStateFactory;
import com.bosch.diax.controller.impl.states.StateFactory;
import com.bosch.diax.controller.url.Url;
import com.bosch.diax.json.JSONArray;
import com.bosch.diax.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class: HintManager<br/>
 * <br/>
 * Description: handling of hint and exception reports detected during
 * execution.<br/>
 * <br/>
 */
public class HintManager {
    /**
     * logger.
     */
    final Logger logger = LoggerFactory.getLogger(getClass());


    /** state factory. */
    IStateFactory stateFactory;
    /** urls of entries that need no confirmation. */
    HashSet<String> pendingIds;

    /**
     * Creates a new HintManager.
     *
     * @param stateFactory the state factory
     */
    public HintManager(StateFactory stateFactory) {
        this.stateFactory = stateFactory;
        this.pendingIds = new HashSet<String>();
    }

    /**
     * Adds the json hints to result json.
     *
     * @param result the result json
     * @param hints the hints
     */
    protected static void addHints(JSONObject result, ArrayList hints) {
        // Every element of hints must be a HintTextValueObject, otherwise the cast throws a
        // ClassCastException; an empty list yields an empty "hints" array.
        JSONArray hintsJson = new JSONArray();
        for (Object hint : hints) {
            HintTextValueObject hintObject = (HintTextValueObject) hint;
            TextValueObject key = new TextValueObject(hintObject.hintValue
                    .getInfoText());
            TextValueObject value = new TextValueObject(hintObject.hintValue
                    .getStatusLineText());
            JSONObject hintJson = new JSONObject();
            // The info text becomes "text" and the status line text becomes "hint" in each entry.
            hintJson.put("text", key.toJson());
            hintJson.put("hint", value.toJson());
            hintsJson.list.add(hintJson);
        }
        result.put("hints", hintsJson);
    }

    /**
     * Request confirmation through exception.
     *
     * If the url of the entry is not among the known ids, a confirmation entry
     * is registered under a new uuid and the job fails with a
     * REQUIRES_CONFIRMATION exception carrying the link and the hints.
     *
     * @param url
     *            the entry
     * @param hints
     *            the hints to show
     * @return true, if a confirmation was requested
     */
    protected final boolean requireConfirmation(QueueEntry url, ArrayList hints) {
        boolean replied = false;
        // Only URLs already in pendingIds (confirmed by the client) skip confirmation.
        if (!pendingIds.contains(url.url)) {
            JSONObject data = new JSONObject();
            RequestException ex = new RequestException(RequestException.ReqExCode.REQUIRES_CONFIRMATION,
                            "Confirmation required!");
            UUID uuid = UUID.randomUUID();
            QueueEntry confirmation = new QueueEntry(QueueEntry.EntryType.CONFIRMATION, url);
            // The confirmation entry is registered under a random UUID before the job fails, so
            // the returned link can be resolved when the client follows it.
            stateFactory.getUrlDecoder().putEntry(uuid, confirmation);
            data.put("uuidlink", Url.buildPath(uuid.toString()));
            addHints(data, hints);
            // The link and hints travel in the exception data, which the
            // RequestException(Exception) constructor carries over when it wraps this exception.
            ex.data = data;
            handleError(ex, url);
            replied = true;
        }
        return replied;
    }

    /**
     * Handle error by fail job.
     * @param e the e
     * @param url the entry
     */
    final void handleError(RequestException e, QueueEntry url) {
        if (logger.isErrorEnabled()) {
            logger.error("HintManager handled diaX exception", e);
        }
        // Failing the job is how the confirmation request reaches the caller; the method does not
        // throw.
        stateFactory.failJob(url, e);
    }
}
