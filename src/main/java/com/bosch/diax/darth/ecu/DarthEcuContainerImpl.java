/*
 * Serves one ECU's diagnostic data by reading it on demand through a JdbcReadConnectionHandler and
 * keeping many results in per-instance fields and maps. This data includes services, actual
 * values, actuators, trouble codes, coding, sequence events and ECU-level records. Most
 * variant-specific lookups first turn a variant name into its integer id through the variant map
 * read for ecuIdRef, then query by that id. For several data kinds they retry with the
 * "BaseVariant" id when the variant's own read yields null. Services, actual values and actuators
 * also need a per-variant name-to-id map, which the load helpers fetch on first use before any
 * keyed lookup. Database exceptions are mostly rethrown as the unchecked DiaxRuntimeException,
 * while the variant map, the first service read and getFunctionGroup log them instead.
 */
package com.bosch.diax.darth.ecu;

import com.bosch.diax.darth.db.JdbcReadConnectionHandler;
import com.bosch.diax.darth.model.DiaXLicence;
import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.DDOIdentMapData;
import com.bosch.diax.darth.model.ecu.DDOIdentNData;
import com.bosch.diax.darth.model.ecu.DDOVariantDetectionData;
import com.bosch.diax.darth.model.ecu.act.DDOActuator;
import com.bosch.diax.darth.model.ecu.av.DDOActualValue;
import com.bosch.diax.darth.model.ecu.av.DDOActualValueUUIDInformation;
import com.bosch.diax.darth.model.ecu.dtc.DDOClearDTC;
import com.bosch.diax.darth.model.ecu.dtc.DDODynamicDTCCondition;
import com.bosch.diax.darth.model.ecu.dtc.DDOReadDTC;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.darth.model.ecu.dtc.GlobalDTCDataType;
import com.bosch.diax.darth.model.ecu.functions.DDOPrePostService;
import com.bosch.diax.darth.model.ecu.functions.DDOSystemFunction;
import com.bosch.diax.darth.model.ecu.info.DDOCommonData;
import com.bosch.diax.darth.model.ecu.info.DDOEcuConfiguration;
import com.bosch.diax.darth.model.ecu.info.DDOEcuInfo;
import com.bosch.diax.darth.model.ecu.info.DDOVersionInfo;
import com.bosch.diax.darth.model.ecu.nrt.DDONegativeResponseTable;
import com.bosch.diax.darth.model.ecu.service.DDOService;
import com.bosch.diax.darth.model.ecu.service.DDOServiceCall;
import com.bosch.diax.darth.model.ecu.variantcoding.DDOCodingItem;
import com.bosch.diax.darth.model.ecu.variantcoding.DDOVariantCoding;
import com.bosch.diax.darth.model.ecu.visiblecondition.DDOVisibleCondition;
import com.bosch.diax.darth.model.kts.DDOKtsComController;
import com.bosch.diax.darth.model.kts.DDOKtsTextDef;
import com.bosch.diax.darth.model.kts.DDOSeedKey;
import com.bosch.diax.darth.model.protocol.DDOProtocolInfo;
import com.bosch.diax.darth.model.protocol.kts.DDOCommSpec;
import com.bosch.diax.darth.model.sequence.DDOSequenceEventData;
import com.bosch.diax.darth.model.sequence.DDOStartEventData;
import com.bosch.diax.database.DiaxSqliteDatabaseException;
import com.bosch.diax.divaa.base.exception.DiaxRuntimeException;
import com.bosch.diax.divaa.base.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ECU container that loads its data lazily from the database, mostly falling back to the
 * "BaseVariant" when a variant has no own entry.
 */
