/*
 * Builds the variant identification string for an ECU from a configured ident block, using the
 * script engine to run ECU services and joining their results. generate first sets a compatibility
 * flag in the engine context. It then fills one shared map, identMap, in a fixed order: VIN
 * slices, then session-context values, then the output of each criterion. The map is copied into
 * the engine's runtime variables, and the entry under the block's result key, plus an optional
 * licence suffix, becomes the IdentResults value. Within one criterion, service responses are
 * cached by request name and parameters. The flag is reset in a finally block even when
 * identification throws.
 */
package com.bosch.diax.divaa.impl.ident.variant;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.darth.model.DiaXLicence;
import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.DDOConnectIdentConditions;
import com.bosch.diax.darth.model.ecu.DDOIdentBlockData;
import com.bosch.diax.darth.model.ecu.DDOIdentChangeValue;
import com.bosch.diax.darth.model.ecu.DDOIdentCriterion;
import com.bosch.diax.darth.model.ecu.DDOIdentCriterionPart;
import com.bosch.diax.darth.model.ecu.DDOIdentServicecall;
import com.bosch.diax.darth.model.ecu.DDOSessionContextData;
import com.bosch.diax.darth.model.ecu.DDOSystemSoftIdentCriteria;
import com.bosch.diax.darth.model.ecu.DDOSystemSoftUsedIndexes;
import com.bosch.diax.darth.model.kts.DDOKtsTextDef;
import com.bosch.diax.darth.model.protocol.DDOProtocolInfo;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.CouldNotIdentifyVariantEcuDisconnectException;
import com.bosch.diax.divaa.api.CouldNotIdentifyVariantException;
import com.bosch.diax.divaa.api.CouldNotIdentifyVariantMissingParameterException;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.base.util.NumberUtil;
import com.bosch.diax.divaa.base.util.StringCheck;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.dtctemplates.IdentResults;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.divaa.zengine.api.Zengine;
import com.bosch.diax.pdu.comlink.impl.DummyComLogicalLink;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static helpers, and the private constructor keeps it from being instantiated.
 */
public final class BdxConnectSectionGenerateExecutor {
  private static final Logger logger = LoggerFactory.getLogger(BdxConnectSectionGenerateExecutor.class);

  /**
   * private cstor.
   */
  private BdxConnectSectionGenerateExecutor() {

  }

