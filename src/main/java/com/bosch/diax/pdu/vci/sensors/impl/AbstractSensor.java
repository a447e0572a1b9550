package com.bosch.diax.pdu.vci.sensors.impl;

import com.bosch.diax.pdu.vci.sensors.api.Sensor;
import com.bosch.diax.pdu.vci.sensors.api.SensorType;

import java.util.UUID;

/**
 * This class implements all default behavior of a sensor. If you want to have a specific sensor behavior, then
 * implement the interface {@link Sensor} and override the needed methods (like {@link Sensor#readValues} for example).
*/
public abstract class AbstractSensor implements Sensor {
    /**
     * All identity getters delegate here, so a null type makes each of them throw a
     * NullPointerException.
     */
    private SensorType type;

    protected AbstractSensor(final SensorType type) {
        this.type = type;
    }

    @Override
    public final UUID getUuid() {
        return this.type.getUuid();
    }

    @Override
    public final String getName() {
        // The name is the enum constant name, for example "BATTERY_VOLTAGE".
        return this.type.name();
    }

    @Override
    public final Long getReadId() {
        return this.type.getReadId();
    }

    @Override
    public final Long getWriteId() {
        return this.type.getWriteId();
    }
}
