/*
 * Lists the string keys of the data sources under which Vehicle stores its InformationCriteria.
 */
package com.bosch.CDLSDK.model.cars.vehicle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Data source type
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PropertySource
{
    String ACES = "ACES";
    String FAS = "FAS";
    String ADAC = "ADAC";
    String ESI = "ESI";
}