  /**
   * @param identBlock  block which contains the identification infomations for the ECU
   * @param zengine     script Engine to rull ecu connectivity with
   * @param app         context of the works
   * @param identBlocks ident blocks to report back
   * @return the calculated ident blocks
   * @throws CouldNotIdentifyVariantException during the communication from the
   *                                          ECU something unexpected happen (null return, parse exceptions)
   * @throws InterruptedException             communication was interrupted
   */
  public static IdentResults generate(DDOIdentBlockData identBlock, Zengine zengine, Application app,
                                      ArrayList<ByteArray> identBlocks) throws CouldNotIdentifyVariantException, InterruptedException {
    IdentResults result;
    // The try/finally pairing makes sure the compatibility flag set below is switched off again on
    // every exit path, including the identification exceptions thrown by evaluateCriterion.
    try {
      // enable Compatibility mode for diaxOne projects
      zengine.getContext().variables.put("PI_COMPATIBILITY_M0DE", Boolean.TRUE);
      // Keys are ident names, criterion result keys and "[SC]:"-prefixed session-context or
      // change-value keys, and every value put into it is a String. Later steps read what earlier
      // steps wrote.
      HashMap<String, Object> identMap = new HashMap<String, Object>();

      // The default variant name decides which variant each criterion selects before its services
      // run, and whether any selection happens at all.
      String defaultVarName = identBlock.defaultVariant;

      /* ## Compute System Soft Vins ## */
      applyVinCriteria(identBlock.systemSoftCriteria, zengine, app, identMap);

      /* ## Compute Session Contexts ## */
      applySessionContext(identBlock.sessionContexts, zengine, app, identMap, defaultVarName);

      /*
       * ## Build Criterias according the configuration ## every Criterio can
       * contain conditions to be applied before working with it
       */
      for (Iterator<DDOIdentCriterion> identCriteriaIterator = identBlock.identCriteria.iterator(); identCriteriaIterator
              .hasNext(); ) { // loop through all identCriterias
        DDOIdentCriterion idCri = identCriteriaIterator.next();
        // Criteria run in list order, so a criterion can use keys written by earlier ones in its
        // conditions and change values. The last argument is true only when a non-empty default
        // variant name is configured.
        evaluateCriterion(idCri, zengine, identMap,
                defaultVarName, !StringCheck.isEmpty(defaultVarName));
      }

      /* ## Set Runtime Variables ## */
      for (Map.Entry<String, Object> identMapEntry : identMap.entrySet()) {
        String key = identMapEntry.getKey();
        // The "[SC]:" prefix is stripped, so "[SC]:MODE" becomes the engine variable MODE. If both
        // "[SC]:MODE" and "MODE" are in the map, the one written last to the engine depends on
        // HashMap iteration order.
        if (key.startsWith("[SC]:")) {
          key = key.substring("[SC]:".length()); //$NON-NLS-1$
        }
        // A value equal to the text "null" is not copied, so the engine keeps whatever value that
        // variable already had.
        if (!"null".equals(identMapEntry.getValue())) {
          zengine.getContext().variables.put(key,
                  identMapEntry.getValue());
        }
      }

      // When no step produced the result key, identVal is null and the identification value starts
      // out empty.
      String identVal = (String) identMap.get(identBlock.resultKey);
      StringBuffer identVal_brut = new StringBuffer();
      if (identVal != null) {
        identVal_brut.append(identVal);
      }
      /*
       * ## Read and check Licence Information ##
       */
      String licFeature = identBlock.licenceFeature;
      String licPrefix = identBlock.licencePrefix;
      DiaXLicence license = null;
      if (zengine.getEcu() != null) {
        license = zengine.getEcu().getEcuContainer().getLicence();
      }
      // The licence suffix is added only when the ECU container has a licence and allows the
      // feature. For example, ident "ABC" with prefix "_" and an allowed feature "DE" gives
      // "ABC_DE".
      if (license != null && licFeature != null) {
        if (license.isCountryAllowed(licFeature)) {
          identVal_brut.append(licPrefix).append(licFeature);
        }
      }

      result = new IdentResults(identVal_brut.toString(), identBlocks);

      if (zengine.getEcu() != null) {
        // Informative idents are filled only for containers with a major version below 5 that list
        // result keys. There is one entry per key, in key order, and a key missing from identMap
        // gives a null entry.
        boolean diaXOne = zengine.getEcu().getEcuContainer().getVersionInfo().major < 5
                && (identBlock.resultKeys != null);
        if (diaXOne) {
          ArrayList<String> identDatas = new ArrayList<>();
          for (String key : identBlock.resultKeys) {
            identDatas.add((String) identMap.get(key));
          }
          result.informativeIdents = identDatas;
        }

      }
    } finally {
      // disable compatibility mode again
      zengine.getContext().variables.put("PI_COMPATIBILITY_M0DE", Boolean.FALSE);
    }

    return result;
  }

