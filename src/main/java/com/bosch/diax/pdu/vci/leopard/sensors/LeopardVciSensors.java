/*
 * Builds the list of sensors offered for one VCI connection: always temperature and acceleration,
 * plus supply voltage and terminal 15 status when the firmware version number is at least
 * 0x00040502.
 */
package com.bosch.diax.pdu.vci.leopard.sensors;

import com.bosch.diax.pdu.vci.leopard.VciConnection;
import com.bosch.diax.pdu.vci.sensors.api.Sensors;

import java.util.ArrayList;

public class LeopardVciSensors implements Sensors {

    private ArrayList sensors = new ArrayList<>();

    public LeopardVciSensors(VciConnection connection, int firmwareVersion) {
        sensors.add(new TemperatureSensor(connection));
        sensors.add(new AccelerationSensor(connection));

        if (firmwareVersion >= 0x00040502) {
            sensors.add(new SupplyVoltageSensor(connection));
            sensors.add(new StatusTerminal15Sensor(connection));
        }
    }

    @Override
    public final ArrayList getSensors() {
        // Returns the live list, not a copy, so changes made by the caller affect this object.
        return sensors;
    }

}
