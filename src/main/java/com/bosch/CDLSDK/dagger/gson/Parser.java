/*
 * Qualifier that picks which shared Gson is injected; a bare @Parser selects the database parser
 * because of the default below.
 */
package com.bosch.CDLSDK.dagger.gson;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * A qualifier to separate different gsons
 */

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Parser {
    Type value() default Type.Database;

    enum Type {
        WebService, Database
    }
}