  /**
   * Evaluates one criterion in this order: it folds its conditions into an execute flag, applies
   * its change value, stops identification if an ECU disconnect is configured, checks the link
   * protocol, selects a variant, and stores the built string.
   */
  private static void evaluateCriterion(DDOIdentCriterion idCri,
                                        Zengine zengine, HashMap<String, Object> identMap,
                                        String defaultVarName, boolean hasDefaultVarName)
          throws CouldNotIdentifyVariantException, InterruptedException {

    // cache of already executed service requests of this criterion
    HashMap<Object, Object> language_id = new HashMap<Object, Object>();
    // execute starts true. A non-negated condition ORs its result in, and a negated one ANDs it
    // in. For example, a failed negated condition makes it false, and a later fulfilled
    // non-negated condition makes it true again.
    boolean execute = true;

    if (idCri.conditions != null) {
      for (Iterator<DDOConnectIdentConditions> cCondItr = idCri.conditions
              .iterator(); cCondItr.hasNext(); ) {
        // loop through all conditions
        DDOConnectIdentConditions condition = cCondItr.next();
        String conditionString = condition.conditionName;
        String conditionValue = null;
        // connect specific names
        if ("SG_NAME".equals(conditionString)) { //$NON-NLS-1$
          // SG_NAME compares "@" plus the code of the container's text definition for its SG
          // index. If no such text definition exists, the condition is skipped entirely.
          EcuContainer container = zengine.getEcu().getEcuContainer();
          DDOKtsTextDef textDef = null;
          if (container != null) {
            textDef = container.findTextDef(container.getSgIndex());
          }
          if (textDef != null) {
            conditionValue = "@" + textDef.code; //$NON-NLS-1$
          } else {
            continue;
          }
        } else {
          // Any other condition name is looked up in identMap. A name with no entry yet gives
          // null, and that condition is ignored.
          conditionValue = (String) identMap.get(conditionString);
        }
        if (conditionValue != null) {
          boolean conditionFulfilled = compareValues(conditionValue, condition.operator,
                  condition.expectedValue);
          if (condition.negate) {
            // The "? true : false" has no effect. The result is just execute &&
            // conditionFulfilled, or execute || conditionFulfilled in the branch below.
            execute = execute && conditionFulfilled ? true : false;
          } else {
            execute = execute || conditionFulfilled ? true : false;
          }
        }
      }
      logger.isDebugEnabled();
    }

    if (execute) {

      // The change value joins first, second and third in that order. Each part is replaced by its
      // identMap value when it names an existing key, and used as literal text otherwise. For
      // example, first "PART" mapped to "WDB" and second "-" with no entry give "WDB-".
      if (idCri.hasChangeValue) {
        DDOIdentChangeValue changeValue = idCri.changeValue;

        @SuppressWarnings("unused")
        Object origKey = identMap.get(changeValue.key);
        String first = changeValue.first;
        String second = changeValue.second;
        String third = changeValue.third;
        StringBuilder front = new StringBuilder();
        if (first != null && !"".equals(first)) { //$NON-NLS-1$
          String temp = (String) identMap.get(first);
          front.append(temp == null ? first : temp);
        }
        StringBuilder end = new StringBuilder();
        if (second != null && !"".equals(second)) { //$NON-NLS-1$
          String temp = (String) identMap.get(second);
          end.append(temp == null ? second : temp);
        }
        StringBuilder middle = new StringBuilder();
        if (third != null && !"".equals(third)) { //$NON-NLS-1$
          String temp = (String) identMap.get(third);
          middle.append(temp == null ? third : temp);
        }

        String fmFinal = front.toString() + end.toString() + middle.toString();
        // A non-empty key is also stored with the "[SC]:" prefix, so it reaches the engine
        // variables under the plain key either way. Unlike criterion results, a change value
        // overwrites any existing entry.
        if (!"".equals(changeValue.key)) {
          identMap.put("[SC]:" + changeValue.key, fmFinal); //$NON-NLS-1$
          logger.isDebugEnabled();
        }
        identMap.put(changeValue.key, fmFinal);

        logger.isDebugEnabled();
      }

      // Throwing here aborts the whole generate call, after this criterion's change value has
      // already been written to identMap.
      if (idCri.ecuDisconnect) {
        throw new CouldNotIdentifyVariantEcuDisconnectException(
                "Ecu Identification is not Possible, ECU Disconnect is specified"); //$NON-NLS-1$
      }

      // When skipProtocolCheck is true, the entire block below is skipped, including variant
      // selection and the service calls. Such a criterion then contributes only its change value.
      if (!idCri.skipProtocolCheck) {
        int protNo = idCri.protocolIndex;
        boolean compatibleEcu = true;
        /* protocol check handling */
        if (!(zengine.getComLogicalLink() instanceof DummyComLogicalLink)) {
          if (zengine.getEcu() != null && zengine.getEcu().getEcuContainer() != null) {
            List<DDOProtocolInfo> protInfo = zengine.getEcu().getEcuContainer().getProtocolInfos();
            if (protInfo != null && protInfo.size() > 1 && protInfo.size() > protNo) {
              String prot = protInfo.get(protNo).name;
              if (zengine.getComLogicalLink() != null && zengine.getComLogicalLink().getProtocolInfo() != null
                      && !prot.equalsIgnoreCase(zengine.getComLogicalLink().getProtocolInfo().name)) {
                compatibleEcu = false;
              }
            }
          }
        }
        if (compatibleEcu) {
          String varName = idCri.sessionName;
          // If the default is "V1", a session name of "V2" selects V2. An empty session name, or
          // "V1", selects V1, and only when a default name exists.
          if (!StringCheck.isEmpty(varName) && !varName.equals(defaultVarName)) { // execute additional only when PH selection is given and differ from default variant
            zengine.selectVariant(varName);
          } else if (hasDefaultVarName) {
            zengine.selectVariant(defaultVarName);
          }
          // The per-criterion cache is passed along, so repeated identical requests across this
          // criterion's parts reach the ECU only once.
          String fmFinal = buildCriterionString(idCri, zengine, language_id);
          if (!"".equals(fmFinal)) {
            // An empty result is not stored, and an existing entry is kept. The first criterion
            // that yields a non-empty string for a result key wins.
            if (!identMap.containsKey(idCri.resultKey)) {
              identMap.put(idCri.resultKey, fmFinal);
            }
          }
        }
      }
    }
  }

