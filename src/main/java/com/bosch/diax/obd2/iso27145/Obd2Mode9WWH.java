/*
 * Requests info types with 0x22 F8 followed by the info type byte and decodes each ECU's positive
 * reply by rules specific to that info type into per-ECU string values. readInfoTypeData does the
 * decoding, readVin reuses it for info type 0x02 and hands the result to VinUtils to pick one VIN,
 * and readInfoTypeIds asks ReadInfoType which ids are supported under 0x22F8. The link is set once
 * by the constructor and is the only shared state. Decoding edits each reply in place before
 * reading offsets, so every offset below counts from the shortened reply.
 */
package com.bosch.diax.obd2.iso27145;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.EcuAddress;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.util.Hex;
import com.bosch.diax.divaa.base.util.StringUtil;
import com.bosch.diax.divaa.obd2.Mode9;
import com.bosch.diax.divaa.obd2.Obd2Exception;
import com.bosch.diax.divaa.obd2.VinUtils;
import com.bosch.diax.divaa.obd2.model.KLineResponseFilter;
import com.bosch.diax.divaa.obd2.model.ReadInfoType;
import com.bosch.diax.divaa.obd2.model.data.Mode9ListValue;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.api.EcuResponses;
import com.bosch.diax.pdu.comlink.impl.CllHelper;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @see Mode9
 */
public class Obd2Mode9WWH implements Mode9 {

  private Logger logger = LoggerFactory.getLogger(getClass());
  private ComLogicalLink comLogicalLink;

  /**
   * @param cll
   *          The ComLogicalLink
   * @see Obd2WorldWideHarmonizedImpl
   */
  public Obd2Mode9WWH(final ComLogicalLink cll) {
    this.comLogicalLink = cll;
  }