class DarthEcuContainerImpl implements EcuContainer {
  private static Logger log = LoggerFactory.getLogger(DarthEcuContainerImpl.class);
  /**
   * Pre/post services by name, read as a whole for ecuIdRef on the first getPrePostService call
   * and kept afterwards.
   */
  private HashMap prePostServiceMap;
  private DDOKtsComController ktsComController;
  private DDOEcuInfo ecuInfo;
  /**
   * Protocol list for ecuIdRef, read once by getProtocolInfos and returned as the same list on
   * later calls.
   */
  private ArrayList protocolList;
  private DDOCommSpec commSpec;
  private DDOIdentNData identNData;
  private DDOVariantDetectionData variantDetectionData;
  /**
   * Maps a variant name to its integer variant id. Most variant-specific queries resolve their id
   * here, so an unknown name turns into a null id.
   */
  private HashMap variantMap;
  private DDOActualValueUUIDInformation actualValueUuidInfo;
  /**
   * Maps each variant name to an inner map from service name to service id. loadServiceMap fills
   * it, and getServiceNames and findService read it.
   */
  private HashMap serviceMap = new HashMap<>();
  /**
   * Maps each variant name to an inner map from actual value name to id, filled by
   * loadActualValueMap.
   */
  private HashMap actualValueMap = new HashMap<>();
  /**
   * Maps each variant name to an inner map from actuator name to id, filled by loadActuatorMap.
   */
  private HashMap actuatorMap = new HashMap<>();
  /**
   * Holds one DDOReadDTC per variant name, stored by getReadDtc after its BaseVariant fallback and
   * freeze-frame merge.
   */
  private HashMap readDtcMap = new HashMap<>();
  private boolean initialized = false;
  /**
   * Keyed by the variant name joined directly to the key, so variant "V1" with key "Speed" gives
   * "V1Speed". getActualValue looks here before reading the database.
   */
  private HashMap actualValueCache = new HashMap<>();
  private HashMap actuatorCache = new HashMap<>();
  private HashMap serviceCache = new HashMap<>();
  private HashMap negativeResponseTableMap = new HashMap<>();
  private HashMap visibleConditionCache = new HashMap<>();
  /**
   * Maps each variant name to the id-to-event map that getStartEventData loads.
   * getSequenceEventData(String, Integer) reads from this map.
   */
  private HashMap sequenceEventMap = new HashMap<>();
  /**
   * ecuIdRef keys the ECU-level reads: variant map, protocols, comm spec, ident data, KTS
   * controller, text defs, seed keys and UUID info. ecuInfoId is used only by getEcuInfo.
   */
  private int ecuIdRef;
  private int ecuInfoId;
  private JdbcReadConnectionHandler dbReadHandler;

  DarthEcuContainerImpl(int ecuidRef, int ecuInfoID, JdbcReadConnectionHandler dbReadHandler) {
    this.ecuIdRef = ecuidRef;
    this.ecuInfoId = ecuInfoID;
    this.dbReadHandler = dbReadHandler;
  }

  /**
   * Built once, on first use. If the read fails the error is logged and an empty map is returned
   * without being kept, so the next call reads the database again.
   */
  private HashMap getVariantMap() {
    if (variantMap == null) {
      try {
        variantMap = dbReadHandler.getEcuParameters(this.ecuIdRef);
      } catch (DiaxSqliteDatabaseException e) {
        if (log.isErrorEnabled()) {
          log.error("Could not read variant map", e);
        }
        // This call's lookups get null ids; the next call reads the map again.
        return new HashMap();
      }
    }
    return variantMap;
  }

  /**
   * Unlike getVariantMap, a read failure here is thrown. The field stays null in that case, so a
   * later call reads again.
   */
  private HashMap getPrePostServiceMap() {
    try {
      if (this.prePostServiceMap == null) {
        this.prePostServiceMap = dbReadHandler.getFunctionMap(this.ecuIdRef);
      }
      return this.prePostServiceMap;
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not read prepostservices map", ex);
    }
  }

  @Override
  public final String getName() {
    // getEcuInfo loads the record on first use; getSgIndex returns this same name.
    return getEcuInfo().ecuName;
  }

  @Override
  public final List<DDOProtocolInfo> getProtocolInfos() {
    try {
      if (protocolList == null) {
        protocolList = dbReadHandler.getEcuList(this.ecuIdRef);
      }
      return protocolList;
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not read protocol list", ex);
    }
  }

  @Override
  public final List<DDOServiceCall> getServiceCalls() {
    // getCommSpec loads and stores commSpec, so the field read on the next line is the loaded
    // value. A null spec gives null instead of a list.
    if (getCommSpec() != null) {
      return commSpec.extras;
    }
    return null;
  }

