/*
 * Reads OBD lookup data from a DiaxSqliteDatabase handle supplied by the caller. open() opens the
 * handle and checks that its stored version equals 43. Each lookup then prepares a statement,
 * mostly by query id, walks the result rows, and either copies columns into model objects or
 * decodes blob columns through Obd2DatabaseUtil. Every lookup closes its statement in a finally
 * block and wraps database errors, plus IO and serialization errors where blobs are decoded, in
 * Obd2Exception. The database field is the only shared state, and a failed open() sets it to null.
 */
package com.bosch.diax.divaa.obd2.db;

import com.bosch.diax.database.DiaxSqliteDatabaseException;
import com.bosch.diax.database.DiaxSqliteDatabaseResult;
import com.bosch.diax.database.DiaxSqliteDatabaseStatement;
import com.bosch.diax.database.DiaxSqliteDatabase;
import com.bosch.diax.divaa.base.perf.PM;
import com.bosch.diax.divaa.obd2.Obd2Exception;
import com.bosch.diax.divaa.obd2.model.Dtc;
import com.bosch.diax.divaa.obd2.model.DtcWWHUDSFormat4;
import com.bosch.diax.divaa.obd2.model.data.InfoTypeSupport;
import com.bosch.diax.divaa.obd2.model.data.Mode5TestDefinition;
import com.bosch.diax.divaa.obd2.model.data.Mode6MidListElements;
import com.bosch.diax.divaa.obd2.model.data.Mode6Mids;
import com.bosch.diax.divaa.obd2.model.data.Mode9ElementData;
import com.bosch.diax.divaa.obd2.model.data.PIDListElementMode9;
import com.bosch.diax.divaa.obd2.model.ddos.DDODtcData;
import com.bosch.diax.divaa.obd2.model.ddos.DDOJ1939DtcFmi;
import com.bosch.diax.divaa.obd2.model.ddos.DDOJ1939DtcSpn;
import com.bosch.diax.divaa.obd2.model.ddos.DDOMonitorScaling;
import com.bosch.diax.divaa.obd2.model.ddos.DDOPid;
import com.bosch.diax.divaa.obd2.model.ddos.DDOWwhDtcPath;
import com.bosch.diax.divaa.obd2.model.ddos.DDOWwhDtcType;
import com.bosch.diax.obd2.j1939.DtcJ1939;
import com.bosch.diax.serialization.SerializableObject;
import com.bosch.diax.serialization.SerializationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds one database handle for its whole lifetime; open() is the only method that opens it and
 * checks the version.
 */
public class Obd2DatabaseImpl implements Obd2Database {

  private final Logger logger = LoggerFactory.getLogger(this.getClass());

  /**
   * Not final because a failed open() clears it, which is what isOpen() observes.
   */
  private DiaxSqliteDatabase database;

  /**
   * Only stores the handle; nothing is opened or queried until open() is called.
   */
  public Obd2DatabaseImpl(DiaxSqliteDatabase database) {
    this.database = database;
  }

  /**
   * Opens the handle and accepts it only if the first row of query.version has version 43; PM
   * timing brackets the whole attempt.
   */
  @Override
  public final void open() throws Obd2Exception {

    PM.start("OBDII.DB.open");
    try {

      database.open();

      logger.isDebugEnabled();

      // Starts as null so the finally below skips close() when prepareById itself throws.
      DiaxSqliteDatabaseStatement stmt = null;
      try {
        stmt = database.prepareById("query.version");
        DiaxSqliteDatabaseResult rs = stmt.execute();
        // Only the first row is read; an empty result is reported as a missing version.
        if (rs.next()) {
          int version = rs.getInteger("version");
          // Any version other than 43 is raised as a database exception so the outer catch wraps
          // it and clears the handle.
          if (version != 43) {
            throw new DiaxSqliteDatabaseException("Could not open PCode database. The version does not match!");
          }
        } else {
          // This Obd2Exception is not caught by the outer catch, so here the database field stays
          // set while the exception propagates.
          throw new Obd2Exception("Could not detect version");
        }
      } finally {
        if (stmt != null) {
          stmt.close();
        }
      }
    } catch (DiaxSqliteDatabaseException e) {
      // Clearing the handle makes isOpen() return false after a failed open.
      database = null;
      throw new Obd2Exception("Could not open OBDII DB", e);
    } finally {
      PM.stop("OBDII.DB.open");
    }
  }

