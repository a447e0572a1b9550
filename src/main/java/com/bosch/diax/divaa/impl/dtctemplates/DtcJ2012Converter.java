/*
 * Turns a DTC number into SAE J2012 text: bits 15–14 pick the system letter P, C, B or U, and bits
 * 13–0 become four hex digits.
 */
package com.bosch.diax.divaa.impl.dtctemplates;

public final class DtcJ2012Converter {

  private static final char[] hexDigits =
      {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

  /**
   * Converts DTC to text.
   *
   * @param fullDtc  The DTC as integer.
   *
   * @return The DTC as text.
   */
  public static String toObdCode(final int fullDtc) {
    StringBuilder result = new StringBuilder();
    // Example: 0x4123 has top bits 01, which gives 'C', and then digits 0, 1, 2, 3, so the result
    // is "C0123".
    switch ((fullDtc & 0xC000) >> 14) {
      case 0: {
        result.append('P');
        break;
      }
      case 1: {
        result.append('C');
        break;
      }
      case 2: {
        result.append('B');
        break;
      }
      case 3: {
        result.append('U');
        break;
      }
      default: {
        result.append('?');
        break;
      }
    }

    // add the rest as hex digit
    int digit1 = (fullDtc & 0x3000) >> 12;
    // The first digit holds only two bits, so it is always in the range 0 to 3.
    result.append(hexDigits[digit1]);
    int digit2 = (fullDtc & 0x0F00) >> 8;
    result.append(hexDigits[digit2]);
    int digit3 = (fullDtc & 0x00F0) >> 4;
    result.append(hexDigits[digit3]);
    int digit4 = (fullDtc & 0x000F);
    result.append(hexDigits[digit4]);
    return result.toString();
  }
}
