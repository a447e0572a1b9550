/*
 * Reads the VCI supply voltage as a double in one of two ways. readValues first checks that the
 * connection is up and wraps the value in a one-element list. The static readSupplyVoltage helper
 * can be called with just a connection.
 */
package com.bosch.diax.pdu.vci.leopard.sensors;

import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.vci.leopard.VciConnection;
import com.bosch.diax.pdu.vci.sensors.api.SensorType;
import com.bosch.diax.pdu.vci.sensors.impl.AbstractSensor;

import java.util.ArrayList;

public class SupplyVoltageSensor extends AbstractSensor {

    private VciConnection connection;

    public SupplyVoltageSensor(VciConnection connection) {
        super(SensorType.BATTERY_VOLTAGE);
        this.connection = connection;
    }

    @Override
    public final ArrayList<Double> readValues() throws VciException {
        ArrayList<Double> list = null;

        if (!connection.isConnected()) {
            throw new VciException("Leopard VCI not connected!");
        }

        Double voltage = readSupplyVoltage(connection);
        if (voltage != null) {
            list = new ArrayList<Double>();

            list.add(voltage);
        }

        return list;
    }

    /**
     * Checks only that connection is non-null, not that it is connected. It returns null for a
     * null or unparsable reply and rethrows read failures wrapped, releasing the lock in finally
     * either way.
     */
    public static Double readSupplyVoltage(VciConnection connection) throws VciException {
        if (connection == null) {
            throw new VciException("Leopard VCI not connected!");
        }

        // try to read data from vci
        String rawData;
        Double voltage = null;

        try {
            connection.lock();

            rawData = connection.readVoltage();

            if (rawData != null) {
                // Parsed while the lock is still held; a NumberFormatException is swallowed below
                // and leaves voltage null, so "12,4" gives null whereas "12.4" gives 12.4.
                voltage = Double.valueOf(rawData);
            }
        } catch (VciException ex) {
            throw new VciException("Could not read supply voltage", ex);
        } catch (NumberFormatException ex) {
            // invalid value
        } finally {
            connection.unlock();
        }

        return voltage;
    }
}