  @Override
  public final DDOVariantDetectionData getVariantDetectionData() {
    if (this.variantDetectionData == null) {
      try {
        this.variantDetectionData = dbReadHandler.getVariantDetectionData(this.ecuIdRef);
      } catch (DiaxSqliteDatabaseException e) {
        throw new DiaxRuntimeException("Could not access database", e);
      }
    }
    return variantDetectionData;
  }

  @Override
  public final List<String> getVariantNames() {
    // Returns a new list, so callers can change it without touching the map. After a failed
    // variant-map read the list is empty.
    return new ArrayList<>(this.getVariantMap().keySet());
  }

  @Override
  public final List<String> getServiceNames(String variantName) {
    // Loading first makes sure the inner map has been fetched. Its keys are this variant's own
    // service names only, with no BaseVariant entries added.
    loadServiceMap(variantName);
    return new ArrayList<>(((Map) serviceMap.get(variantName)).keySet());
  }

  @Override
  public final DDOService findService(String variantName, String key) {
    try {
      // The cache key is the plain concatenation of variant name and key, as in serviceCache's
      // lookup below.
      loadServiceMap(variantName);
      String sid = variantName + key;
      DDOService ret = (DDOService) this.serviceCache.get(sid);
      if (ret != null) {
        return ret;
      }
      Integer variantID = (Integer) this.getVariantMap().get(variantName);
      Integer serviceID = ((Integer) ((Map) serviceMap.get(variantName)).get(key));
      DDOService service = null;
      try {
        // A failure on this first read is only logged and leaves service null, so the BaseVariant
        // path below still runs. A failure on that second read is thrown as DiaxRuntimeException.
        service = dbReadHandler.getService(variantID, serviceID);
      } catch (DiaxSqliteDatabaseException e1) {
        if (log.isErrorEnabled()) {
          log.error("Could not read service data", e1);
        }
      }
      // compareToIgnoreCase means any casing of "BaseVariant" skips the fallback, while the map
      // lookups below use the exact spelling.
      if (service == null && "BaseVariant".compareToIgnoreCase(variantName) != 0) {
        loadServiceMap("BaseVariant");
        variantID = (Integer) getVariantMap().get("BaseVariant");
        serviceID = (Integer) ((Map) serviceMap.get("BaseVariant")).get(key);
        service = dbReadHandler.getService(variantID, serviceID);
      }
      return service;
    } catch (DiaxSqliteDatabaseException e) {
      throw new DiaxRuntimeException("Could not read service data", e);
    }
  }


  private void loadServiceMap(String variantName) {
    try {
      // The check is for null, so a variant whose map came back null is read again on every call.
      if (serviceMap.get(variantName) == null) {
        // load service map
        Integer variantID = (Integer) this.getVariantMap().get(variantName);
        serviceMap.put(variantName, dbReadHandler.getVariantMap(variantID));
      }
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access service map", ex);
    }
  }

  private void loadActualValueMap(String variantName) {
    try {
      if (actualValueMap.get(variantName) == null) {
        // load actual value map
        Integer variantID = (Integer) this.getVariantMap().get(variantName);
        // Uses the same lazy scheme as loadServiceMap, with the handler's getMap supplying the
        // name-to-id entries for actual values.
        actualValueMap.put(variantName, dbReadHandler.getMap(variantID));
      }
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access actual value map", ex);
    }
  }

  private void loadActuatorMap(String variantName) {
    try {
      if (actuatorMap.get(variantName) == null) {
        // load actuator map
        Integer variantID = (Integer) this.getVariantMap().get(variantName);
        // The handler's getLookupMap supplies the actuator name-to-id entries, loaded once per
        // variant name.
        actuatorMap.put(variantName, dbReadHandler.getLookupMap(variantID));
      }
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access actuator map", ex);
    }
  }

  @Override
  public final List<String> getActualValueNames(String variantName) {
    loadActualValueMap(variantName);
    ArrayList list = new ArrayList<>(((Map) actualValueMap.get(variantName)).keySet());
    // For any variant other than BaseVariant, the base names are appended after the variant's own.
    // A name found in both appears twice: variant {A, B} plus base {B, C} gives the four names A,
    // B, B, C.
    if ("BaseVariant".compareToIgnoreCase(variantName) != 0) {
      loadActualValueMap("BaseVariant");
      list.addAll(((Map) actualValueMap.get("BaseVariant")).keySet());
    }
    return list;
  }

