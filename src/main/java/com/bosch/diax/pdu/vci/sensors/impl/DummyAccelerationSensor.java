/*
 * Acceleration sensor tied to SensorType.ACCELERATION whose readValues builds a new list of three
 * random Double values, each nextDouble() times 10 and so at least 0 and below 10.
 */
package com.bosch.diax.pdu.vci.sensors.impl;

import com.bosch.diax.pdu.vci.sensors.api.SensorType;

import java.util.ArrayList;
import java.util.Random;

public class DummyAccelerationSensor extends AbstractSensor {

    public DummyAccelerationSensor() {
        super(SensorType.ACCELERATION);
    }

    @Override
    public final ArrayList readValues() {
        final ArrayList resultList = new ArrayList();
        final Random random = new Random();
        resultList.add(random.nextDouble() * 10);
        resultList.add(random.nextDouble() * 10);
        resultList.add(random.nextDouble() * 10);
        return resultList;
    }

}
