/*
 * Reads terminal 15 status from the VCI as a single integer, fetching the raw text under the
 * connection lock and returning it in a one-element list.
 */
package com.bosch.diax.pdu.vci.leopard.sensors;

import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.vci.leopard.VciConnection;
import com.bosch.diax.pdu.vci.sensors.api.SensorType;
import com.bosch.diax.pdu.vci.sensors.impl.AbstractSensor;

import java.util.ArrayList;

public class StatusTerminal15Sensor extends AbstractSensor {

    private VciConnection connection;

    public StatusTerminal15Sensor(VciConnection connection) {
        super(SensorType.STATUS_TERMINAL_15);
        this.connection = connection;
    }

    @Override
    public final ArrayList<Integer> readValues() throws VciException {
        ArrayList<Integer> list = null;

        if (!connection.isConnected()) {
            throw new VciException("Leopard VCI not connected!");
        }

        // try to read data from vci
        String rawData;
        try {
            // Unlocked in finally whether or not the read throws; a VciException is rethrown
            // wrapped with this sensor's message.
            connection.lock();

            rawData = connection.readStatusTerminal15();
        } catch (VciException ex) {
            throw new VciException("Could not read status terminal 15", ex);
        } finally {
            connection.unlock();
        }

        if (rawData != null) {
            try {
                // Integer.valueOf accepts only a plain, optionally signed decimal, so "1" gives
                // [1], while " 1" or "1.0" throw and lead to a null result.
                Integer terminalStatus = Integer.valueOf(rawData);

                list = new ArrayList<Integer>();

                list.add(terminalStatus);
            } catch (NumberFormatException ex) {
                // invalid value
            }
        }

        return list;
    }

}
