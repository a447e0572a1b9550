package com.bosch.diax.divaa.obd2;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.obd2.db.Obd2Database;
import com.bosch.diax.obd2.iso15031.Obd2StandardImpl;
import com.bosch.diax.obd2.iso27145.Obd2WorldWideHarmonizedImpl;
import com.bosch.diax.pdu.vci.api.obd2scan.Obd2ProtocolScanResult;

public final class Obd2Factory {

  /**
   * Creates the OBD implementation matching the scanned protocol.
   */
  public static Obd2 create(Obd2ProtocolScanResult scanResult, Obd2Database databaseService)
      throws EcuException, VciException, InterruptedException {

    Obd2 obd2;
    // Unknown or unlisted protocols fall back to the standard implementation, so this method never
    // returns null.
    switch (scanResult.protocolId) {
      case CAN_ISO_15765_OBD_II:
        obd2 = new Obd2StandardImpl(scanResult, databaseService);
        break;
      // Only the WWH protocol gets the harmonized implementation; every other case shares the
      // standard one.
      case CAN_ISO_27145_OBD_WWH: {
        obd2 = new Obd2WorldWideHarmonizedImpl(scanResult, databaseService);
        break;
      }
      default:
        obd2 = new Obd2StandardImpl(scanResult, databaseService);
        break;
    }

    return obd2;
  }

}
