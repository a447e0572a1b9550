package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.data.ServiceObject;
import com.bosch.diax.json.JSONObject;

/**
* Function handler for services (routine or service)
* url  /ecu/ecuname/function/FuncSet/servicename/servicetype/parametercount/p1/..../pn
* Returns null if the request could not be handled.
*/
public class UrlHandlerEcuService extends UrlHandlerBase {

    public UrlHandlerEcuService(final UrlDecoder urlDecoder) {
        super(urlDecoder);
    }

    /**
     * Returns null when there are fewer than seven tokens or the parameter count token is not an
     * integer.
     */
    @Override
    public final QueueEntry[] handle(final String url, final JSONObject findData, final String[] tokens) throws RequestException {
        QueueEntry[] queueEntries = null;
        if (tokens.length >= 7) {
            final String ecuName = tokens[2]; /* ecu type name */

            final String serviceName = tokens[4]; /* service name( identifier) */
            final String serviceTypeStr = tokens[5]; /* service type */

            try {
                // The parsed count is passed on as given and is never checked against the number
                // of parameter tokens actually present.
                final int parameterCount = Integer.parseInt(tokens[6]);
                final String[] parameters;
                if (tokens.length >= 8) { /* parameters */
                    // Everything from index 7 on is a parameter, e.g. 9 tokens give pCount 2
                    // (tokens[7], tokens[8]).
                    final int pCount = tokens.length - 7; /* number of args */
                    parameters = new String[pCount];
                    System.arraycopy(tokens, 7, parameters, 0, pCount);
                } else
                    parameters = new String[0];
                final ServiceObject dataObject = new ServiceObject(ecuName, serviceName, serviceTypeStr, parameterCount, parameters);
                queueEntries = new QueueEntry[1];
                final QueueEntry queueEntry = new QueueEntry(QueueEntry.EntryType.SERVICE, url, findData, dataObject);
                queueEntries[0] = queueEntry;
            } catch (final NumberFormatException e) {
                // parameter count is not a number -> error
            }
        }
        return queueEntries;
    }
}
