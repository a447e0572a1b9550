/*
 * Reads the VCI's internal temperature as a single double, fetching the raw text under the
 * connection lock and returning it in a one-element list.
 */
package com.bosch.diax.pdu.vci.leopard.sensors;

import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.vci.leopard.VciConnection;
import com.bosch.diax.pdu.vci.sensors.api.SensorType;
import com.bosch.diax.pdu.vci.sensors.impl.AbstractSensor;

import java.util.ArrayList;

public class TemperatureSensor extends AbstractSensor {

    private VciConnection connection;

    public TemperatureSensor(VciConnection connection) {
        super(SensorType.INTERNAL_TEMPERATURE);
        this.connection = connection;
    }

    @Override
    public final ArrayList<Double> readValues() throws VciException {
        ArrayList<Double> list = null;

        if (connection.isConnected() == false) {
            throw new VciException("Leopard VCI not connected!");
        }

        // try to read data from vci
        String rawData;
        try {
            // Released in finally, so the connection is unlocked even when the read throws; the
            // VciException is rethrown with a temperature-specific message.
            connection.lock();

            rawData = connection.readInternalTemperature();
        } catch (VciException ex) {
            throw new VciException("Could not read internal temperature", ex);
        } finally {
            connection.unlock();
        }

        if (rawData != null) {
            try {
                // Double.valueOf tolerates surrounding whitespace, so "36.5" or " 36.5" give
                // [36.5]; text it cannot parse gives a null result rather than an exception.
                Double temperature = Double.valueOf(rawData);

                list = new ArrayList<Double>();

                list.add(temperature);
            } catch (NumberFormatException ex) {
                // invalid value
            }
        }

        return list;
    }

}
