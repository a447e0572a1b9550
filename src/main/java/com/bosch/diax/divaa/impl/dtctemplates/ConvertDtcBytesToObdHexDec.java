package com.bosch.diax.divaa.impl.dtctemplates;

import java.math.BigInteger;

/**
 * Static helper that renders a DTC number as text in OBD, HEX or DEC form.
 */
public final class ConvertDtcBytesToObdHexDec {
  
  /**
  * This method is used to convert DTC code
  * 
  * 
  * @param dtcCodeTypeString which is the text representation of DTC Code type.
  * @param data contains DTC code value <br>
  * @param dtcHexStringPaddingLength its the length of DTC to be preserved <br>
  * @return format the DTC Code <br>
  * @throws DtcTemplateException if the DTC code type is missing or unknown
  */
  public static String formatDtcValue(String dtcCodeTypeString, BigInteger data, int dtcHexStringPaddingLength) throws DtcTemplateException {
    // Both null and empty type strings are rejected. The names are matched case-sensitively
    // against the enum names.
    if (dtcCodeTypeString == null || "".equals(dtcCodeTypeString)) {
      throw new DtcTemplateException("No Value defined for Comparison with Table field in DTC table");
    }
    DtcType dtcCodeType;

    if (DtcType.OBD.name().equals(dtcCodeTypeString)) {
      dtcCodeType = DtcType.OBD;
    } else if (DtcType.HEX.name().equals(dtcCodeTypeString)) {
      dtcCodeType = DtcType.HEX;
    } else if (DtcType.DEC.name().equals(dtcCodeTypeString)) {
      dtcCodeType = DtcType.DEC;
    } else {
      throw new DtcTemplateException("No Proper format defined for Comparison with Table field in DTC table");
    }
    String result;
    switch (dtcCodeType) {
      case OBD:
        // The value is narrowed to an int, so any bits above 32 are dropped before the OBD
        // conversion.
        result=DtcJ2012Converter.toObdCode(data.intValue());
        break;
      case DEC:
        result = data.toString(10);
        break;
      default:
        // The value is left-padded with zeros up to the requested length but never truncated. For
        // example, 0x1A3 with a length of 6 gives "0001A3".
        result = data.toString(16).toUpperCase();
        // add missing leading zeros
        while (result.length() < dtcHexStringPaddingLength) {
          result = "0" + result;
        }
        break;
    }
    return result;
  }

  /**
   * This enum contains formats of dtc code 
   */
  public enum DtcType {
    OBD, HEX, DEC
  }

}