  /**
   * Closes the handle when one is present; the field itself is left unchanged.
   */
  @Override
  public final void close() {

    PM.start("OBDII.DB.close");
    try {
      if (database != null) {
        database.close();
      }

    } finally {
      PM.stop("OBDII.DB.close");
    }

    logger.isDebugEnabled();
  }

  /**
   * True whenever the field is non-null; only a failed open() sets it to null.
   */
  @Override
  public final boolean isOpen() {
    return database != null;
  }

  @Override
  public final DDODtcData lookupDtc(Dtc dtc) throws Obd2Exception {
    return queryDtcData(dtc);
  }

  /**
   * Chooses one of three queries by the DTC's runtime class and returns the decoded text data of
   * the first matching row, or null when no row matches.
   */
  private DDODtcData queryDtcData(Dtc dtc) throws Obd2Exception {
    DDODtcData dtcData = null;
    DiaxSqliteDatabaseStatement stmt = null;
    // The string form must be non-empty, because the WWH and default branches split it into its
    // first character and the rest; for a five-character string, path gets character one and
    // typeOfDef the other four.
    String dtcHex = dtc.toString();

    PM.start("OBDII.DB.lookupDtc");
    try {

      // J1939 is tested first and WWH second; any other Dtc subtype takes the default query.
      if (dtc instanceof DtcJ1939) {

        //
        // J1939 DTC
        //
        int spn = ((DtcJ1939) dtc).getTroubleCode();
        int fmi = ((DtcJ1939) dtc).failureMode;
        stmt = database.prepareById("query.dtc.1939");
        // Trouble code and failure mode are bound in that order; only the first result row is
        // used.
        DiaxSqliteDatabaseResult rs = stmt.bindAndExecute(spn, fmi);

        if (rs.next()) {
          // Both blobs come from the same row and are combined with their two text numbers into
          // one DDODtcData.
          DDOJ1939DtcSpn spnData = deserializeBlob(rs, "spn_data");
          DDOJ1939DtcFmi fmiData = deserializeBlob(rs, "fmi_data");
          dtcData =
              new DDODtcData(spnData.spnName, fmiData.fmiText, spnData.spnKtsTextNo, fmiData.fmiTextNo);
        }

      } else if (dtc instanceof DtcWWHUDSFormat4) {
        //
        // WWH DTC
        //
        DtcWWHUDSFormat4 wwhDtc = (DtcWWHUDSFormat4) dtc;
        String path = dtcHex.substring(0, 1);
        String typeOfDef = dtcHex.substring(1);
        stmt = database.prepareById("query.dtc.wwh");
        // Unlike the default query, the WWH query also binds the DTC's wwhType as a third
        // parameter.
        DiaxSqliteDatabaseResult rs = stmt.bindAndExecute(path, typeOfDef, wwhDtc.wwhType);

        if (rs.next()) {
          DDOWwhDtcPath pathData = deserializeBlob(rs, "path");
          DDOWwhDtcType typeData = deserializeBlob(rs, "type");
          dtcData =
              new DDODtcData(pathData.path, typeData.typeName, pathData.ktsTextNo, typeData.ktsTextNo);
        }
      } else {
        //
        // Default DTC
        //
        String path = dtcHex.substring(0, 1);
        String typeOfDef = dtcHex.substring(1);
        stmt = database.prepareById("query.dtc.default");
        DiaxSqliteDatabaseResult rs = stmt.bindAndExecute(path, typeOfDef);

        if (rs.next()) {
          // Here the whole DDODtcData is stored in a single blob; a null blob leaves the result
          // null.
          dtcData = deserializeBlob(rs, "data");
        }
      }
    } catch (DiaxSqliteDatabaseException e) {
      // All three failure kinds get the same message and keep the cause.
      throw new Obd2Exception("Could not query DTC data", e);
    } catch (IOException ex) {
      throw new Obd2Exception("Could not query DTC data", ex);
    } catch (SerializationException ex) {
      throw new Obd2Exception("Could not query DTC data", ex);
    } finally {
      // Closing in finally releases the statement on success, on a miss and on every exception
      // path.
      if (stmt != null) {
        stmt.close();
      }

      PM.stop("OBDII.DB.lookupDtc");
    }

    return dtcData;
  }

