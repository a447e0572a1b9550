/*
 * Checked exception carrying only a message.
 */
package com.bosch.diax.divaa.api;

public class UUIDNotSupportedException extends Exception {
   public UUIDNotSupportedException(String message) {
      super(message);
   }
}