  /**
   * Only VIN entries are handled, and any other system-soft name is ignored. ident is never
   * cleared, so each later VIN entry stores the slices of all earlier VIN entries followed by its
   * own.
   */
  private static void applyVinCriteria(ArrayList<DDOSystemSoftIdentCriteria> ln,
                                       Zengine engine, Application app, HashMap<String, Object> identMap) {
    StringBuilder ident = new StringBuilder();
    for (DDOSystemSoftIdentCriteria sysIdenttmp : ln) {
      switch (sysIdenttmp.systemSoftName) {
        case VIN:
          if (!app.isDemoMode()) {
            // The lowercase "vin" variable is tried first, then "VIN". If neither is set, the
            // entry is stored with only the accumulated earlier slices, which may be empty.
            Object vinProperty = engine.getContext().variables.get("vin"); //$NON-NLS-1$
            String vinNumber = vinProperty == null ? null : String.valueOf(vinProperty);
            if (vinNumber == null) {
              Object upperVinProperty = engine.getContext().variables.get("VIN"); //$NON-NLS-1$
              vinNumber = upperVinProperty == null ? null : String.valueOf(upperVinProperty);
            }
            if (vinNumber != null) {
              String sliced = sliceByIndexes(vinNumber, sysIdenttmp.systemSoftIndexList);
              ident.append(sliced);
            }
          } else {
            // In demo mode, the configured demo value is sliced instead of reading the engine
            // context.
            String sliced = sliceByIndexes(sysIdenttmp.demoModeVal, sysIdenttmp.systemSoftIndexList);
            ident.append(sliced);
          }
          identMap.put(sysIdenttmp.identName, ident.toString());
          break;
        default:
          break;
      }
    }

  }

  /**
   * Method to handle the SessionContext related actions.
   */
  private static void applySessionContext(ArrayList<DDOSessionContextData> listSessionsituation, Zengine engine,
                                          Application app, HashMap<String, Object> identMap, String defaultVarName) {
    StringBuilder ident = new StringBuilder();
    for (DDOSessionContextData sessionContext : listSessionsituation) {
      // The builder is cleared for each entry, so every session-context value stands on its own.
      ident.setLength(0);
      boolean saveSessionData = false;

      // Outside demo mode, an entry with a selectedProtocol is used only if that text contains the
      // current link protocol's name, for example "UDS;KWP" contains "UDS". An entry without a
      // selectedProtocol is always used. In demo mode the value is built but never saved.
      if (!app.isDemoMode()) {
        if (sessionContext.selectedProtocol != null && !"".equals(sessionContext.selectedProtocol)) { //$NON-NLS-1$
          DDOWithName protocol = engine.getComLogicalLink().getProtocolInfo();
          if (protocol != null && sessionContext.selectedProtocol.contains(protocol.name)) {
            ident.append(sessionContext.sessionContextVal);
            String varName = sessionContext.phFilter;
            if (!StringCheck.isEmpty(varName) && !varName.equals(defaultVarName)) {// execute additional only when PH selection is given and differ from default variant
              engine.selectVariant(varName);
            }
            saveSessionData = true;
          }
        } else {
          ident.append(sessionContext.sessionContextVal);
          saveSessionData = true;
        }
      } else {
        ident.append(sessionContext.sessionContextVal);
      }

      if (saveSessionData) {
        identMap.put("[SC]:" + sessionContext.sessionContextVar, //$NON-NLS-1$
                ident.toString());
      }
    }
  }

