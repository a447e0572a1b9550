package com.bosch.diax.divaa.base;

/**
 * Engine types of a vehicle.
 */
public enum EngineType
{
    /**
     * Diesel engine
     */
    DIESEL,

    /**
     * Gasoline engine
     */
    GASOLINE,

    /**
     * Gas engine, LPG, CNG
     */
    GAS,

    /**
     * Battery-Powered Electric Engine
     */
    ELECTRICALLY,

    /**
     * Alcohol engine
     */
    ALCOHOL,

    /**
     * Vegetable oil engine
     */
    VEGETABLEOIL,

    /**
     * Without drive
     */
    WITHOUTDRIVE,

    /**
     * Default not defined.
     */
    DEFAULT
}
