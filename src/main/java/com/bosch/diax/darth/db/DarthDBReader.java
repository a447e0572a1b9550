/*
 * Declares the read operations on the model database. Each method looks up one object, list or map
 * by a numeric id, often together with a sub-id, name or key, and any of them may fail with
 * DiaxSqliteDatabaseException. The lists and maps are raw types, so the compiler does not check
 * their element types and callers must cast the contents.
 */
package com.bosch.diax.darth.db;

import com.bosch.diax.darth.model.DiaXLicence;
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
import com.bosch.diax.darth.model.ecu.functions.DDOSystemFunction;
import com.bosch.diax.darth.model.ecu.info.DDOEcuInfo;
import com.bosch.diax.darth.model.ecu.service.DDOService;
import com.bosch.diax.darth.model.ecu.variantcoding.DDOCodingItem;
import com.bosch.diax.darth.model.ecu.variantcoding.DDOVariantCoding;
import com.bosch.diax.darth.model.kts.DDOKtsComController;
import com.bosch.diax.darth.model.kts.DDOKtsTextDef;
import com.bosch.diax.darth.model.kts.DDOSeedKey;
import com.bosch.diax.darth.model.protocol.kts.DDOCommSpec;
import com.bosch.diax.darth.model.sequence.DDOSequenceEventData;
import com.bosch.diax.database.DiaxSqliteDatabaseException;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;

public interface DarthDBReader extends Closeable {
    /**
     * Overrides Closeable.close without declaring IOException, so callers can close a reader
     * without a try/catch.
     */
    @Override
    void close();

    ArrayList getTroubleCodeList(Integer id) throws DiaxSqliteDatabaseException;

    /**
     * Takes int where most lookups take Integer. Passing a null Integer here fails with
     * NullPointerException on unboxing, before the call is made.
     */
    HashMap getEcuParameters(int ecuId) throws DiaxSqliteDatabaseException;

    DDOSystemFunction getSystemFunction(Integer id) throws DiaxSqliteDatabaseException;

    DDOSequenceEventData getSequenceEventData(int id) throws DiaxSqliteDatabaseException;

    ArrayList getActuatorList(Integer id) throws DiaxSqliteDatabaseException;

    DDOClearDTC getClearDtc(Integer id) throws DiaxSqliteDatabaseException;

    DDOKtsComController getKtsComController(int id) throws DiaxSqliteDatabaseException;

    DDOVariantDetectionData getVariantDetectionData(int id) throws DiaxSqliteDatabaseException;

    /**
     * Both parameters are Integer, so swapping id and subId still compiles. The same holds for
     * getService, getCodingItem and getActualValue.
     */
    DDOActuator getActuator(Integer id, Integer subId) throws DiaxSqliteDatabaseException;

    DDODynamicDTCCondition getDynamicDtcCondition(Integer id, String name) throws DiaxSqliteDatabaseException;

    /**
     * The parent data type comes first here, whereas DarthDBGlobalDataReader.getTroubleCode takes
     * the name first.
     */
    DDOTroubleCode getTroubleCode(GlobalDTCDataType parentDataType, String name) throws DiaxSqliteDatabaseException;

    ArrayList getDtcList(Integer id) throws DiaxSqliteDatabaseException;

    HashMap getDtcMap(Integer id) throws DiaxSqliteDatabaseException;

    /**
     * Uses the same order as getTroubleCode, data type then name. getDynamicDtcCondition instead
     * looks up by numeric id.
     */
    DDODynamicDTCCondition getGlobalDynamicCondition(GlobalDTCDataType parentDataType, String name)
        throws DiaxSqliteDatabaseException;

    DDOEcuInfo getEcuInfo(int id) throws DiaxSqliteDatabaseException;

    DDOService getService(Integer id, Integer subId) throws DiaxSqliteDatabaseException;

    /**
     * The key comes before the id here but after it in getStringValue, and the id is int rather
     * than Integer.
     */
    Integer getIntegerValue(String searchKey, int id) throws DiaxSqliteDatabaseException;

    String getStringValue(Integer id, String searchKey) throws DiaxSqliteDatabaseException;

    HashMap getMap(Integer id) throws DiaxSqliteDatabaseException;

    ArrayList getList(Integer id) throws DiaxSqliteDatabaseException;

    DDOReadDTC getReadDtc(Integer id) throws DiaxSqliteDatabaseException;

    DDOCodingItem getCodingItem(Integer id, Integer subId) throws DiaxSqliteDatabaseException;

    DDOKtsTextDef getKtsTextDef(Integer id, String name) throws DiaxSqliteDatabaseException;

    DDOCommSpec getCommSpec(int id) throws DiaxSqliteDatabaseException;

    String getModelVersion() throws DiaxSqliteDatabaseException;

    /**
     * Both parameters are int, so passing protocolId first still compiles.
     */
    DDOIdentMapData getIdentMapData(int ecuId, int protocolId) throws DiaxSqliteDatabaseException;

    DDOActualValue getActualValue(Integer id, Integer subId) throws DiaxSqliteDatabaseException;

    /**
     * getTroubleCodeByName and getTroubleCodeByKey share the signature (Integer, String), so only
     * the method name decides which lookup is made.
     */
    DDOTroubleCode getTroubleCodeByName(Integer id, String name) throws DiaxSqliteDatabaseException;

    /**
     * seedKeyLevel is an int that follows the string key; like ecuId, it cannot be null.
     */
    DDOSeedKey getSeedKey(int ecuId, String searchKey, int seedKeyLevel) throws DiaxSqliteDatabaseException;

    ArrayList getEcuList(int id) throws DiaxSqliteDatabaseException;

    HashMap getVariantMap(Integer id) throws DiaxSqliteDatabaseException;

    DDOActualValueUUIDInformation getActualValueUuidInfo(int id) throws DiaxSqliteDatabaseException;

    ArrayList getActualValueList(Integer id) throws DiaxSqliteDatabaseException;

    HashMap getParameterMap(Integer id) throws DiaxSqliteDatabaseException;

    DDOIdentNData getIdentNData(int ecuId) throws DiaxSqliteDatabaseException;

    DDOTroubleCode getTroubleCodeByKey(Integer id, String key) throws DiaxSqliteDatabaseException;

    /**
     * The licence decides through isCountryAllowed. DefaultDiaXLicence answers from its loaded
     * code set, and the licence built by DarthUtil.open allows every code.
     */
    ArrayList getLicensedEcus(DiaXLicence licence) throws DiaxSqliteDatabaseException;

    HashMap getNamedMap(int id, String key) throws DiaxSqliteDatabaseException;

    HashMap getLookupMap(Integer id) throws DiaxSqliteDatabaseException;

    ArrayList getCodingList(Integer id) throws DiaxSqliteDatabaseException;

    ArrayList getSpecList(Integer id) throws DiaxSqliteDatabaseException;

    DDOVariantCoding getVariantCoding(Integer id) throws DiaxSqliteDatabaseException;

    ArrayList getSequenceList(Integer id) throws DiaxSqliteDatabaseException;

    /**
     * The map forms for sequences and functions take int, while their list forms take Integer.
     */
    HashMap getSequenceMap(int id) throws DiaxSqliteDatabaseException;

    ArrayList getFunctionList(Integer id) throws DiaxSqliteDatabaseException;

    HashMap getFunctionMap(int id) throws DiaxSqliteDatabaseException;
}
