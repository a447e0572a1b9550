/*
 * Groups the string keys that name each kind of vehicle option, such as brand, model, engine, fuel
 * type or build period. With SOURCE retention the annotation only marks String parameters at
 * compile time.
 */
package com.bosch.CDLSDK.model.cars.vehicle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Option types
 */
@Retention(RetentionPolicy.SOURCE)
public @interface OptionType
{
    String BRAND = "BRAND";
    String SERIES = "SERIES";
    String MODEL = "MODEL";
    String INTERNAL_MODEL = "INT_MODEL";
    String BODY = "BODY";
    String POWER = "POWER";
    String GEAR = "GEAR";
    String ENGINE = "ENGINE";
    String CAPACITY = "CAPACITY";
    String CYLINDERS = "CYLINDERS";
    String FUEL_TYPE = "FUEL_TYPE";
    String BUILD_FROM = "MR_PERIOD_FROM";
    String BUILD_TO = "MR_PERIOD_TO";
    String VARIANT = "VARIANT";
    String YEAR = "YEAR";
}