  @Override
  public final DDOActualValue getActualValue(String variantName, String key) {
    try {
      loadActualValueMap(variantName);
      String sid = variantName + key;
      DDOActualValue ret = (DDOActualValue) this.actualValueCache.get(sid);
      if (ret != null) {
        return ret;
      }
      Integer variantID = (Integer) this.getVariantMap().get(variantName);
      DDOActualValue dto = null;
      // Only a name found in the variant's map triggers the variant read. An unknown key leaves
      // dto null and goes straight to the BaseVariant lookup.
      if ((Integer) ((Map) actualValueMap.get(variantName)).get(key) != null) {
        dto = dbReadHandler.getActualValue(variantID, (Integer) ((Map) actualValueMap.get(variantName)).get(key));
      }
      // The fallback runs when the variant has no id for the key or its read returned null.
      if (dto == null && "BaseVariant".compareToIgnoreCase(variantName) != 0) {
        // load actual value map
        loadActualValueMap("BaseVariant");
        variantID = (Integer) getVariantMap().get("BaseVariant");
        dto = dbReadHandler.getActualValue(variantID, (Integer) ((Map) actualValueMap.get("BaseVariant")).get(key));
      }
      return dto;
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final List<DDOActualValue> getActualValues(String variantName) {
    try {
      loadActualValueMap(variantName);
      Integer variantID = (Integer) this.getVariantMap().get(variantName);
      // The list from getDtcList is extended in place with the base entries, so the result holds
      // the variant's values first and the base values after them.
      List ret = dbReadHandler.getDtcList(variantID);
      if ("BaseVariant".compareToIgnoreCase(variantName) != 0) {
        // load actual value map
        loadActualValueMap("BaseVariant");
        variantID = (Integer) getVariantMap().get("BaseVariant");
        List baseValues = dbReadHandler.getDtcList(variantID);
        ret.addAll(baseValues);
      }
      for (Object actualValue : ret) {
      }
      return ret;
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final DDOTroubleCode getTroubleCode(String variantName, String name) {
    try {
      // There is no BaseVariant fallback here, unlike getDynamicCondition; the handler gets
      // whatever id the variant map yields.
      Integer variantID = (Integer) this.getVariantMap().get(variantName);
      return this.dbReadHandler.getTroubleCodeByName(variantID, name);
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final DDODynamicDTCCondition getDynamicCondition(String key, String variantName) {
    try {
      Integer variantID = (Integer) this.getVariantMap().get(variantName);
      DDODynamicDTCCondition ddo = this.dbReadHandler.getDynamicDtcCondition(variantID, key);
      // Retries with the BaseVariant id only when the variant's read returned null and the variant
      // is not BaseVariant itself.
      if (ddo == null && "BaseVariant".compareToIgnoreCase(variantName) != 0) {
        variantID = (Integer) getVariantMap().get("BaseVariant");
        ddo = this.dbReadHandler.getDynamicDtcCondition(variantID, key);
      }
      return ddo;
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final DDOTroubleCode getTroubleCodeOfType(String name, GlobalDTCDataType type) {
    try {
      // This is a global lookup by type and name; neither a variant nor ecuIdRef takes part.
      return this.dbReadHandler.getTroubleCode(type, name);
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final DDODynamicDTCCondition getDynamicDtcConditionOfType(String name, GlobalDTCDataType type) {
    try {
      return this.dbReadHandler.getGlobalDynamicCondition(type, name);
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final DDOReadDTC getReadDtc(String variantName) {
    try {
      // A cached record skips the database and the freeze-frame merge below.
      DDOReadDTC dto = (DDOReadDTC) this.readDtcMap.get(variantName);
      if (dto == null) {
        Integer variantID = (Integer) this.getVariantMap().get(variantName);
        dto = this.dbReadHandler.getReadDtc(variantID);
        if (dto == null && "BaseVariant".compareToIgnoreCase(variantName) != 0) {
          variantID = (Integer) getVariantMap().get("BaseVariant");
          dto = this.dbReadHandler.getReadDtc(variantID);
        }
        // When the chosen record has a non-null but empty freeze-frame list, BaseVariant's list is
        // copied in if it has one. This also runs when dto itself came from BaseVariant. A null
        // list is left as it is.
        if (dto != null && dto.freezeFrames != null && dto.freezeFrames.isEmpty()) {
          variantID = (Integer) getVariantMap().get("BaseVariant");
          DDOReadDTC dto2 = this.dbReadHandler.getReadDtc(variantID);
          if (dto2 != null && dto2.freezeFrames != null) {
            dto.freezeFrames = dto2.freezeFrames;
          }
        }
        // A null result is stored as well, but because the check above is for null, the next call
        // reads again.
        this.readDtcMap.put(variantName, dto);
      }
      return dto;
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final DDOClearDTC getClearDtcDefinition(String variantName) {
    try {
      Integer variantID = (Integer) this.getVariantMap().get(variantName);
      DDOClearDTC ddo = this.dbReadHandler.getClearDtc(variantID);
      if (ddo == null && "BaseVariant".compareToIgnoreCase(variantName) != 0) {
        variantID = (Integer) getVariantMap().get("BaseVariant");
        ddo = this.dbReadHandler.getClearDtc(variantID);
      }
      return ddo;
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final List<String> getExcludedNames(String variantName) {
    try {
      Integer variantID = (Integer) this.getVariantMap().get(variantName);
      // The handler's actuator list for the variant is returned as the excluded names, with no
      // base fallback.
      return this.dbReadHandler.getActuatorList(variantID);
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final List<String> getActuatorNames(String variantName) {
    try {
      Integer variantID = (Integer) this.getVariantMap().get(variantName);
      // The handler's function list for the variant is returned as the actuator names, with no
      // base fallback.
      return this.dbReadHandler.getFunctionList(variantID);
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final DDOStartEventData getStartEventData(String variantName, String key) {
    try {
      // The BaseVariant id is unboxed to int, so the variant map must hold BaseVariant.
      // variantName is then resolved to an event id by getIntegerValue and also serves as the
      // cache key.
      int varId = (Integer) this.getVariantMap().get("BaseVariant");
      Integer variantID = dbReadHandler.getIntegerValue(variantName, varId);
      Map<Integer, DDOSequenceEventData> map = (Map) sequenceEventMap.get(variantName);
      if (map == null) {
        // Fill map
        map = dbReadHandler.getNamedMap(varId, variantName);
        sequenceEventMap.put(variantName, map);
      }
      DDOSequenceEventData ddo = map.get(variantID);
      // An event of any other type stored under the id yields null.
      if (ddo instanceof DDOStartEventData) {
        return (DDOStartEventData) ddo;
      }
      return null;
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  /**
   * Reads only the map that getStartEventData stored under this variant name, so that method must
   * have run first for the same name.
   */
  @Override
  public final DDOSequenceEventData getSequenceEventData(String variantName, Integer id) {
    // returns the cached event for the id
    return (DDOSequenceEventData) ((Map) sequenceEventMap.get(variantName)).get(id);
  }

  @Override
  public final DDOIdentNData getIdentN() {
    try {
      if (this.identNData == null) {
        this.identNData = this.dbReadHandler.getIdentNData(this.ecuIdRef);
      }
      return this.identNData;
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final DDOKtsComController getKtsComController() {
    try {
      if (ktsComController == null) {
        ktsComController = this.dbReadHandler.getKtsComController(this.ecuIdRef);
      }
      return ktsComController;
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final DDOActuator getActuator(String variantName, String key) {
    try {
      loadActuatorMap(variantName);
      String sid = variantName + key;
      DDOActuator ret = (DDOActuator) this.actuatorCache.get(sid);
      if (ret != null) {
        return ret;
      }
      Integer variantID = (Integer) this.getVariantMap().get(variantName);
      DDOActuator actuator = this.dbReadHandler.getActuator(variantID, (Integer) ((Map) actuatorMap.get(variantName)).get(key));
      if (actuator == null && "BaseVariant".compareToIgnoreCase(variantName) != 0) {
        loadActuatorMap("BaseVariant");
        variantID = (Integer) getVariantMap().get("BaseVariant");
        actuator = this.dbReadHandler.getActuator(variantID, (Integer) ((Map) actuatorMap.get("BaseVariant")).get(key));
      }
      return actuator;
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final DDOSequenceEventData getSequenceEventData(int id) {
    try {
      return this.dbReadHandler.getSequenceEventData(id);
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final List<String> getGroupNames(String variantName) {
    try {
      Integer variantID = (Integer) this.getVariantMap().get(variantName);
      return this.dbReadHandler.getActualValueList(variantID);
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final List<String> getActualValueNamesInGroup(String variantName, String key) {
    try {
      Integer variantID = (Integer) this.getVariantMap().get(variantName);
      // Makes two reads on every call: the group map gives the group id for key, and that id then
      // selects the name list.
      Map m = this.dbReadHandler.getDtcMap(variantID);
      return this.dbReadHandler.getCodingList((Integer) m.get(key));
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final List<String> getFunctionGroup(String variantName, String key) {
    try {
      Integer variantID = (Integer) this.getVariantMap().get(variantName);
      List ret = new ArrayList<>();
      Map m = this.dbReadHandler.getParameterMap(variantID);
      // A key missing from the map leaves the empty list in place instead of querying with a null
      // id.
      Integer k = (Integer) m.get(key);
      if (k != null) {
        ret = this.dbReadHandler.getSpecList(k);
      }
      return ret;
    } catch (DiaxSqliteDatabaseException ex) {
      // Unlike most methods here, a database failure is logged and an empty list is returned
      // instead of an exception.
      log.error("Could not access database", ex);
      return new ArrayList();
    }
  }

  @Override
  public final String getVariantParameter(String variantName, String key) {
    try {
      Integer variantID = (Integer) this.getVariantMap().get(variantName);
      String dto = this.dbReadHandler.getStringValue(variantID, key);
      // Falls back to BaseVariant's value for the same key when the variant has none.
      if (dto == null && "BaseVariant".compareToIgnoreCase(variantName) != 0) {
        variantID = (Integer) getVariantMap().get("BaseVariant");
        dto = this.dbReadHandler.getStringValue(variantID, key);
      }
      return dto;
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final DDOKtsTextDef findTextDef(String id) {
    // A null id returns null without touching the database; otherwise the lookup is by ECU id and
    // text id.
    if (id == null) {
      return null;
    }
    try {
      return dbReadHandler.getKtsTextDef(Integer.valueOf(ecuIdRef), id);
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final List<DDOVisibleCondition> getVisibleConditions(String variantName) {
    try {
      Integer variantID = (Integer) this.getVariantMap().get(variantName);
      // This cache is keyed by variant id rather than by name.
      List dto = (List) this.visibleConditionCache.get(variantID);
      if (dto == null) {
        dto = this.dbReadHandler.getSequenceList(variantID);
      }
      return dto;
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final List<DDOVisibleCondition> getActuatorVisibleConditions(String variantName) {
    try {
      Integer variantID = (Integer) this.getVariantMap().get(variantName);
      return this.dbReadHandler.getTroubleCodeList(variantID);
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final List<DDOVisibleCondition> getIdentifiers(String variantName) {
    try {
      Integer variantID = (Integer) this.getVariantMap().get(variantName);
      return this.dbReadHandler.getList(variantID);
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final Map<String, DDONegativeResponseTable> getNegativeResponseTables(String variantName) {
    try {
      // A stored map is returned as is, skipping both reads below.
      Map ret = (Map) this.negativeResponseTableMap.get(variantName);
      if (ret != null) {
        return ret;
      }
      // Base tables are read first and the variant's tables are put over them, so a code defined
      // in both maps to the variant's table. Base {A: t1, B: t2} plus variant {B: t3} gives {A:
      // t1, B: t3}. Both ids are unboxed to int, so both names must be in the variant map.
      int baseVarId = (Integer) this.getVariantMap().get("BaseVariant");
      ret = this.dbReadHandler.getSequenceMap(baseVarId);
      int varId = (Integer) this.getVariantMap().get(variantName);
      ret.putAll(this.dbReadHandler.getSequenceMap(varId));
      return ret;
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final DDOSystemFunction getVariantData(String variantName) {
    try {
      Integer variantID = (Integer) this.getVariantMap().get(variantName);
      return this.dbReadHandler.getSystemFunction(variantID);
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final DiaXLicence getLicence() {
    return null;
  }

  @Override
  public final DDOEcuInfo getEcuInfo() {
    try {
      if (ecuInfo == null) {
        // ecuInfoId, not ecuIdRef, selects the record. It is loaded once and kept; a failure
        // leaves the field null, so the next call tries again.
        ecuInfo = this.dbReadHandler.getEcuInfo(ecuInfoId);
      }
      return ecuInfo;
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final DDOCommSpec getCommSpec() {
    if (commSpec == null) {
      try {
        // Loaded once and kept; if the read fails the field stays null and a later call retries.
        commSpec = this.dbReadHandler.getCommSpec(this.ecuIdRef);
      } catch (DiaxSqliteDatabaseException ex) {
        throw new DiaxRuntimeException("Could not access database", ex);
      }
    }
    return commSpec;
  }

  @Override
  public final DDOPrePostService getPrePostService(String name) {
    // A name not in the map yields null.
    return (DDOPrePostService) this.getPrePostServiceMap().get(name);
  }

  @Override
  public final DDOActualValueUUIDInformation getUuidInformation() {
    try {
      if (actualValueUuidInfo == null) {
        // Loaded once for ecuIdRef and kept for later calls.
        actualValueUuidInfo = this.dbReadHandler.getActualValueUuidInfo(this.ecuIdRef);
      }
      return actualValueUuidInfo;
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final DDOVariantCoding getVariantCoding(String variantName) {
    DDOVariantCoding ddo = null;
    try {
      Integer value = (Integer) this.getVariantMap().get(variantName);
      // An unknown variant name returns null without any read. The base read runs only when the
      // BaseVariant id is known too.
      if (value != null) {
        ddo = this.dbReadHandler.getVariantCoding(value);
        if (ddo == null && "BaseVariant".compareToIgnoreCase(variantName) != 0) {
          value = (Integer) this.getVariantMap().get("BaseVariant");
          if (value != null) {
            ddo = this.dbReadHandler.getVariantCoding(value);
          }
        }
      }
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
    return ddo;
  }

  @Override
  public final DDOCodingItem getCodingItem(Integer id, String variantName) {
    DDOCodingItem ddo = null;
    try {
      Integer value = (Integer) this.getVariantMap().get(variantName);
      if (value != null) {
        // The handler takes the coding item id first and the variant id second.
        ddo = this.dbReadHandler.getCodingItem(id, value);
        if (ddo == null && "BaseVariant".compareToIgnoreCase(variantName) != 0) {
          value = (Integer) this.getVariantMap().get("BaseVariant");
          if (value != null) {
            ddo = this.dbReadHandler.getCodingItem(id, value);
          }
        }
      }
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
    return ddo;
  }

  @Override
  public final DDOTroubleCode getTroubleCodeAlt(String variantName, String key) {
    try {
      Integer variantID = (Integer) this.getVariantMap().get(variantName);
      return this.dbReadHandler.getTroubleCodeByKey(variantID, key);
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final DDOIdentMapData getIdentMap(String key){
    try {
      // The handler receives the hash of key from StringUtil.hash, not the key itself.
      return this.dbReadHandler.getIdentMapData(this.ecuIdRef, StringUtil.hash(key));
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final DDOSeedKey getSeedKey(int level, String algoName) {
    try {
      // The handler's argument order differs from this method's: ECU id, algorithm name, then
      // level.
      return this.dbReadHandler.getSeedKey(ecuIdRef, algoName, level);
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final DDOCommonData getCommonData() {
    // The database holds no common data section.
    return null;
  }

  @Override
  public final DDOEcuConfiguration getConfiguration() {
    // The database holds no context properties.
    return null;
  }

  @Override
  public final DDOVersionInfo getVersionInfo() {
    try {
      // Reads and parses the model version on every call; nothing is stored.
      return DDOVersionInfo.parse(this.dbReadHandler.getModelVersion());
    } catch (DiaxSqliteDatabaseException ex) {
      throw new DiaxRuntimeException("Could not access database", ex);
    }
  }

  @Override
  public final String getSgIndex() {
    // Returns the same value as getName: the ECU name from the lazily loaded ECU info.
    return getEcuInfo().ecuName;
  }
}
