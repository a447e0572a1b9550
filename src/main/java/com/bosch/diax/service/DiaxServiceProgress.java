package com.bosch.diax.service;

import com.bosch.diax.darth.model.EcuContainer;

/**
 * The Class DiaxServiceProgress.
 */
public class DiaxServiceProgress {

    /** The ecu. */
    public final EcuContainer ecu;

    /** The current. */
    public final Integer current;

    /** The max. */
    public final Integer max;

    /**
     * Instantiates a new diax service progress.
     *
     * @param ecu
     *            the ecu
     * @param current
     *            the current
     * @param max
     *            the max
     */
    public DiaxServiceProgress(EcuContainer ecu, Integer current, Integer max) {
        // Carries the position of one system in the discovery run; current is zero-based, so for 5
        // systems it runs 0 to 4 while max stays 5.
        this.ecu = ecu;
        this.current = current;
        this.max = max;
    }

}
