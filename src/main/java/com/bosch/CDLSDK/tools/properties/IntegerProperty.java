/*
 * Immutable wrapper for an Integer read by SDKProperties; only classes in this package can
 * construct it.
 */
package com.bosch.CDLSDK.tools.properties;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IntegerProperty {

  @Retention(RetentionPolicy.SOURCE)
  public @interface Key {
  }

  private final Integer value;

  IntegerProperty(Integer value) {
    this.value = value;
  }

  public Integer getValue() {
    return value;
  }
}
