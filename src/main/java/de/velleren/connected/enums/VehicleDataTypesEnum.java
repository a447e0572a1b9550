/*
 * Vehicle data categories, each carrying an int code equal to its position, from BRAND 0 to
 * ENGINE_CODE 10.
 */
package de.velleren.connected.enums;

public enum VehicleDataTypesEnum {
    BRAND(0),
    YEAR(1),
    MODEL(2),
    VARIANT(3),
    POWER(4),
    TYPE(5),
    BUILD_FROM(6),
    BUILD_TO(7),
    INTERNAL_MODEL(8),
    FUEL(9),
    ENGINE_CODE(10);
    public final int value;

    VehicleDataTypesEnum(int value) {
        this.value = value;
    }
}
