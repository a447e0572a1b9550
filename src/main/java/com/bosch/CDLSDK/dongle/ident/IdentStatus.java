package com.bosch.CDLSDK.dongle.ident;

/**
 * Enumerates possible statuses of {@link com.bosch.CDLSDK.dongle.ident.Ident}
 * check statuses.
 * Used to globally describe possible situations when car ident completes.
 */
public enum IdentStatus {
    /**
     * Indicates that ident completed with success, VIN is supported and car is available.
     */
    OK,
    /**
     * When this status is set ident was not completed.
     */
    NOT_COMPLETED,
    /**
     * Indicates that user is not logged in, or token has expired.
     */
    NOT_LOGGED_IN,
    /**
     * Indicates that car is not supported. This may also mean that VIN could not be
     * read from car, or remote ident failed.
     */
    VIN_NOT_SUPPORTED,
    /**
     * Indicates that, read car was has not been found user garage.
     */
    CAR_NOT_FOUND,
    /**
     * Indicates that, car was not switched to reflect what is connected.
     */
    SWITCH_CURRENT_CAR,
    /**
     * Dongle id is not (yet) available.
     */
    DONGLE_ID_NOT_SET,
    /**
     * This status indicates that application was unable to create database for car in users
     * account.
     */
    DATABASE_NOT_EXISTS,
    /**
     * Mileage data is not available (for car adapter) and was not set (available).
     */
    MILEAGE_NOT_AVAILABLE_AND_NOT_SET,
    /**
     * Mileage has not been set for currents car.
     */
    MILEAGE_NOT_SET,
    /**
     * Indicates that car is disconnected.
     */
    CAR_DISCONNECTED
}
