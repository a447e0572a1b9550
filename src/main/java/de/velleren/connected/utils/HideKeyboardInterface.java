package de.velleren.connected.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A runtime-visible marker that subclasses inherit, so a check on a base class also covers derived
 * screens.
 */
@Inherited
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HideKeyboardInterface {
    // If it's just a marker do not add anything here
}
