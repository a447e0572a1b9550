/*
 * Queues one SENSOR entry that selects a VCI sensor by name. The name is taken from the fourth
 * path token and wrapped in a SensorObject.
 */
package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.controller.impl.data.SensorObject;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.json.JSONObject;

/**
* Get value from sensor by name
* (e.g. root/vci/sensor/name)
*/
public class UrlHandlerVciSensor extends UrlHandlerBase {

    public UrlHandlerVciSensor(final UrlDecoder urlDecoder) {
        super(urlDecoder);
    }

    @Override
    public final QueueEntry[] handle(final String url, final JSONObject findData, final String[] tokens) throws RequestException {
        final SensorObject sensorObj = new SensorObject();
        // At least four tokens are needed. Only the sensor name is set here, whereas the UUID
        // variant fills the uuid field under the same SENSOR entry type.
        sensorObj.sensorName = new TextValueImpl(tokens[3], null, null);
        final QueueEntry queueEntry = new QueueEntry(QueueEntry.EntryType.SENSOR, url, findData, sensorObj);
        return new QueueEntry[] {queueEntry};
    }
}
