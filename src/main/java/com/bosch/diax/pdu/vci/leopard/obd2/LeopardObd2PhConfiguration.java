package com.bosch.diax.pdu.vci.leopard.obd2;

import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolBusPinCombination;
import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolInfo;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.pdu.vci.api.obd2scan.Obd2Protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration for Leopard OBD2 Physical Layer
 */
public final class LeopardObd2PhConfiguration {

  /**
   * Builds the PH configuration for the given OBD2 protocol.
   *
   * @param obd2Protocol OBD2 Protocol
   * @return obd2 protocol info, or null if the protocol is not supported
   */
  public static DDOKtsProtocolInfo forProtocol(final Obd2Protocol obd2Protocol) {
    DDOKtsProtocolInfo info = null;

    // Protocols not listed here leave info null, which callers see as unsupported.
    switch (obd2Protocol) {
      case CAN_ISO_15765_OBD_II:
      case CAN_ISO_15765_OBD_II_11BIT_500KBAUD:
      case CAN_ISO_15765_OBD_II_29BIT_500KBAUD:
      case CAN_ISO_15765_OBD_II_11BIT_250KBAUD:
      case CAN_ISO_15765_OBD_II_29BIT_250KBAUD:
        info = createInfo("phc_3.dl", "ppc_3_1.dl", null, "phc3",
            DDOKtsProtocolBusPinCombination.BusType.OBDCAN);
        break;
      case CAN_ISO_27145_OBD_WWH:
      case CAN_ISO_27145_OBD_WWH_11BIT_500KBAUD:
      case CAN_ISO_27145_OBD_WWH_29BIT_500KBAUD:
      case CAN_ISO_27145_OBD_WWH_11BIT_250KBAUD:
      case CAN_ISO_27145_OBD_WWH_29BIT_250KBAUD:
        // Only the WWH variants pass data blocks; the CAN OBD-II variants share the same files but
        // pass none.
        info = createInfo("phc_3.dl", "ppc_3_1.dl", "000322F810,000522F810", "phc3",
            DDOKtsProtocolBusPinCombination.BusType.OBDCAN);
        break;
      case K_ISO_14230_4_KWP2K_5BAUD:
      case K_ISO_14230_4_KWP2K_FAST:
      case K_ISO_9141_2:
        // All three K-line protocols share one generic parameter file here; forKlineProtocol picks
        // a protocol-specific one instead.
        info = createInfo("ph36_2.dl", "pp36_1.dl", null, "ph36",
            DDOKtsProtocolBusPinCombination.BusType.OBDISO);
        break;
      default:
        break;
    }

    // The protocol name is recorded only for supported protocols, so a null result stays null.
    if (info != null) {
      info.protocol = obd2Protocol.name();
    }

    return info;
  }

  /**
   * create the DDO protocol info.
   *
   * @param protocolName    protocol name
   * @param description     description
   * @param datablocksHex   comma separated data blocks hex, may be null
   * @param sourceName      source name
   * @param ObdCan          bus type
   * @return                DDO protocol info
   */
  private static DDOKtsProtocolInfo createInfo(String protocolName, String description,
      String datablocksHex, String sourceName, DDOKtsProtocolBusPinCombination.BusType ObdCan) {

    // Data blocks stay null, not an empty list, when no hex string is given.
    List<byte[]> datablocks = null;
    if (datablocksHex != null) {
      datablocks = new ArrayList<>();
      // Each comma-separated entry becomes its own byte array, so the WWH string yields two
      // blocks.
      String[] datablocksArr = datablocksHex.split(",");
      for (String datablock : datablocksArr) {
        ByteArray ba = new ByteArray(datablock);
        byte[] baBytes = new byte[ba.length];
        System.arraycopy(ba.bytes, 0, baBytes, 0, ba.length);
        datablocks.add(baBytes);
      }
    }

    DDOKtsProtocolInfo ktsProtocolInfo = new DDOKtsProtocolInfo();
    ktsProtocolInfo.protocolName = protocolName;
    ktsProtocolInfo.description = description;
    ktsProtocolInfo.dataBlocks = datablocks;
    ktsProtocolInfo.sourceName = sourceName;

    // Every info carries exactly one bus pin combination holding only the bus type.
    DDOKtsProtocolBusPinCombination bpc = new DDOKtsProtocolBusPinCombination();
    bpc.busType = ObdCan;
    List<DDOKtsProtocolBusPinCombination> bpcList = new ArrayList<>();
    bpcList.add(bpc);
    ktsProtocolInfo.busPinCombinations = bpcList;
    return ktsProtocolInfo;
  }

  /**
   * Setup the PH Configuration for KLINE, based on the obd2 Protocol.
   *
   * @param obd2Prot obd2 protocol
   * @return DDO protocol info, or null if the protocol is not a K-line protocol
   */
  public static DDOKtsProtocolInfo forKlineProtocol(final Obd2Protocol obd2Prot) {
    DDOKtsProtocolInfo info = null;

    // Each K-line protocol maps to its own parameter file; any other protocol returns null.
    switch (obd2Prot) {
      case K_ISO_14230_4_KWP2K_5BAUD:
        info = createInfo("ph36_2.dl", "pp36_5.dl", null, "ph36",
            DDOKtsProtocolBusPinCombination.BusType.OBDISO);
        break;
      case K_ISO_14230_4_KWP2K_FAST:
        info = createInfo("ph36_2.dl", "pp36_2.dl", null, "ph36",
            DDOKtsProtocolBusPinCombination.BusType.OBDISO);
        break;
      case K_ISO_9141_2:
        info = createInfo("ph36_2.dl", "pp36_4.dl", null, "ph36",
            DDOKtsProtocolBusPinCombination.BusType.OBDISO);
        break;
      default:
        break;
    }

    if (info != null) {
      info.protocol = obd2Prot.name();
    }

    return info;
  }
}
