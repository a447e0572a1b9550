/*
 * Marker annotation for classes with no members, readable by reflection at runtime and inherited
 * by subclasses of an annotated class.
 */
package com.bosch.CDLSDK.dongle.ident;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface IdentLock {
}
