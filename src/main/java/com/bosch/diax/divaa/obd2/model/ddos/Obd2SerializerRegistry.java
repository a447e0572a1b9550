package com.bosch.diax.divaa.obd2.model.ddos;

import com.bosch.diax.serialization.SerializerRegistry;

/**
 * Registry of the DDO classes of the OBD-II database. The ids follow the registration order
 * below, so the writer of the database blobs must register the same classes in the same order.
 */
public final class Obd2SerializerRegistry {

    /**
     * Filled once by the static initializer below and shared by every caller of getRegistry.
     */
    private static final SerializerRegistry REGISTRY = new SerializerRegistry();

    static {
        // Append new classes at the end. Inserting or reordering shifts the ids of the classes
        // after it.
        REGISTRY.register(DDODtcData.class);
        REGISTRY.register(DDOJ1939DtcFmi.class);
        REGISTRY.register(DDOJ1939DtcSpn.class);
        REGISTRY.register(DDOJ1939Pid.class);
        REGISTRY.register(DDOMonitorScaling.class);
        REGISTRY.register(DDOPid.class);
        REGISTRY.register(DDOPidFormulaData.class);
        REGISTRY.register(DDOSupportedValue.class);
        REGISTRY.register(DDOSwitchData.class);
        REGISTRY.register(DDOWwhDtcPath.class);
        REGISTRY.register(DDOWwhDtcType.class);
    }

    private Obd2SerializerRegistry() {
    }

    /**
     * @return the registry of the OBD-II DDO classes
     */
    public static SerializerRegistry getRegistry() {
        return REGISTRY;
    }
}
