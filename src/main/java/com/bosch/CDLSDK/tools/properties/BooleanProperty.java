/*
 * Immutable wrapper for a Boolean read by SDKProperties; the package-private constructor lets only
 * this package create instances.
 */
package com.bosch.CDLSDK.tools.properties;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class BooleanProperty {

  @Retention(RetentionPolicy.SOURCE)
  public @interface Key {
  }

  private final Boolean value;

  BooleanProperty(Boolean value) {
    this.value = value;
  }

  public final Boolean getValue() {
    return value;
  }
}
