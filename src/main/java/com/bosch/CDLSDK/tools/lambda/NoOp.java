/*
 * Accepts any arguments and does nothing, usable as an empty callback.
 */
package com.bosch.CDLSDK.tools.lambda;

public class NoOp {
  public static void noOp(Object... any){}
}
