/*
 * Lists the string keys under which Vehicle stores its ClassificationCriteria, one per taxonomy.
 */
package com.bosch.CDLSDK.model.cars.vehicle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TaxonomyType
{
    String ACES = "ACES";
    String FAS = "FAS";
    String ADAC = "ADAC";
    String ESI = "ESI";
}
