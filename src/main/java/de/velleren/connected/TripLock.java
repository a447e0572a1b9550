/*
 * Marker annotation kept at runtime for types and inherited by subclasses, so code can find it on
 * a class by reflection.
 */
package de.velleren.connected;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TripLock {
}
