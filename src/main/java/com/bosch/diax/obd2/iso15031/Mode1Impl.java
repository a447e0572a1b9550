/*
 * Serves mode 1 OBD-II data reads over one ComLogicalLink by delegating to ReadInfoType and a
 * PidReader, always passing 1 as the mode. The three public calls chain by type: the list from
 * readSupportedPids can be passed to readPidValueList, and the Mode1PidList it builds can be
 * passed to readPidValues to fetch the values.
 */
package com.bosch.diax.obd2.iso15031;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.obd2.Mode1;
import com.bosch.diax.divaa.obd2.Obd2Exception;
import com.bosch.diax.divaa.obd2.db.Obd2Database;
import com.bosch.diax.divaa.obd2.model.PidReader;
import com.bosch.diax.divaa.obd2.model.ReadInfoType;
import com.bosch.diax.divaa.obd2.model.data.Mode1PidList;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;

import java.util.ArrayList;

public class Mode1Impl implements Mode1 {
  private ComLogicalLink comLogicalLink;
  private PidReader pidReader;

  /**
   * Builds the PidReader over the same link and database, so both fields talk to one link.
   */
  public Mode1Impl(ComLogicalLink cll, Obd2Database db) throws Obd2Exception {
    this(cll, new PidReader(cll, db));
  }

  private Mode1Impl(ComLogicalLink cll, PidReader pidReader) {
    this.comLogicalLink = cll;
    this.pidReader = pidReader;
  }

  @Override
  public final ArrayList readSupportedPids() throws EcuException, VciException, Obd2Exception, InterruptedException {
    return ReadInfoType.readSupportedInfoTypes(this.comLogicalLink, 1);
  }

  @Override
  public final Mode1PidList readPidValueList(ArrayList infoInfoTypeSupports) throws EcuException, VciException, Obd2Exception, InterruptedException {
    return this.pidReader.readSupportedPids(infoInfoTypeSupports, 1);
  }

  @Override
  public final Mode1PidList readPidValues(Mode1PidList varMap) throws EcuException, VciException, InterruptedException {
    return this.pidReader.fetchPidValues(varMap, 1);
  }
}
