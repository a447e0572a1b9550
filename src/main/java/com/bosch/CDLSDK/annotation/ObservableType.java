package com.bosch.CDLSDK.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates what kind of observable this method returns<br/>
 * Default is 'SingleEmission'
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.SOURCE)
public @interface ObservableType {
    /**
     * Marks only the documentation and intent of a method; with SOURCE retention the annotation is
     * gone from the class files, so nothing can read it at runtime.
     */
    Type value() default Type.SingleEmission;

    enum Type {
        /**
         * Indicates that this method will emit one result <br/>
         * This is the 'default' type and can be left out
         */
        SingleEmission,

        /**
         * Emits more than one result; unlike the OrEmpty variants, at least one emission is
         * expected.
         */
        MultipleEmission,

        /**
         * indicates that this method emits multiple results in an observable
         */
        Stream,

        StreamWithCache,

        /**
         * Emits at most one result and may complete without any.
         */
        SingleEmissionOrEmpty,

        /**
         * Indicates that this method will emit an observable that can emit any count results - even none<br/>
         */
        MultipleEmissionOrEmpty
    }
}
