/*
 * Reads the VCI's acceleration as three values. It fetches a space-separated text reply while
 * holding the connection lock, then parses it into an X, Y, Z list of doubles.
 */
package com.bosch.diax.pdu.vci.leopard.sensors;

import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.vci.leopard.VciConnection;
import com.bosch.diax.pdu.vci.sensors.api.SensorType;
import com.bosch.diax.pdu.vci.sensors.impl.AbstractSensor;

import java.util.ArrayList;

public class AccelerationSensor extends AbstractSensor {

    private VciConnection connection;

    public AccelerationSensor(VciConnection connection) {
        super(SensorType.ACCELERATION);
        this.connection = connection;
    }

    @Override
    public final ArrayList<Double> readValues() throws VciException {
        // Stays null unless the reply parses fully, so callers get null, never a partial list, for
        // a missing or malformed reading.
        ArrayList<Double> list = null;

        if (!connection.isConnected()) {
            throw new VciException("Leopard VCI not connected!");
        }

        // try to read data from vci
        String rawData;
        try {
            // The lock is released in finally, so a failed read does not leave the connection
            // locked; a VciException is rethrown wrapped with a sensor-specific message.
            connection.lock();

            rawData = connection.readAcceleration();
        } catch (VciException ex) {
            throw new VciException("Could not read acceleration sensor", ex);
        } finally {
            connection.unlock();
        }

        if (rawData != null) {
            String data[] = rawData.split(" ");
            // Exactly three tokens are needed: "0.1 -9.8 0.3" gives [0.1, -9.8, 0.3], while a
            // doubled space yields an extra empty token and so a null result.
            if (data.length == 3) {
                try {
                    Double accX = Double.valueOf(data[0]);
                    Double accY = Double.valueOf(data[1]);
                    Double accZ = Double.valueOf(data[2]);

                    list = new ArrayList<Double>();

                    list.add(accX);
                    list.add(accY);
                    list.add(accZ);
                } catch (NumberFormatException ex) {
                    // invalid value
                }
            }
        }

        return list;
    }

}
