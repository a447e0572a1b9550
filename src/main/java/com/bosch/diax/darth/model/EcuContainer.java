/*
 * Declares read access to the diagnostic data of one ECU. Many lookups take a variant name and
 * return that variant's entry for a short name, key or id. Others take no variant: ident data, the
 * communication controller, the licence, ECU info, version info, text definitions and seed keys.
 * The interface only declares methods, so what a missing variant or key yields depends on the
 * implementing class, except where a method's own comment says null.
 */
package com.bosch.diax.darth.model;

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

import java.util.List;
import java.util.Map;

/**
 * Read access to the data of one ECU of the darth database, by variant and short name.
 */
public interface EcuContainer {

    String getName();

    List<DDOProtocolInfo> getProtocolInfos();

    List<DDOServiceCall> getServiceCalls();

    DDOVariantDetectionData getVariantDetectionData();

    List<String> getVariantNames();

    List<String> getServiceNames(String variantName);

    DDOService findService(String variantName, String key);

    List<String> getActualValueNames(String variantName);

    DDOActualValue getActualValue(String variantName, String key);

    List<DDOActualValue> getActualValues(String variantName);

    DDOTroubleCode getTroubleCode(String variantName, String name);

    /**
     * The key comes first and the variant second, the reverse of getTroubleCode; swapped String
     * arguments still compile, so check the order at each call.
     */
    DDODynamicDTCCondition getDynamicCondition(String key, String variantName);

    /**
     * Looks up by name within a global DTC data type instead of within a variant.
     */
    DDOTroubleCode getTroubleCodeOfType(String name, GlobalDTCDataType type);

    DDODynamicDTCCondition getDynamicDtcConditionOfType(String name, GlobalDTCDataType type);

    DDOReadDTC getReadDtc(String variantName);

    DDOClearDTC getClearDtcDefinition(String variantName);

    List<String> getExcludedNames(String variantName);

    List<String> getActuatorNames(String variantName);

    DDOStartEventData getStartEventData(String variantName, String key);

    /**
     * Takes a boxed Integer id and a variant; the one-argument overload below takes a primitive
     * int and no variant, so the number of arguments decides which one is called.
     */
    DDOSequenceEventData getSequenceEventData(String variantName, Integer id);

    DDOIdentNData getIdentN();

    DDOKtsComController getKtsComController();

    DDOActuator getActuator(String variantName, String key);

    /**
     * Takes no variant, unlike the two-argument form above.
     */
    DDOSequenceEventData getSequenceEventData(int id);

    List<String> getGroupNames(String variantName);

    List<String> getActualValueNamesInGroup(String variantName, String key);

    List<String> getFunctionGroup(String variantName, String key);

    /**
     * Returns one String parameter of the variant by key, not a DDO.
     */
    String getVariantParameter(String variantName, String key);

    DDOKtsTextDef findTextDef(String id);

    List<DDOVisibleCondition> getVisibleConditions(String variantName);

    List<DDOVisibleCondition> getActuatorVisibleConditions(String variantName);

    List<DDOVisibleCondition> getIdentifiers(String variantName);

    /**
     * Returns all tables of the variant at once, keyed by String, instead of one table per call.
     */
    Map<String, DDONegativeResponseTable> getNegativeResponseTables(String variantName);

    DDOSystemFunction getVariantData(String variantName);

    DiaXLicence getLicence();

    DDOEcuInfo getEcuInfo();

    DDOCommSpec getCommSpec();

    DDOPrePostService getPrePostService(String name);

    DDOActualValueUUIDInformation getUuidInformation();

    DDOVariantCoding getVariantCoding(String variantName);

    /**
     * The id comes before the variant here, as in getDynamicCondition.
     */
    DDOCodingItem getCodingItem(Integer id, String variantName);

    /**
     * Has the same variant-then-key parameters as getTroubleCode but is declared as a separate
     * lookup.
     */
    DDOTroubleCode getTroubleCodeAlt(String variantName, String key);

    DDOIdentMapData getIdentMap(String key);

    /**
     * The entry is selected by an int level together with an algorithm name.
     */
    DDOSeedKey getSeedKey(int level, String algoName);

    /** Variables preset into the Zengine context; null when the container holds none. */
    DDOCommonData getCommonData();

    /** Properties for the context of a link; null when the container holds none. */
    DDOEcuConfiguration getConfiguration();

    /** The model version of the container's data. */
    DDOVersionInfo getVersionInfo();

    /** The text id of the ECU (control unit) itself. */
    String getSgIndex();
}
