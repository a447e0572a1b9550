package com.bosch.diax.divaa.impl.dtctemplates;

/**
 * Renders a DTC id in VAG form: four hex digits, or a P code with a decimal number for ids in the
 * range 0x4000 to 0x4FFF.
 */
public final class DtcVagConverter {

  /**
   * Converts DTC id to VAG formatted text.
   *
   * @param newId
   *            The DTC id as integer.
   * @return The DTC with VAG coding as text.
   */
  public static String toVagCode(final int newId) {
    String result = null;
    // Negative ids match no branch, so null is returned.
    if ((newId >= 0x0 && newId < 0x4000) || newId >= 0x5000) {
      result = String.format("%04X", newId);
    } else if (newId >= 0x4000 && newId < 0x4400) {
      // Each 0x400-wide block maps to a P-prefix group. For example, 0x4010 gives "P0016" and
      // 0x4400 gives "P1000".
      result = String.format("P0%03d", newId - 0x4000);
    } else if (newId >= 0x4400 && newId < 0x4800) {
      result = String.format("P1%03d", newId - 0x4400);
    } else if (newId >= 0x4800 && newId < 0x4C00) {
      result = String.format("P2%03d", newId - 0x4800);
    } else if (newId >= 0x4C00 && newId < 0x5000) {
      result = String.format("P3%03d", newId - 0x4C00);
    }
    return result;
  }
}
