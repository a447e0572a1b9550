/*
 * Converts bytes to upper-case hexadecimal text and builds a lookup table from character codes to
 * digit values.
 */
package com.bosch.diax.divaa.base.util;

import com.bosch.diax.divaa.base.ByteArray;

public final class Hex {
   private static final char[] digits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
   private static final int[] hexValues = new int[256];

   public static String toHex(ByteArray content, boolean spaced) {
      StringBuilder sb = new StringBuilder();
      // An empty ByteArray gives an empty string.
      int size = content.length;

      for(int i = 0; i < size; ++i) {
         // Masking turns the signed byte into 0 to 255: the byte -85 becomes 171, whose high
         // nibble 10 and low nibble 11 select "AB".
         int b = content.byteAt(i) & 255;
         char high = digits[b >> 4 & 15];
         char low = digits[b & 15];
         sb.append(high);
         sb.append(low);
         // The space goes only between pairs, so three bytes give "01 02 03" with no trailing
         // space.
         if (spaced && i < size - 1) {
            sb.append(' ');
         }
      }

      return sb.toString();
   }

   // -1 marks invalid characters, -2 marks whitespace
   static {
      int i;
      // Every entry starts as -1, so any code not set below counts as invalid.
      for(i = 0; i < 256; ++i) {
         hexValues[i] = -1;
      }

      hexValues[32] = -2;
      hexValues[9] = -2;
      hexValues[13] = -2;
      hexValues[10] = -2;
      hexValues[48] = 0;
      hexValues[49] = 1;
      hexValues[50] = 2;
      hexValues[51] = 3;
      hexValues[52] = 4;
      hexValues[53] = 5;
      hexValues[54] = 6;
      hexValues[55] = 7;
      hexValues[56] = 8;
      hexValues[57] = 9;
      hexValues[97] = 10;
      hexValues[98] = 11;
      hexValues[99] = 12;
      hexValues[100] = 13;
      hexValues[101] = 14;
      hexValues[102] = 15;
      hexValues[65] = 10;
      hexValues[66] = 11;
      hexValues[67] = 12;
      hexValues[68] = 13;
      hexValues[69] = 14;
      hexValues[70] = 15;
   }
}
