/*
 * Reads actuator test results and lists supported actuator ids from every ECU that answers on the
 * link given at construction. readControlTestResult sends one four-byte request for a test id and
 * maps each ECU's reply to a status keyed by ECU address. readControlTestIds asks ReadInfoType for
 * the ids each ECU supports under identifier 0x3101 and flattens them into actuator entries.
 * Neither method keeps state between calls.
 */
package com.bosch.diax.obd2.iso27145;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.EcuAddress;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.obd2.Mode8;
import com.bosch.diax.divaa.obd2.Obd2Exception;
import com.bosch.diax.divaa.obd2.model.ReadInfoType;
import com.bosch.diax.divaa.obd2.model.data.InfoTypeSupport;
import com.bosch.diax.divaa.obd2.model.data.Mode8Actuator;
import com.bosch.diax.divaa.obd2.model.data.Mode8ActuatorStatus;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.api.EcuResponses;
import com.bosch.diax.pdu.comlink.impl.CllHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * @see Mode8
 */
public class Obd2Mode8WWH implements Mode8 {

  /**
   * Set once by the constructor; every request of both methods goes through this link.
   */
  private ComLogicalLink comLogicalLink;
  /**
   * @param cll
   *          The ComLogicalLink
   * @see Obd2WorldWideHarmonizedImpl
   */
  public Obd2Mode8WWH(final ComLogicalLink cll) {
    this.comLogicalLink = cll;
  }

  @Override
  public final HashMap readControlTestResult(final Integer testId)
      throws EcuException, VciException, InterruptedException {
    ByteArray request = new ByteArray();
    request.appendByte(0x31);// service id
    request.appendByte(0x01);// command
    request.appendByte(0xE0);// identifier high byte
    // Only the low 8 bits of testId are sent; e.g. testId 3 gives the request 31 01 E0 03.
    request.appendByte(testId & 0xFF);// identifier low byte
    // A single request can be answered by several ECUs; each reply becomes one map entry, so a
    // second reply from the same address overwrites the first.
    EcuResponses ecuResponses = CllHelper.sendAndReceive(comLogicalLink, request);

    HashMap<EcuAddress, Mode8ActuatorStatus> response = new HashMap<EcuAddress, Mode8ActuatorStatus>();
    for (EcuResponse ecuResponse : ecuResponses) {
      EcuAddress ecu = ecuResponse.ecuAddress;
      ByteArray rawData = ecuResponse.response;
      // Byte 0 selects the case: 0x7F is a negative reply, 0x71 a positive one; a positive reply
      // counts only if it has at least 5 bytes and echoes testId at byte 3, and then byte 4 is
      // taken as the status.
      int mode = rawData.byteAt(0);
      if (mode == 0x7F) {
        // Negative response
        if (rawData.length == 3 && rawData.byteAt(2) == 0x22) {
          // Only a negative reply of exactly three bytes is decoded by its code, e.g. 7F 31 22
          // gives PRECONDITION_FAILED and 7F 31 11 gives SERVICE_NOT_SUPPORTED.
          response.put(ecu, new Mode8ActuatorStatus(ecu, testId,
              Mode8ActuatorStatus.Status.PRECONDITION_FAILED));
        } else if (rawData.length == 3 && rawData.byteAt(2) == 0x11) {
          response.put(ecu, new Mode8ActuatorStatus(ecu, testId,
              Mode8ActuatorStatus.Status.SERVICE_NOT_SUPPORTED));
        } else {
          // Any other negative reply, including one longer than three bytes, becomes the generic
          // NEG_RESP.
          response.put(ecu,
              new Mode8ActuatorStatus(ecu, testId, Mode8ActuatorStatus.Status.NEG_RESP));
        }
      } else if (mode == 0x71 && rawData.length >= 5
          && rawData.byteAt(3) == testId.intValue()) {
        // successful response
        response.put(ecu, new Mode8ActuatorStatus(ecu, testId, rawData.byteAt(4)));

      } else {
        // Reached by a short or mismatched positive reply or by any other first byte.
        response.put(ecu,
            new Mode8ActuatorStatus(ecu, testId, Mode8ActuatorStatus.Status.UNKOWN));
      }
    }

    // Empty when no ECU answered.
    return response;
  }

  @Override
  public final ArrayList readControlTestIds()
      throws EcuException, VciException, Obd2Exception, InterruptedException {

    // request supported ActuatorIds
    int mid = 0x3101;

    List<InfoTypeSupport> support = ReadInfoType.readSupportedInfoTypes(comLogicalLink, mid);

    ArrayList list = new ArrayList<Mode8Actuator>();

    for (InfoTypeSupport infoTypeSupport : support) {
      // The support set is copied into a list so it can be sorted; ids come out ascending per ECU,
      // with ECUs in the order ReadInfoType returned them.
      List<Integer> tmpList = new ArrayList<Integer>(infoTypeSupport.supportedInfoTypes);

      Collections.sort(tmpList);

      for (Integer integer : tmpList) {
        list.add(new Mode8Actuator(infoTypeSupport.ecuAddress, integer));
      }
    }

    // Empty when no ECU reports a supported id.
    return list;
  }

}
