package com.bosch.diax.darth.model.ecu.info;

import java.util.Map;

/**
 * The configuration of an ECU container: properties loaded into the context of a link.
 */
public class DDOEcuConfiguration {
    /**
     * Raw Map: keys and values are unchecked and need casts on read.
     */
    public Map contextProperties;
}