  @Override
  public final ArrayList readPidList(List infotypeSupport) throws Obd2Exception {

    PM.start("OBDII.DB.readPids");

    DiaxSqliteDatabaseStatement stat = null;
    List<Integer> pidList = null;

    // A null argument leaves pidList null, which selects the unfiltered query below.
    if (infotypeSupport != null) {
      pidList = new ArrayList<Integer>();
      for (Object element : infotypeSupport) {
        InfoTypeSupport support = (InfoTypeSupport) element;
        // Sorting a copy keeps the entry's own supportedInfoTypes in its original order; its
        // elements must be Integer for the cast below.
        List infoTypes = new ArrayList<Integer>(support.supportedInfoTypes);
        Collections.sort(infoTypes);
        for (Object element1 : infoTypes) {
          int pid = (Integer) element1;
          // contains() is a linear scan, so duplicates across entries are dropped while keeping
          // the first position.
          if (!pidList.contains(pid)) {
            pidList.add(pid);
          }
        }
      }
    }

    ArrayList pidValueList = new ArrayList();

    try {
      DiaxSqliteDatabaseResult rs;
      if (pidList == null) {
        stat = database.prepareById("query.pidlist.all");
        rs = stat.execute();
      } else {
        // Builds a comma-separated list of the integer pids, e.g. [1,5,3] gives "1,5,3"; only
        // digits, signs and commas can appear.
        StringBuilder spidList = new StringBuilder();
        for (int i = 0; i < pidList.size(); i++) {
          int pid = pidList.get(i);
          spidList.append(pid);
          if (i < pidList.size() - 1) {
            spidList.append(",");
          }
        }

        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("SELECT data FROM obd2_pidlist WHERE pid in (");
        queryBuilder.append(spidList);
        queryBuilder.append(")");

        String query = queryBuilder.toString();
        // This branch prepares the ad hoc SQL text rather than a stored query id.
        stat = database.prepare(query);

        rs = stat.execute();
      }

      // Each row's data blob becomes one DDOPid in result order; a null blob adds a null element.
      while (rs.next()) {
        DDOPid data = deserializeBlob(rs, "data");
        pidValueList.add(data);
      }
    } catch (DiaxSqliteDatabaseException e) {
      throw new Obd2Exception("Database lookup failed", e);
    } catch (IOException ex) {
      throw new Obd2Exception("Database lookup failed", ex);
    } catch (SerializationException ex) {
      throw new Obd2Exception("Database lookup failed", ex);
    } finally {
      if (stat != null) {
        stat.close();
      }

      PM.stop("OBDII.DB.readPids");
    }

    return pidValueList;
  }

  @Override
  public final Mode6MidListElements readMode6Mids() throws Obd2Exception {
    DiaxSqliteDatabaseStatement stmt = null;
    Mode6MidListElements mids = new Mode6MidListElements();
    try {
      stmt = database.prepareById("query.monitors.read.mids");
      DiaxSqliteDatabaseResult rs = stmt.execute();
      while (rs.next()) {
        int mid = rs.getInteger("mid");
        rs.getInteger("newmid");
        Mode6Mids midElement = new Mode6Mids(mid, rs.getString("description"), rs.getInteger("ktstextno"));
        mids.midElements.put(mid, midElement);
      }
    } catch (DiaxSqliteDatabaseException e) {
      throw new Obd2Exception("Database lookup failed", e);
    } finally {
      if (stmt != null) {
        stmt.close();
      }
    }
    return mids;
  }

  @Override
  public final ArrayList readMonitorScalings() throws Obd2Exception {
    DiaxSqliteDatabaseStatement stmt = null;
    ArrayList<DDOMonitorScaling> elements = new ArrayList<DDOMonitorScaling>();
    try {
      stmt = database.prepareById("query.monitors.read.scalings");
      DiaxSqliteDatabaseResult rs = stmt.execute();
      while (rs.next()) {
        DDOMonitorScaling mode6rec = deserializeBlob(rs, "data");
        elements.add(mode6rec);
      }
    } catch (DiaxSqliteDatabaseException e) {
      throw new Obd2Exception("Database lookup failed", e);
    } catch (IOException ex) {
      throw new Obd2Exception("Database lookup failed", ex);
    } catch (SerializationException ex) {
      throw new Obd2Exception("Database lookup failed", ex);
    } finally {
      if (stmt != null) {
        stmt.close();
      }
    }
    return elements;
  }

