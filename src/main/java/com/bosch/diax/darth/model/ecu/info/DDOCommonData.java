package com.bosch.diax.darth.model.ecu.info;

import java.util.Map;

/**
 * The common data of an ECU container: variables preset into the Zengine context.
 */
public class DDOCommonData {
    /**
     * Public mutable map of untyped values; callers cast what they read.
     */
    public Map<String, Object> variables;
}
