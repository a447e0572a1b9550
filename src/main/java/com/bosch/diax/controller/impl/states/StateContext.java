/*
 * Holds data shared between states: the application, extension manager and VCI used to build
 * discovery, the ECU containers in jobs, and the discovery maps written on stop. The constructor
 * sets enabled and creates empty jobs and ecuResults.
 */
package com.bosch.diax.controller.impl.states;

import com.bosch.diax.divaa.api.BasicApplication;
import com.bosch.diax.pdu.vci.api.Vci;
import com.bosch.diax.spi.ExtensionManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class shares data between all states.
 */
public final class StateContext {

    /**
     * Stays null until discovery's stop assigns its result map.
     */
    HashMap variantCache;
    HashMap ecuResults;
    boolean enabled;
    BasicApplication application;
    ExtensionManager extensionManager;
    public ArrayList jobs;
    public Vci vci;
    String vciName;

    /**
     * Creates the context for the given application and extension manager.
     */
    public StateContext(final BasicApplication aApplication, final ExtensionManager aExtensionManager) {
        this.enabled = true;
        this.application = aApplication;
        this.extensionManager = aExtensionManager;
        this.jobs = new ArrayList<>();
        this.ecuResults = new HashMap<>();
    }
}