  /**
   * Using a custom format to return a list of values, because the single PIDs
   * have special needs.
   *
   * This method will send a 0x22 request with identifier 0xF8 and the requested
   * infoTypeByte and applies the PID specific rules to the answer.
   *
   * @param infoTypeByte
   *          The PID
   * @return The list of values, or null if there are none or a response does
   *         not match the requested PID
   * @throws EcuException
   *           In case of any ECU related exception
   * @throws VciException
   *           In case of any VCI related exception
   */
  @Override
  public final ArrayList readInfoTypeData(final int infoTypeByte)
      throws EcuException, VciException, InterruptedException {

    // The subfunction is always 0xf8
    ByteArray sendBuffer = new ByteArray(new byte[] {0x22, (byte) 0xf8, (byte) infoTypeByte});

    // One request, possibly answered by several ECUs.
    EcuResponses responses = CllHelper.sendAndReceive(comLogicalLink, sendBuffer);

    // When the link reports it is not connected, the replies pass through KLineResponseFilter
    // before decoding.
    if (!comLogicalLink.isConnected()) {
      responses = KLineResponseFilter.filterResponses(responses);
    }

    ArrayList list = new ArrayList<Mode9ListValue>();

    for(int i=0; i<responses.responses.size(); i++) {
     EcuResponse ecuResponse = responses.responses.get(i);
    EcuAddress ecu = ecuResponse.ecuAddress;
     ByteArray rawData = ecuResponse.response;
      // An empty reply keeps responsePid at 0, so the check below skips it without reading byte 1.
      int responsePid = 0x00;
      if (rawData.length > 0) {
        responsePid = rawData.byteAt(0);
      }
      // Only replies starting 62 F8 are decoded; every other reply is skipped without adding a
      // value.
      if (responsePid == 0x62 && rawData.byteAt(1) == 0xF8) {
        if (responsePid == 0x62) {
          // Removing byte 1 drops the F8, so byte 1 becomes the info type and byte 2 the first
          // data byte; e.g. 62 F8 02 01 ... becomes 62 02 01 ....
          rawData.removeBytes(1, 1);
        }

        // One reply for a different info type makes the whole call return null, discarding values
        // already collected from earlier ECUs.
        if (rawData.byteAt(1) != infoTypeByte) {
          return null;
        }
        switch (infoTypeByte) {
          case 0x02: // VIN
            String prefix = "";
            if (rawData.length > 2) {
              // responsePid is always 0x62 here, so byte 2 alone decides: if it is 0x01 it is
              // treated as a count and skipped, so text starts at byte 3; otherwise text starts at
              // byte 2.
              if (responsePid == 0x62 && rawData.byteAt(2) != 0x01) {
                byte[] values = new byte[rawData.length];
                System.arraycopy(rawData.bytes, 0, values, 0, rawData.length);
                prefix = StringUtil.bytesToString(values, 2, rawData.length - 2);
              } else {
                byte[] values = new byte[rawData.length];
                System.arraycopy(rawData.bytes, 0, values, 0, rawData.length);
                prefix = StringUtil.bytesToString(values, 3, rawData.length - 3);
              }

            }
            list.add(new Mode9ListValue(ecu, prefix));
            break;
          case 0x04: // Calibration IDs

            if (rawData.length > 2) {
              // Byte 2 is the item count; item cnt is 16 bytes starting at (cnt-1)*16+3 and is
              // taken only if it is complete, e.g. the second item needs a length of at least 35.
              for (int cnt = 0x01; cnt <= rawData.byteAt(2); cnt++) {
                if (rawData.length >= (cnt * 0x10) + 3) {

                  byte[] values = new byte[rawData.length];
                  System.arraycopy(rawData.bytes, 0, values, 0, rawData.length);
                  String data = StringUtil.bytesToString(values, ((cnt - 1) * 0x10) + 3, 0x10);
                  list.add(new Mode9ListValue(ecu, data));
                }
              }
            }
            break;
          case 0x06: // CVNs
            if (rawData.length > 2) {
              // Offsets here count characters of the hex text with separators stripped: item cnt
              // spans characters cnt*8+6 to cnt*8+14, which at two characters per byte skips the
              // three header bytes and takes 4 bytes per item.
              String sRawData = Hex.toHex(rawData, true);
              // remove all chars, that are no numbers and letters
              sRawData = sRawData.replaceAll("[^a-zA-Z0-9]", "");
              for (int cnt = 0x00; cnt < rawData.byteAt(2); cnt++) {
                int start = cnt * 0x08;
                if (sRawData.length() >= start + 14) {
                  list.add(new Mode9ListValue(ecu, sRawData.substring(start + 6, start + 14)));
                }
              }
            }
            break;
          case 0x08: // IUMPR

            // Byte 2 is the counter count; counter cnt is a big-endian 16-bit value at bytes
            // 3+2*cnt and 4+2*cnt, e.g. 01 2C gives "300"; a missing counter is logged and the
            // loop goes on.
            for (int cnt = 0x00; cnt < rawData.byteAt(2); cnt++) {
              if (rawData.length > 4 + 2 * cnt) {
                int temp = (rawData.byteAt(3 + 2 * cnt) << 8) + rawData.byteAt(4 + 2 * cnt);
                list.add(new Mode9ListValue(ecu, Integer.toString(temp)));
              } else {
                logger.warn("IPT response from ECU is too short: {}", rawData);
              }
            }
            break;
          case 0x0A: // ECU name
            // cleanup
            ByteArray cleanRawData = new ByteArray();
            // Every zero byte is removed before the text is read, so zero padding never reaches
            // the name; the text then starts at byte 3 of the cleaned data.
            for (int cnt = 0x00; cnt < rawData.length; cnt++) {
              if (rawData.byteAt(cnt) != 0x00) {
                cleanRawData.appendByte(rawData.byteAt(cnt));
              }
            }
            if (cleanRawData.length > 3) {
              byte[] values = new byte[cleanRawData.length];
              System.arraycopy(cleanRawData.bytes, 0, values, 0, cleanRawData.length);
              String data = StringUtil.bytesToString(values, 3, cleanRawData.length - 3);
              list.add(new Mode9ListValue(ecu, data));
            }
            break;
          case 0x0B: // IUMPR Additional data
            // Decoded exactly like info type 0x08: big-endian 16-bit counters after a count byte.
            for (int cnt = 0x00; cnt < rawData.byteAt(2); cnt++) {
              if (rawData.length > 4 + 2 * cnt) {
                int temp = (rawData.byteAt(3 + 2 * cnt) << 8) + rawData.byteAt(4 + 2 * cnt);
                list.add(new Mode9ListValue(ecu, Integer.toString(temp)));
              } else {
                logger.warn("IPT response from ECU is too short: {}", rawData);
              }
            }
            break;
          case 0x0C:
            if (rawData.length > 3) {
              // Byte 3 becomes a single decimal value.
              String temp = Integer.toString(rawData.byteAt(3));
              list.add(new Mode9ListValue(ecu, temp));
            }
            break;
          case 0x0D:
            if (rawData.length > 18) {
              // Items are 17 bytes each from byte 3; at least one full item must be present
              // (length over 18), and only uppercase letters and digits are kept.
              for (int cnt = 0x01; cnt <= rawData.byteAt(2); cnt++) {
                if (rawData.length >= (cnt * 0x11) + 3) {
                  byte[] values = new byte[rawData.length];
                  System.arraycopy(rawData.bytes, 0, values, 0, rawData.length);
                  String data = StringUtil.bytesToString(values, ((cnt - 1) * 0x11) + 3, 0x11)
                      .replaceAll("[^A-Z0-9]", "");
                  list.add(new Mode9ListValue(ecu, data));
                }
              }
            }
            break;
          case 0x0E:
            if (rawData.length > 3) {
              String temp = Integer.toString(rawData.byteAt(3));
              list.add(new Mode9ListValue(ecu, temp));
            }
            break;
          case 0x0F:
            if (rawData.length > 18) {
              for (int cnt = 0x01; cnt <= rawData.byteAt(2); cnt++) {
                if (rawData.length >= (cnt * 0x11) + 3) {
                  byte[] values = new byte[rawData.length];
                  System.arraycopy(rawData.bytes, 0, values, 0, rawData.length);
                  String data = StringUtil.bytesToString(values, ((cnt - 1) * 0x11) + 3, 0x11)
                      .replaceAll("[^A-Z0-9 *-./]", "");
                  list.add(new Mode9ListValue(ecu, data));
                }
              }
            }
            break;
          case 0x10: // Info Types according to 27145-4
            if (rawData.length > 3) {
              // A value is added only when byte 3 is 0x01.
              if (rawData.byteAt(3) == 0x01) {
                list.add(new Mode9ListValue(ecu, "ISO 27145-4"));
              }
            }
            break;
          case 0x11: // ECU Serial Number
            if (rawData.length > 13) {
              byte[] values = new byte[rawData.length];
              System.arraycopy(rawData.bytes, 0, values, 0, rawData.length);
              // Eleven bytes from byte 3, which is why the reply needs at least 14 bytes.
              String data = StringUtil.bytesToString(values, 3, 0x0B);
              list.add(new Mode9ListValue(ecu, data));
            }
            break;
          default:
            // An unhandled info type adds nothing for this ECU.
            logger.error("The PID {} is not known to us yet", infoTypeByte);
        }
      }
    }

    // Callers receive null rather than an empty list when nothing was decoded.
    if (list.isEmpty()) {
      return null;
    } else {
      return list;
    }
  }

  @Override
  public final String readVin() throws EcuException, VciException, InterruptedException {

    // May be null when no ECU returned a matching VIN reply.
    ArrayList<Mode9ListValue> vins = readInfoTypeData(0x02);

    return VinUtils.selectBestVin(vins);

  }

  @Override
  public final ArrayList readInfoTypeIds()
      throws EcuException, VciException, Obd2Exception, InterruptedException {
    // request supported InfoTypes
    int mid = 0x22F8;
    // Passes identifier 0x22F8 so ReadInfoType reports supported info types per ECU.
    return ReadInfoType.readSupportedInfoTypes(comLogicalLink, mid);
  }
}
