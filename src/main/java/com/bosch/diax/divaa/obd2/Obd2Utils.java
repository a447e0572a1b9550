package com.bosch.diax.divaa.obd2;

import com.bosch.diax.divaa.base.ByteArray;

public final class Obd2Utils {

  /**
   * Converts a 4 Bytes pid bitmap to a list of pids 
   * 
   * @param bytes EcuData to process
   * @param startByte start byte
   * @param pidOffset pid offset for start byte 0
   * @return List of supported pids
   */
  public static int[] bitsToPidList(ByteArray bytes, int startByte, int pidOffset) {

    // First count how many values we have
    int bitCount = 0;
    for (int b = 0; b < 4; b++) {

      int byteValue = bytes.byteAt(startByte + b);
      for (int i = 0; i < 8; i++) {
        // Testing 0x80 and shifting left reads each byte from its most significant bit down.
        if ((byteValue & 0x80) == 0x80) {
          bitCount++;
        }
        byteValue = byteValue << 1;
      }
    }

    // Now read 
    int[] pidList = new int[bitCount];
    int ndx = 0;
    for (int b = 0; b < 4; b++) {
      int byteValue = bytes.byteAt(startByte + b);
      for (int bit = 0; bit < 8; bit++) {
        if ((byteValue & 0x80) == 0x80) {
          // Bit 7 of byte 0 is PID offset+1. For example, with offset 0x20, byte 1 bit 0x40 gives
          // 1+8+1+0x20 = 0x2A.
          int pid = bit + (b << 3) + 1 + pidOffset;
          pidList[ndx++] = pid;
        }
        byteValue = byteValue << 1;
      }
    }

    return pidList;
  }

}
