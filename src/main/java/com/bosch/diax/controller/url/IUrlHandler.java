package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.json.JSONObject;

/**
 * One handler per registered URL pattern; it turns a request into queue entries.
 */
public interface IUrlHandler {

    /**
     * Handle one REST call according to data provided
     * @param verb Request verb
     * @param jsonObject Request data, may be null
     * @param components Path components of the request
     * @return Queue entries for the request
     * @throws RequestException If the request data is invalid
     */
    QueueEntry[] handle(String verb, JSONObject jsonObject, String[] components) throws RequestException;
}
