/*
 * Supplies sensors; DummySensors builds a new raw list on each call.
 */
package com.bosch.diax.pdu.vci.sensors.api;

import java.util.ArrayList;

public interface Sensors {
    public ArrayList getSensors();
}