  /**
   * Joins the substrings given by each start/length pair, in list order, and silently skips pairs
   * that run past the end. For "ABCDEFGHIJ", the pair (0,3) gives "ABC", while (8,5) needs 13
   * characters and is skipped.
   */
  private static String sliceByIndexes(String vinNum, ArrayList<DDOSystemSoftUsedIndexes> sliceIndexes) {
    StringBuilder sliced = new StringBuilder();
    for (DDOSystemSoftUsedIndexes sysIdent : sliceIndexes) {
      if (vinNum.length() >= (sysIdent.startIndex + sysIdent.length)) {
        sliced.append(vinNum.substring(sysIdent.startIndex, sysIdent.startIndex
                + sysIdent.length));
      }
    }
    return sliced.toString();
  }

  /**
   * Compares the two values as numbers when both parse, using their longValue(). If either parses
   * to null, the result is false. If parsing throws NumberFormatException, the values are compared
   * as strings in lexicographic order, so "B" GREATER "A" is true.
   */
  private static boolean compareValues(String left, DDOConnectIdentConditions.OperatorCondition condition,
                                       String right) {
    boolean foundTrue = false;
    try {
      Number leftBigDecimal = NumberUtil.parseBigDecimal(left);
      Number rightBigDecimal = NumberUtil.parseBigDecimal(right);
      if (leftBigDecimal != null && rightBigDecimal != null) {
        switch (condition) {
          case EQUALS:
            foundTrue = leftBigDecimal.longValue() - rightBigDecimal.longValue() == 0;
            break;
          case NOTEQUALS:
            foundTrue = leftBigDecimal.longValue() != rightBigDecimal.longValue();
            break;
          case GREATER:
            foundTrue = leftBigDecimal.longValue() > rightBigDecimal.longValue();
            break;
          case LESSER:
            foundTrue = leftBigDecimal.longValue() < rightBigDecimal.longValue();
            break;
          default:
            break;
        }
      } else {
        logger.isDebugEnabled();
      }
    } catch (NumberFormatException nfe) {
      // non-numeric values are compared as strings
      logger.isDebugEnabled();
      switch (condition) {
        case EQUALS:
          foundTrue = left.compareTo(right) == 0;
          break;
        case NOTEQUALS:
          foundTrue = left.compareTo(right) != 0;
          break;
        case GREATER:
          foundTrue = left.compareTo(right) > 0;
          break;
        case LESSER:
          foundTrue = left.compareTo(right) < 0;
          break;
        default:
          break;
      }
    }
    return foundTrue;
  }

  /**
   * Builds the criterion string as prefix, then the first part, then each later non-empty part
   * preceded by the separator, then the suffix. For example, prefix "P", parts "12", "" and "34",
   * separator "-" and suffix "S" give "P12-34S". At least one part must exist.
   */
  private static String buildCriterionString(DDOIdentCriterion idCri, Zengine zengine,
                                             HashMap<Object, Object> identMap) throws CouldNotIdentifyVariantException, InterruptedException {
    StringBuilder ident = new StringBuilder();
    if (idCri.prefix != null) {
      ident.append(idCri.prefix);
    }

    List<DDOIdentCriterionPart> prts = idCri.parts;

    // execute first without separator
    DDOIdentCriterionPart idPrt = prts.get(0);
    String stringValueOfIdPrt = null;
    // Only the first part is skipped when it has no service call. Later parts are always run.
    if (idPrt.servicecall != null) {
      stringValueOfIdPrt = executeCriterionPart(idPrt, zengine, identMap);
    }
    if (stringValueOfIdPrt != null && !"null".equals(stringValueOfIdPrt) && !"".equals(stringValueOfIdPrt)) {
      ident.append(stringValueOfIdPrt);
    }
    // first execution of part finished

    for (int y = 1; y < prts.size(); y++) {
      String separator = idCri.separator;

      idPrt = prts.get(y);
      stringValueOfIdPrt = executeCriterionPart(idPrt, zengine, identMap);
      if (!"null".equals(stringValueOfIdPrt) && !"".equals(stringValueOfIdPrt)) {
        if (separator != null) {
          ident.append(separator);
        }
        ident.append(stringValueOfIdPrt);
      }
    }
    if (idCri.suffix != null) {
      ident.append(idCri.suffix);
    }

    String result = ident.toString();
    // The delay is applied after the string is built and before it is returned. A value of zero is
    // allowed and null means no wait.
    if (idCri.delayMs != null && idCri.delayMs >= 0) {
      Thread.sleep(idCri.delayMs);
    }
    return result;
  }