  @Override
  public final HashMap readMode9Pids() throws Obd2Exception {
    DiaxSqliteDatabaseStatement stmt = null;
    HashMap pidList = new HashMap();
    try {

      stmt = database.prepareById("query.mode9.pids");
      DiaxSqliteDatabaseResult rs = stmt.execute();
      while (rs.next()) {
        PIDListElementMode9 element = new PIDListElementMode9();
        element.pid = rs.getInteger("pid");
        element.unit = rs.getString("name");
        element.pidName = rs.getString("longname");
        element.ktsTextNo = rs.getInteger("ktstextno");
        pidList.put(element.pid, element);
      }

    } catch (DiaxSqliteDatabaseException e) {
      throw new Obd2Exception("Database lookup failed", e);
    } finally {
      if (stmt != null) {
        stmt.close();
      }
    }
    return pidList;

  }

  @Override
  public final ArrayList readMode9Data() throws Obd2Exception {
    DiaxSqliteDatabaseStatement stmt = null;
    ArrayList mdList = new ArrayList();
    try {

      stmt = database.prepareById("query.mode9.data");
      DiaxSqliteDatabaseResult rs = stmt.execute();
      while (rs.next()) {
        Mode9ElementData element = new Mode9ElementData();
        element.bytePos = rs.getInteger("pid");
        element.name = rs.getString("shortname");
        element.unit = rs.getString("longname");
        element.bitLen = rs.getInteger("ktstextno");
        element.bitPos = rs.getInteger("bytepos");
        element.elementNo = rs.getInteger("len");
        mdList.add(element);
      }

    } catch (DiaxSqliteDatabaseException e) {
      throw new Obd2Exception("Database lookup failed", e);
    } finally {
      if (stmt != null) {
        stmt.close();
      }
    }
    return mdList;
  }

  @Override
  public final ArrayList readMode5Tests() throws Obd2Exception {
    DiaxSqliteDatabaseStatement stmt = null;
    ArrayList testList = new ArrayList();
    try {
      stmt = database.prepareById("query.mode5.tids");
      DiaxSqliteDatabaseResult rs = stmt.execute();
      if (rs != null) {
        while (rs.next()) {
          Mode5TestDefinition element = new Mode5TestDefinition();
          element.testId = rs.getInteger("tid");
          element.isoDesc = rs.getString("isodesc");
          element.ktxTextNo = rs.getInt("ktstextno");
          element.min = rs.getDouble("min");
          element.max = rs.getDouble("max");
          element.scalingPerBit = rs.getDouble("scaling");
          element.unit = rs.getString("unit");
          element.unitKtsTextNo = rs.getInt("unit_ktstextno");
          testList.add(element);
        }
      } else {
        logger.warn("Resultset of executeQuery is null");
        // Returning from inside the try still runs the finally, so the statement is closed on this
        // path too.
        return null;
      }

    } catch (DiaxSqliteDatabaseException e) {
      throw new Obd2Exception("Database lookup failed", e);
    } finally {
      if (stmt != null) {
        stmt.close();
      }
    }
    return testList;
  }

  /**
   * Returns null for a null blob without decoding; otherwise Obd2DatabaseUtil decodes the bytes
   * and T is inferred from the caller's assignment target. PM timing brackets every call,
   * including the null case.
   */
  private static <T extends SerializableObject> T deserializeBlob(DiaxSqliteDatabaseResult rs, String field)
      throws SerializationException, IOException {
    PM.start("obd2db.deserializeBlobFromResultSet");

    try {
      byte[] data = rs.getBlob(field);
      if (data == null) {
        return null;
      }
      return Obd2DatabaseUtil.decodeObject(data);
    } finally {
      PM.stop("obd2db.deserializeBlobFromResultSet");
    }
  }

}
