/*
 * Builds a new list on each call with fresh battery voltage, temperature and acceleration sensors
 * in that order, so separate calls never share sensor instances.
 */
package com.bosch.diax.pdu.vci.sensors.impl;

import com.bosch.diax.pdu.vci.sensors.api.Sensor;
import com.bosch.diax.pdu.vci.sensors.api.Sensors;

import java.util.ArrayList;

public class DummySensors implements Sensors {

    @Override
    public final ArrayList getSensors() {
        final ArrayList<Sensor> result = new ArrayList<>();
        result.add(new DummyBatteryVoltageSensor());
        result.add(new DummyTemperatureSensor());
        result.add(new DummyAccelerationSensor());

        return result;
    }
}