  /**
   * Wraps the part's service parameters in a "PARAMS" DRO and runs the service, or reuses a cached
   * response. It then reads the named parameters from the response's first data and concatenates
   * their text values.
   */
  private static String executeCriterionPart(DDOIdentCriterionPart idPrt,
                                             Zengine zengine, HashMap<Object, Object> identMap) throws CouldNotIdentifyVariantException, InterruptedException {
    try {
      DDOIdentServicecall sCall = idPrt.servicecall;
      Set<Map.Entry<String, Object>> identParam = sCall.parameters.entrySet();
      DRO dro = new DRO("PARAMS"); //$NON-NLS-1$
      for (Map.Entry<String, Object> paramEntry : identParam) {
        DRO droInner = new DRO(paramEntry.getKey(), paramEntry.getValue());
        dro.addChild(droInner);
      }
      EcuResults response = null;
      // Equality of this cache key depends on equal request names and equal parameter DROs.
      ServiceRequestBuffer serRequBuff = new ServiceRequestBuffer(sCall.serviceRequest, dro);

      // The service is looked up even on a cache hit, but it is only run on a miss.
      Service serReq = zengine.getEcu().getVariant().getService(sCall.serviceRequest);
      if (!identMap.containsKey(serRequBuff)) { // check if the servicerequest is already excecuted
        response = serReq.runWithData(dro);
        // This wait uses partNumber as milliseconds, and it happens only after a real ECU call,
        // not on a cache hit.
        if (idPrt.partNumber != null && idPrt.partNumber >= 0) {
          Thread.sleep(idPrt.partNumber);
        }
        identMap.put(serRequBuff, response);
      } else {
        response = (EcuResults) identMap.get(serRequBuff);
      }

      List<String> prmlist = sCall.parameterList;

      // An empty parameter list gives "" even though the service has already run, so
      // buildCriterionString adds nothing for this part.
      if (prmlist.size() == 0) {
        return "";
      }

      StringBuilder ident = new StringBuilder();
      /* Retrieve data using the result processor */
      DRO responseDRO = response.getFirstData();
      for (int i = 0; i < prmlist.size(); i++) {

        // A parameter that is not found (DRO.NIL) adds an empty value. A found parameter that has
        // children is treated as null and triggers the exception below.
        DRO parameter = responseDRO.findDescendant(prmlist.get(i));
        String value = "";
        if (!parameter.equals(DRO.NIL)) {
          Object parameterObject;
          if ((parameter.children == null ? 0 : parameter.children.size()) > 0) {
            parameterObject = null;
          } else {
            parameterObject = parameter.value;
          }
          if (parameterObject instanceof BigInteger) {
            value = ((BigInteger) parameterObject).toString().toUpperCase();

          } else if (parameterObject instanceof String) {
            value = (String) parameterObject;
          } else {
            throw new CouldNotIdentifyVariantMissingParameterException(
                    "Unsupported paramter: \"" //$NON-NLS-1$
                            + (parameterObject == null ? "null" : parameterObject.getClass().getName()) //$NON-NLS-1$
                            + "\" at DRO response, not included at response parsing!"); //$NON-NLS-1$
          }
        }
        ident.append(value);
        // partName is appended after the values at even indexes only. For example, values "1", "2"
        // and "3" with partName "." give "1.23.".
        if (i % 2 == 0) {
          String partname = idPrt.partName;
          if (partname != null) {
            ident.append(partname);
          }
        }
      }
      // This delay runs on every call, including cache hits.
      Thread.sleep(sCall.delayAfterMs);
      return ident.toString();
    } catch (ZengineException e) {
      // An engine failure drops only this part. The caller gets "" and the criterion goes on
      // without it.
      logger.warn("Could not process criterion part " + idPrt, e);
      return "";
    } catch (Exception e) {
      // EcuException reaches here undeclared from the callees
      if (e instanceof EcuException) {
        throw new CouldNotIdentifyVariantException("Could not process criterion part " + idPrt, e);
      }
      // Other exceptions, such as InterruptedException from the sleeps, are rethrown unchanged.
      throw e;
    }
  }
}
