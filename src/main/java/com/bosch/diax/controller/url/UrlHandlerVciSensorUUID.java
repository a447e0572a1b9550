/*
 * Queues one SENSOR entry that selects a VCI sensor by UUID, parsed from the third path token into
 * a SensorObject.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.data.SensorObject;
import com.bosch.diax.json.JSONObject;

import java.util.UUID;

/**
* Get value from sensor by UUID
* (e.g. root/vci/sensor/UUID)
*/
public class UrlHandlerVciSensorUUID extends UrlHandlerBase {

    public UrlHandlerVciSensorUUID(final UrlDecoder urlDecoder) {
        super(urlDecoder);
    }

    @Override
    public final QueueEntry[] handle(final String url, final JSONObject findData, final String[] tokens) throws RequestException {
        final SensorObject sensorObj = new SensorObject();
        // UUID.fromString throws IllegalArgumentException for a token that is not a valid UUID
        // string. Nothing here catches it, so it leaves this method as that unchecked exception,
        // not as a RequestException.
        sensorObj.uuid = UUID.fromString(tokens[2]);
        // add sensor object to queue
        final QueueEntry queueEntry = new QueueEntry(QueueEntry.EntryType.SENSOR, url, findData, sensorObj);
        return new QueueEntry[] {queueEntry};
    }
}
