package com.bosch.diax.pdu.vci.sensors.api;

import com.bosch.diax.divaa.base.exception.VciException;

import java.util.ArrayList;
import java.util.UUID;

/**
 * This interface defines the behavior of a generic Sensor.
 *
*/
public interface Sensor {

    /**
     * Returns the UUID of this sensor.
     *
     * @return The UUID of this sensor.
     */
    UUID getUuid();

    /**
     * Returns the name of this sensor.
     *
     * @return The name of this sensor.
     */
    String getName();

    /**
     * Returns the read id of this sensor.
     *
     * @return The read id of this sensor.
     */
    Long getReadId();

    /**
     * Returns a list of measured values.
     *
     * @return A list of measured values.
     * @throws VciException Any VCI exception.
     */
    ArrayList readValues() throws VciException;

    /**
     * Returns the write id of this sensor.
     *
     * @return The write id of this sensor.
     */
    public Long getWriteId();
}
