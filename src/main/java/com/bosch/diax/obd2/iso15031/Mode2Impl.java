/*
 * Reads mode 2 freeze-frame data over a link, using a PidReader for requests and an Obd2Database
 * for DTC details. readFreezeFrameDtcs runs the full sequence itself: it reads the supported list,
 * builds the PID list, creates one Mode2FreezeFrameData per ECU address in that list, then sorts
 * each fetched value into its ECU's record, either as the DTC or as a named value with unit. Only
 * records holding a positive DTC are returned. The other three public methods expose the same
 * steps one at a time, each with mode 2.
 */
package com.bosch.diax.obd2.iso15031;

import com.bosch.diax.divaa.base.EcuAddress;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.obd2.Mode2;
import com.bosch.diax.divaa.obd2.Obd2Exception;
import com.bosch.diax.divaa.obd2.db.Obd2Database;
import com.bosch.diax.divaa.obd2.model.Dtc;
import com.bosch.diax.divaa.obd2.model.PidReader;
import com.bosch.diax.divaa.obd2.model.ReadInfoType;
import com.bosch.diax.divaa.obd2.model.data.InfoTypeSupport;
import com.bosch.diax.divaa.obd2.model.data.Mode1PidList;
import com.bosch.diax.divaa.obd2.model.data.Mode1PidValue;
import com.bosch.diax.divaa.obd2.model.data.Mode2FreezeFrameData;
import com.bosch.diax.divaa.obd2.model.data.Mode2FreezeFrameDataValue;
import com.bosch.diax.divaa.obd2.model.data.Mode2FreezeFrameResult;
import com.bosch.diax.divaa.obd2.model.ddos.DDODtcData;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Mode2Impl implements Mode2 {
  private Obd2Database database;
  private PidReader pidReader;

  public Mode2Impl(ComLogicalLink cll, Obd2Database db) throws Obd2Exception {
    this(db, new PidReader(cll, db));
  }

  private Mode2Impl(Obd2Database db, PidReader pidReader) {
    this.database = db;
    this.pidReader = pidReader;
  }

  @Override
  public final ArrayList readFreezeFrameDtcs() throws EcuException, VciException, Obd2Exception, InterruptedException {
    // The supported list for mode 2 becomes the PID list whose values are fetched further down.
    ArrayList allPidList = ReadInfoType.readSupportedInfoTypes(this.pidReader.comLink, 2);
    Mode1PidList values = this.pidReader.readSupportedPids(allPidList, 2);

    ArrayList freezeFrameResult = new ArrayList();

    Map dataByAddress = new HashMap();

    // The supported list is read again here and used only to find the ECU addresses, one map entry
    // each.
    ArrayList<InfoTypeSupport> infoTypeSupports = ReadInfoType.readSupportedInfoTypes(this.pidReader.comLink, 2);
    Iterator iterator = infoTypeSupports.iterator();
    while (iterator.hasNext()) {
      InfoTypeSupport support = (InfoTypeSupport)iterator.next();

      EcuAddress ecuAddr = support.ecuAddress;
      // An address seen before keeps its first record, so repeated supports from one ECU share one
      // Mode2FreezeFrameData.
      if (dataByAddress.containsKey(ecuAddr))
        continue;
      dataByAddress.put(ecuAddr, new Mode2FreezeFrameData());
    }

    ArrayList<Mode1PidValue> results = this.pidReader.fetchPidValues(values, 2).values;
    for (Mode1PidValue pidValue : results) {
      Mode2FreezeFrameData ecuSupport2 = 
        (Mode2FreezeFrameData)dataByAddress.get(pidValue.ecuAddress);
      // PID 0x02 carries the DTC that caused the freeze frame
      if (pidValue.pid.length.intValue() == 2) {
        // The value is cast to int, and the same number is kept as dtc so the filter at the end
        // can test it; the database lookup result is stored as pcodeData.
        int dtcRaw = (int)pidValue.value;
        Dtc dtc = new Dtc(dtcRaw);
        DDODtcData ddoDtc = this.database.lookupDtc(dtc);
        ecuSupport2.dtc = dtcRaw;
        ecuSupport2.dtcAsString = dtc.toString();
        ecuSupport2.pcodeData = ddoDtc;
      } else {
        Mode2FreezeFrameDataValue ffdv = new Mode2FreezeFrameDataValue();
        ffdv.value = pidValue.value;
        ffdv.valueAsString = pidValue.valueAsString;
        if (pidValue.pid.formula != null)
          ffdv.unit = pidValue.pid.formula.unit;
        ffdv.shortName = pidValue.pid.shortName;
        ffdv.longName = pidValue.pid.longName;
        // Missing text numbers on the PID or its formula become 0, and a PID without a formula
        // leaves unit and unitKtsTextNo unset.
        ffdv.ktsTextNo = (pidValue.pid.ktsTextNo != null ? pidValue.pid.ktsTextNo.intValue() : 0);
        if (pidValue.pid.formula != null) {
          ffdv.unitKtsTextNo = 
            (pidValue.pid.formula.unitKtsTextNo != null ? 
            pidValue.pid.formula.unitKtsTextNo.intValue() : 0);
        }

        ecuSupport2.values.add(ffdv);
      }
    }

    // An entry is returned only when its dtc is above 0; for example, an ECU whose freeze-frame
    // DTC value came back as 0 is left out.
    Object ecuSupport = dataByAddress.entrySet().iterator();
    while (true) { if (!((Iterator)ecuSupport).hasNext()) break;
      Map.Entry entry = (Map.Entry)((Iterator)ecuSupport).next();
      Mode2FreezeFrameData ffData = (Mode2FreezeFrameData)entry.getValue();
      if (ffData.dtc <= 0) {
        continue;
      }
      freezeFrameResult.add(new Mode2FreezeFrameResult((EcuAddress)entry.getKey(), ffData));
    }

    return freezeFrameResult;
  }

  @Override
  public final ArrayList readFreezeFrameIds() throws EcuException, VciException, Obd2Exception, InterruptedException {
    // Same supported-list read that readFreezeFrameDtcs starts with, for callers that run the
    // steps one by one.
    return ReadInfoType.readSupportedInfoTypes(this.pidReader.comLink, 2);
  }

  @Override
  public final Mode1PidList readFreezeFrameData(ArrayList infoTypeSupports) throws EcuException, VciException, Obd2Exception, InterruptedException {
    return this.pidReader.readSupportedPids(infoTypeSupports, 2);
  }

  @Override
  public final Mode1PidList readFreezeFrameValues(Mode1PidList varMap) throws EcuException, VciException, InterruptedException {
    return this.pidReader.fetchPidValues(varMap, 2);
  }
}
