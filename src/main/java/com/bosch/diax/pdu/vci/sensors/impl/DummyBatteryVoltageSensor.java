/*
 * Battery voltage sensor tied to SensorType.BATTERY_VOLTAGE; readValues returns a new one-element
 * list holding a random Double from 0 up to but excluding 10.
 */
package com.bosch.diax.pdu.vci.sensors.impl;

import com.bosch.diax.pdu.vci.sensors.api.SensorType;

import java.util.ArrayList;
import java.util.Random;

public class DummyBatteryVoltageSensor extends AbstractSensor {

    public DummyBatteryVoltageSensor() {
        super(SensorType.BATTERY_VOLTAGE);
    }

    @Override
    public final ArrayList readValues() {
        final ArrayList resultList = new ArrayList();
        final Random random = new Random();
        resultList.add(random.nextDouble() * 10);
        return resultList;
    }

}
