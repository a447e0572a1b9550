package com.bosch.diax.darth.model;

/**
 * The licence that decides which country-restricted data may be used.
 */
public interface DiaXLicence {

    /**
     * True when data restricted to the given country code may be used.
     */
    boolean isCountryAllowed(String countryCode);
}
