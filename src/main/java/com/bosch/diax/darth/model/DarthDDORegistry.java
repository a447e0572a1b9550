package com.bosch.diax.darth.model;

import com.bosch.diax.serialization.SerializerRegistryAccess;

/**
 * Holds the registry that maps the type indexes of the darth database to DDO classes.
 */
public final class DarthDDORegistry {
    /**
     * A single registry, built when this class loads, is shared by every caller.
     */
    private static final SerializerRegistryAccess REGISTRY = new SerializerRegistryAccessOptimized();

    /**
     * Static holder only; never instantiated.
     */
    private DarthDDORegistry() {
    }

    public static SerializerRegistryAccess getRegistry() {
        return REGISTRY;
    }
}
