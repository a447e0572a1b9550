/*
 * Immutable String wrapper from SDKProperties; the value is null when the key is missing and no
 * default is passed.
 */
package com.bosch.CDLSDK.tools.properties;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class StringProperty {

  @Retention(RetentionPolicy.SOURCE)
  public @interface Key {
  }

  private final String value;

  StringProperty(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
