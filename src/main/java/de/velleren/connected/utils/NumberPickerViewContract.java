/*
 * Lets a number picker view receive a value to show.
 */
package de.velleren.connected.utils;

public interface NumberPickerViewContract {
  void setValue(int value);
}
