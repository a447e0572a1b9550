/*
 * Hands out service-specific OBD implementations that all share the logical link taken from the
 * protocol scan result. The database is passed to those that need it.
 */
package com.bosch.diax.obd2.iso15031;

import com.bosch.diax.divaa.obd2.Mode1;
import com.bosch.diax.divaa.obd2.Mode37A;
import com.bosch.diax.divaa.obd2.Mode4;
import com.bosch.diax.divaa.obd2.Mode6;
import com.bosch.diax.divaa.obd2.Mode8;
import com.bosch.diax.divaa.obd2.Mode9;
import com.bosch.diax.divaa.obd2.Obd2;
import com.bosch.diax.divaa.obd2.Obd2Exception;
import com.bosch.diax.divaa.obd2.db.Obd2Database;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.vci.api.obd2scan.Obd2ProtocolScanResult;

public class Obd2StandardImpl implements Obd2 {

  private Obd2Database database;
  private ComLogicalLink comLink;

  public Obd2StandardImpl(Obd2ProtocolScanResult obd2Scan, Obd2Database db) {
    database = db;
    comLink = obd2Scan.cll;
  }

  @Override
  public final Mode1 getMode1() throws Obd2Exception {
    // Each getter builds a new instance per call; no instance is cached.
    return new Mode1Impl(comLink, database);
  }
  
  @Override
  public final Mode2Impl getMode2() throws Obd2Exception {
      return new Mode2Impl(comLink, database); 
  }

  @Override
  public final Mode37A getMode37A(int spid) {
    // The spid value is passed unchanged to the new instance.
    return new Mode37AImpl(comLink, spid);
  }

  @Override
  public final Mode4 getMode4() {
    return new Mode4Impl(comLink);
  }

  @Override
  public final Mode5Impl getMode5() throws Obd2Exception {
    return new Mode5Impl(comLink, database);
  }

  @Override
  public final Mode6 getMode6() throws Obd2Exception {
    // Mode6Impl reads its tables from the database in its constructor, so every call repeats those
    // reads and can throw Obd2Exception.
    return new Mode6Impl(comLink, database);
  }

  @Override
  public final Mode8 getMode8() {
    return new Mode8Impl(comLink);
  }

  @Override
  public final Mode9 getMode9() {
    return new Mode9Impl(comLink);
  }

}
