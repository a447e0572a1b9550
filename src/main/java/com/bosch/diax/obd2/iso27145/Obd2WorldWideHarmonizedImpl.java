/*
 * Builds the per-mode OBD handlers for one link taken from a protocol scan result. The constructor
 * first collects a list of OBD ECU names by reading info type 0x0A and then adding a placeholder
 * entry for each ECU that answers 22 F8 10 with a matching reply but gave no name. That list is
 * handed to the Mode 1 and Mode 37A handlers. Each getter creates a new handler on the same link,
 * and the Mode 2 and Mode 5 getters always throw.
 */
package com.bosch.diax.obd2.iso27145;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.EcuAddress;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.obd2.Mode1;
import com.bosch.diax.divaa.obd2.Mode37A;
import com.bosch.diax.divaa.obd2.Mode4;
import com.bosch.diax.divaa.obd2.Mode6;
import com.bosch.diax.divaa.obd2.Mode8;
import com.bosch.diax.divaa.obd2.Mode9;
import com.bosch.diax.divaa.obd2.Obd2;
import com.bosch.diax.divaa.obd2.Obd2Exception;
import com.bosch.diax.divaa.obd2.db.Obd2Database;
import com.bosch.diax.divaa.obd2.model.data.Mode9ListValue;
import com.bosch.diax.obd2.iso15031.Mode2Impl;
import com.bosch.diax.obd2.iso15031.Mode5Impl;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.api.EcuResponses;
import com.bosch.diax.pdu.comlink.impl.CllHelper;
import com.bosch.diax.pdu.vci.api.obd2scan.Obd2ProtocolScanResult;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The World wide Harmonized OBD2 stack.
 *
 * @see Obd2
 */
public class Obd2WorldWideHarmonizedImpl implements Obd2 {

  private static Logger logger = LoggerFactory.getLogger(Obd2WorldWideHarmonizedImpl.class);
  private final Obd2Database database;
  private ComLogicalLink comLogicalLink;
  /**
   * Built once by the constructor and passed by reference to the Mode 1 and Mode 37A handlers.
   */
  private List<Mode9ListValue> ecuNames;

  public Obd2WorldWideHarmonizedImpl(final Obd2ProtocolScanResult scanResult,
      final Obd2Database db) throws EcuException, VciException, InterruptedException {
    this.database = db;
    this.comLogicalLink = scanResult.cll;
    // The constructor talks to the ECUs, so creating this object can throw the same exceptions as
    // a request.
    this.ecuNames = initEcuNames();
  }

  private List<Mode9ListValue> initEcuNames() throws EcuException, VciException, InterruptedException {

    // get the ECU names by reading InfoType 10
    Obd2Mode9WWH mode9 = new Obd2Mode9WWH(this.comLogicalLink);
    // Returns decoded names, or null when no ECU gave one.
    this.ecuNames = mode9.readInfoTypeData(0x0A);

    // Marks that no names were found, so the address lookup below can be skipped.
    boolean empty = false;
    if (this.ecuNames == null || this.ecuNames.isEmpty()) {
      this.ecuNames = new ArrayList<Mode9ListValue>();
      empty = true;
    }

    // add ECUs that answer 22 F8 10 but have no name yet
    EcuResponses responsePID = CllHelper.sendAndReceive(this.comLogicalLink, new ByteArray("22 F8 10"));
    for(int i=0; i<responsePID.responses.size(); i++) {
      EcuResponse ecuResponse = responsePID.responses.get(i);
      EcuAddress ecuAddress = ecuResponse.ecuAddress;
      logger.isDebugEnabled();
      ByteArray bytes = ecuResponse.response;
      // Two reply layouts are accepted: 62 F8 10 01, or 62 F8 10 00 01.
      if (bytes.length > 3 && bytes.byteAt(0) == 0x62 && bytes.byteAt(1) == 0xF8
          && bytes.byteAt(2) == 0x10 && bytes.byteAt(3) == 0x01
          || bytes.length > 4 && bytes.byteAt(0) == 0x62 && bytes.byteAt(1) == 0xF8
              && bytes.byteAt(2) == 0x10 && bytes.byteAt(3) == 0x00 && bytes.byteAt(4) == 0x01) {

        // OBD-ECU without a name entry found
        boolean found = false;
        // Addresses are compared with equals, so an ECU that already has a name gets no second
        // entry.
        if (!empty) {
          for (Mode9ListValue ecu : this.ecuNames) {
            if (ecu.ecuAddress.equals(ecuAddress)) {
              found = true;
            }
          }
        }
        if (!found) {
          // "---" stands in for the name of an ECU that answered 22 F8 10 with a matching reply
          // but gave no name.
          this.ecuNames.add(new Mode9ListValue(ecuAddress, "---"));
        }
      }
    }
    // Never null; empty only when no ECU gave a name or a matching 22 F8 10 reply.
    return this.ecuNames;
  }

  @Override
  public final Mode1 getMode1() throws Obd2Exception {
    // The handler shares this object's ECU name list rather than a copy.
    return new Obd2Mode1WWH(this.comLogicalLink, this.database, this.ecuNames);
  }

  @Override
  public final Mode2Impl getMode2() throws Obd2Exception {
    // Mode 2 requests always fail on this stack.
    throw new Obd2Exception("Mode 2 Not Supported!");
  }

  @Override
  public final Mode37A getMode37A(final int canId) {
    return new Obd2Mode37AWWH(this.comLogicalLink, this.database, this.ecuNames);
  }

  @Override
  public final Mode4 getMode4() {
    return new Obd2Mode4WWH(this.comLogicalLink);
  }

  @Override
  public final Mode5Impl getMode5() throws Obd2Exception {
    // Mode 5 requests always fail on this stack.
    throw new Obd2Exception("Mode 5 Not Supported!");
  }

  @Override
  public final Mode6 getMode6() throws Obd2Exception {
    // Mode 6 gets the database but not the ECU names.
    return new Obd2Mode6WWH(this.comLogicalLink, this.database);
  }

  @Override
  public final Mode8 getMode8() {
    return new Obd2Mode8WWH(this.comLogicalLink);
  }

  @Override
  public final Mode9 getMode9() {
    return new Obd2Mode9WWH(this.comLogicalLink);
  }
}
