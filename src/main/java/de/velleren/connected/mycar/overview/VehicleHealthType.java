package de.velleren.connected.mycar.overview;

/**
 * The kinds of rows on the vehicle health screen; the adapter uses the ordinal as view type.
 */
public enum VehicleHealthType {
    /**
     * Each constant's ordinal is its view type number, so FILTERS is 0 and WORKSHOP_SEARCH is 11.
     */
    FILTERS,
    REMINDERS,
    ERROR_HEADER,
    ERROR,
    SERVICE,
    NO_SERVICE,
    HISTORY_HEADER,
    CHECK_OK,
    ERROR_FIXED,
    DAYS_WITHOUT_ERROR,
    TEASER,
    WORKSHOP_SEARCH
}
