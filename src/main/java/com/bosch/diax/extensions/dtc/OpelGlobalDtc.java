/*
 * Reads an ECU's trouble codes and resolves each one to a described Dtc. Each code is looked up
 * first in the ECU's own trouble-code table, then in a brand-specific global database, then in the
 * other brand's data. The constructor loads at most one global database: the Volvo one when any
 * brand entry of the ECU is "volvo", otherwise the Opel one. When freeze frames are configured,
 * getTemplateDtcs also reads failure records and fills statusByCode and symptomByCode.
 * readFreezeFrames and readFreezeFrame depend on those maps, so they find nothing for a DTC until
 * getTemplateDtcs has run.
 */
package com.bosch.diax.extensions.dtc;

import com.bosch.diax.darth.Darth;
import com.bosch.diax.darth.DarthModelVersionException;
import com.bosch.diax.darth.DarthUtil;
import com.bosch.diax.darth.ecu.DarthGlobalDataImpl;
import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.av.DDOActualValue;
import com.bosch.diax.darth.model.ecu.dtc.DDODynamicDTCCondition;
import com.bosch.diax.darth.model.ecu.dtc.DDOReadDTC;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.darth.model.ecu.dtc.GlobalDTCDataType;
import com.bosch.diax.darth.model.ecu.info.DDOBrandInfoEntry;
import com.bosch.diax.darth.model.ecu.service.DDOFreezeFrameServiceCall;
import com.bosch.diax.darth.model.ecu.service.DDOServiceCall;
import com.bosch.diax.database.DiaxSqliteDatabaseException;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.DtcStatus;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.api.df.ActualValueDiagnosticFunction;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.base.impl.ByteEcuAddress;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.dtctemplates.AbstractFreezeFrameDtcTemplate;
import com.bosch.diax.divaa.impl.dtctemplates.ConvertDtcBytesToObdHexDec;
import com.bosch.diax.divaa.impl.dtctemplates.DtcJ2012Converter;
import com.bosch.diax.divaa.impl.dtctemplates.FreezeFrameDataImpl;
import com.bosch.diax.divaa.impl.dtctemplates.FreezeFrameDataValueImpl;
import com.bosch.diax.divaa.impl.util.LengthFromResponseName;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.filestore.FileStore;
import com.bosch.diax.filestore.FileStoreEntry;
import com.bosch.diax.filestore.FileStoreResource;
import com.bosch.diax.pdu.comlink.api.EcuResponse;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpelGlobalDtc extends AbstractFreezeFrameDtcTemplate
{
  private static final Logger logger = LoggerFactory.getLogger(OpelGlobalDtc.class);
  /**
   * Maps an OBD-formatted code to the DTC_STATUS of its failure record as unpadded lowercase hex.
   * readFreezeFrames uses it as a gate, and readFreezeFrame sends the value as
   * failureRecordNumber.
   */
  private HashMap statusByCode;
  /**
   * Maps an OBD-formatted code to the DTC_SYMPTOM of its failure record as unpadded lowercase hex;
   * readFreezeFrame sends it as DTCFailureTypeByte.
   */
  private HashMap symptomByCode;
  /**
   * At most one of the two global data fields is set; while a field is null, lookups for its brand
   * go to the base class's getTroubleCodeOfType and getDynamicConditionValue.
   */
  private DarthGlobalDataImpl opelGlobalData;
  private DarthGlobalDataImpl volvoGlobalData;

  public OpelGlobalDtc(DivaaVariantImpl variant, Application application, EcuContainer ecuContainer)
  {
    super(variant, application, ecuContainer);
    this.statusByCode = new HashMap();
    this.symptomByCode = new HashMap();
    this.opelGlobalData = null;
    this.volvoGlobalData = null;
    // Loading errors are only logged, so construction succeeds even when neither database opens.
    loadGlobalData(ecuContainer, application);
  }

  private void loadGlobalData(EcuContainer ecuContainer, Application application)
  {
    boolean isVolvo = false;
    FileStore fileStore = application.getStore();
    // Decides the brand: a single case-insensitive "volvo" entry is enough, and the scan stops
    // there.
    Iterator brandIterator = ecuContainer.getEcuInfo().brandInfos.iterator();
    while (brandIterator.hasNext())
    {
      DDOBrandInfoEntry ddoBrandInfoEntry = (DDOBrandInfoEntry)brandIterator.next();
      if (!("volvo".equalsIgnoreCase(ddoBrandInfoEntry.brand))) {
        continue;
      }
      isVolvo = true;
      break;
    }

    FileStoreEntry fileStoreEntry = fileStore.getEntry("dtc_global");
    if (isVolvo)
      try {
        FileStoreResource fileStoreResource = fileStoreEntry.child("volvo_dtc_template.dat").open();
        Darth d = DarthUtil.open(fileStoreResource.getFile());
        fileStoreResource.close();
        // Gives the model an empty global data object if it has none, so the field is non-null
        // whenever the file opened.
        if (d.globalData == null) {
          d.globalData = new DarthGlobalDataImpl(d.connectionHandler);
        }
        this.volvoGlobalData = d.globalData;
      }
      catch (IOException ex) {
        logger.error("OpelGlobalDtc template - Global DTC data base (dtc_global/volvo_dtc_template.dat) not found");
      } catch (DarthModelVersionException ex) {
        logger.error("OpelGlobalDtc template - Error in darth data version");
      }
      catch (DiaxSqliteDatabaseException ex) {
        logger.error("OpelGlobalDtc template - Could not open global DTC data base (dtc_global/volvo_dtc_template.dat)");
      }
    else
      try {
        FileStoreResource fileStoreResource = fileStoreEntry.child("ope_dtc_template.dat").open();
        Darth d = DarthUtil.open(fileStoreResource.getFile());
        fileStoreResource.close();
        if (d.globalData == null) {
          d.globalData = new DarthGlobalDataImpl(d.connectionHandler);
        }
        this.opelGlobalData = d.globalData;
      }
      catch (IOException ex) {
        logger.error("OpelGlobalDtc template - Global DTC data base (dtc_global/ope_dtc_template.dat) not found");
      } catch (DarthModelVersionException ex) {
        logger.error("OpelGlobalDtc template - Error in darth data version");
      }
      catch (DiaxSqliteDatabaseException ex)
      {
        logger.error("OpelGlobalDtc template - Could not open global DTC data base (dtc_global/ope_dtc_template.dat)");
      }
  }

  @Override
  @SneakyThrows
  final public ArrayList getTemplateDtcs()
  {
    // The two status names may be empty strings, in which case getStatusText yields no status key.
    String dtcLoopName = requireTemplateVariable("DTA_SER_LOOPNAME");
    String dtcByteName = requireTemplateVariable("DTA_SER_DTC_BYTE_NAME");
    String dtcSymptomByteName = requireTemplateVariable("DTA_SER_DTC_SYMPTOM_BYTE_NAME");
    String statusText1 = requireTemplateVariable("DTA_SER_STATUSNAME_1");
    String statusText2 = requireTemplateVariable("DTA_SER_STATUSNAME_2");

    List<EcuResult> dtcResults = readDtcResults();

    ArrayList dtcs = new ArrayList();

    for (EcuResult result : dtcResults) {
      // A single failed ECU result aborts the whole read; SneakyThrows lets the checked exception
      // pass undeclared.
      if (result.isFailure()) {
        throw new NegativeResponseException(
          "Negative response at " + OpelGlobalDtc.class.getSimpleName() + " template", 
          result.negResponseInfoList, 
          result.data != null ? result.data : DRO.getNil());
      }

      // Each child of the loop node is one DTC record.
      for (DRO dtcBlock : (result.data != null ? result.data : DRO.getNil()).findDescendant(dtcLoopName).getChildren()) {
        BigInteger code = null;
        DRO ageingDRO = null;
        String statusTextKey1 = null;
        String statusTextKey2 = null;

        code = dtcBlock.findDescendant(dtcByteName).getBigInteger();
        // A code of zero marks an empty slot and is skipped.
        if (code.intValue() == 0) continue;

        ageingDRO = dtcBlock.findDescendant(dtcSymptomByteName);
        BigInteger ageingNum = ageingDRO.getBigInteger();

        // The symptom byte becomes two uppercase hex digits, for example 26 gives "1A"; a missing
        // value gives "00". This string is the key for the ageing lookup below.
        int i = (ageingNum != null) ? ageingNum.intValue() : 0;
        String dtcSymptomCode = String.format("%02X", new Object[] { Integer.valueOf(i) });

        statusTextKey1 = getStatusText(dtcBlock, statusText1);
        statusTextKey2 = getStatusText(dtcBlock, statusText2);

        // For example, code 4660 gives "1234" in HEX mode and "4660" in decimal mode.
        String errorCode = formatDtcCode(getTemplateVariable("DTA_COMP_DTC_COMPARISON"), code);
        DDOTroubleCode troubleCode = getTroubleCode(errorCode);
        // Lookup order: ECU table, then Volvo global data, then Opel global data.
        if (troubleCode == null)
        {
          if (this.volvoGlobalData != null)
            troubleCode = this.volvoGlobalData.getTroubleCode(errorCode, GlobalDTCDataType.VOLVO);
          else troubleCode = getTroubleCodeOfType(errorCode, GlobalDTCDataType.VOLVO);
          if (troubleCode == null)
          {
            if (this.opelGlobalData != null)
              troubleCode = this.opelGlobalData.getTroubleCode(errorCode, GlobalDTCDataType.OPEL);
            else troubleCode = getTroubleCodeOfType(errorCode, GlobalDTCDataType.OPEL);
          }
          // If DTA_BOOL_DISPLAY_UNKNOWN_DTC is set, the record ends here and is added as an
          // unknown Dtc only when the flag is true. If the variable is absent, control falls
          // through, a status is built, but no Dtc is added because troubleCode is still null.
          if (troubleCode == null)
          {
            String displayUnknownDtc = getTemplateVariable("DTA_BOOL_DISPLAY_UNKNOWN_DTC");

            if (displayUnknownDtc != null) {
              boolean display = Boolean.valueOf(displayUnknownDtc).booleanValue();

              if (display) {
                String unknownCode = formatDtcCode(getTemplateVariable("DTA_COMP_UNKNOWN_DTC_DISPLAY"), code);

                Dtc dtc = new Dtc(unknownCode, null, null, null, false);

                logger.isDebugEnabled();
                dtcs.add(dtc);
              }
              continue;
            }
          }
        }

        // Ageing threshold: an exact symptom match, else the wildcard "XX" condition, first in
        // Volvo data, then in Opel data if nothing was found.
        Integer ageingThreshold = null;
        if (this.volvoGlobalData != null) {
          DDODynamicDTCCondition con = this.volvoGlobalData.getDynamicCondition(dtcSymptomCode, GlobalDTCDataType.VOLVO);
          if (con != null) {
            ageingThreshold = con.threshold;
          }
          else {
            con = this.volvoGlobalData.getDynamicCondition("XX", GlobalDTCDataType.VOLVO);
            if (con != null)
              ageingThreshold = con.threshold;
          }
        }
        else {
          ageingThreshold = getDynamicConditionValue(dtcSymptomCode, GlobalDTCDataType.VOLVO);
        }

        if (ageingThreshold == null) {
          if (this.opelGlobalData != null) {
            DDODynamicDTCCondition con = this.opelGlobalData.getDynamicCondition(dtcSymptomCode, GlobalDTCDataType.OPEL);
            if (con != null) {
              ageingThreshold = con.threshold;
            }
            else {
              con = this.opelGlobalData.getDynamicCondition("XX", GlobalDTCDataType.OPEL);
              if (con != null)
                ageingThreshold = con.threshold;
            }
          }
          else {
            ageingThreshold = getDynamicConditionValue(dtcSymptomCode, GlobalDTCDataType.OPEL);
          }
        }

        String key = null;
        if (ageingThreshold != null) {
          // A threshold such as 5 becomes the text key "@5"; with no threshold the key stays null.
          key = "@" + ageingThreshold;
        }

        TextValueImpl agingVal = TextHelper.createTextValue(this.application, this.ecuContainer, key);
        TextValueImpl status1Val = TextHelper.createTextValue(this.application, this.ecuContainer, statusTextKey1);
        TextValueImpl status2Val = TextHelper.createTextValue(this.application, this.ecuContainer, statusTextKey2);

        DtcStatus status = new DtcStatus(agingVal, status1Val, status2Val);
        if (troubleCode != null) {
          TextValueImpl description1 = TextHelper.createTextValueWithNumber(this.application, this.ecuContainer, "@" + troubleCode.major, troubleCode.high);

          TextValueImpl description2 = TextHelper.createTextValueWithNumber(this.application, this.ecuContainer, "@" + troubleCode.minor, troubleCode.low);

          // The physical code is the raw code in decimal; readFreezeFrame parses it back with new
          // BigInteger.
          Dtc newDtc = new Dtc(troubleCode.subtype, description1, description2, null, code.toString(), true);

          logger.isDebugEnabled();
          newDtc.status = status;

          dtcs.add(newDtc);
        }
      }
    }

    // Failure records are read only after all DTCs are built, and only when freeze frames are
    // configured and the service exists.
    if (hasFailureRecordData()) {
      Service s = this.variant.getService("SER_Read_Failure_Record_Data");
      if (s != null) {
        loadFailureRecords(s);
      }
    }

    return dtcs;
  }

  @SneakyThrows
  public final void loadFailureRecords(Service serviceName) {
    // The service runs with an empty PARAMS request, and only the first result is used.
    EcuResults ecuResults = serviceName.runWithData(new DRO("PARAMS"));
    EcuResult ecuResult = ecuResults.results.size() == 0 ? null : ecuResults.results.get(0);

    DRO data = ecuResult.data != null ? ecuResult.data : DRO.getNil();
    DRO loopData = data.findDescendant("LoopForDTC");
    List failures = loopData.getChildren();
    for (Iterator i = failures.iterator(); i.hasNext(); ) {
      DRO failure = (DRO)i.next();
      DRO dtcCodeDro = failure.findDescendant("DTC_CODE");
      DRO statusDro = failure.findDescendant("DTC_STATUS");
      DRO symptomDro = failure.findDescendant("DTC_SYMPTOM");
      // Keys always use OBD formatting, whatever DTA_COMP_DTC_COMPARISON says.
      String errorCode = formatDtcCode("OBD", dtcCodeDro.getBigInteger());
      // toString(16) gives lowercase hex without padding, for example 10 becomes "a".
      this.statusByCode.put(errorCode, statusDro.getBigInteger().toString(16));
      this.symptomByCode.put(errorCode, symptomDro.getBigInteger().toString(16));
    }
  }

  /**
   * Null or "OBD" selects the J2012 OBD code; "HEX" gives four uppercase hex digits from the int
   * value; any other mode gives the decimal int value.
   */
  private static String formatDtcCode(String comparison, BigInteger dtcByteNumValue) {
    String errorCode = null;
    if ((comparison == null) || (comparison.compareTo("OBD") == 0)) {
      errorCode = DtcJ2012Converter.toObdCode(dtcByteNumValue.intValue());
    }
    else if (comparison.compareTo("HEX") == 0) {
      errorCode = String.format("%04X", new Object[] { Integer.valueOf(dtcByteNumValue.intValue()) });
    }
    else {
      errorCode = String.valueOf(dtcByteNumValue.intValue());
    }

    return errorCode;
  }

  /**
   * Returns null for an empty status name. Otherwise it builds a key such as "STATUS_1_08" for
   * byte 8 and returns the variant parameter stored under it, which may itself be null.
   */
  private String getStatusText(DRO dro, String statusText) {
    String statusTextKey = null;
    if (statusText.compareTo("") != 0) {
      BigInteger byteNumValue = dro.findDescendant(statusText).getBigInteger();
      int i = byteNumValue.intValue();
      String statusCode = String.format("%02X", new Object[] { Integer.valueOf(i) });
      String key = statusText + "_" + statusCode;
      statusTextKey = this.variant.getParameter(key);
    }

    return statusTextKey;
  }

  /**
   * Returns an empty list for an unknown DTC, when no freeze frames are configured, or when the
   * DTC has no failure record. Otherwise it returns one freeze frame for each configured
   * freeze-frame service, in the configured order.
   */
  @Override
  final public ArrayList readFreezeFrames(Dtc dtc) throws FunctionException, ZengineException {
    ArrayList ffList = new ArrayList();
    if ((!(dtc.known)) || (!(hasFailureRecordData())) || 
      (!(this.statusByCode.containsKey(dtc.errorCode)))) {
      logger.isDebugEnabled();
    }
    else {
      for (DDOFreezeFrameServiceCall service : this.readDtc.freezeFrames) {
        EcuResults result = readFreezeFrame(service, dtc);
        EcuResult ecuResult = result.results.size() == 0 ? null : result.results.get(0);

        TextValueImpl description = TextHelper.createTextValue(this.application, this.ecuContainer, String.valueOf(service.serviceName));

        ArrayList values = toFreezeFrameValues(result);
        // The ECU address comes from the first result's response, or NONE when there is none.
        FreezeFrameDataImpl freezeFrame = new FreezeFrameDataImpl(ecuResult != null && ecuResult.ecuResponse != null ? ecuResult.ecuResponse.ecuAddress : ByteEcuAddress.NONE, dtc, values, description);

        ffList.add(freezeFrame);
      }
    }
    return ffList;
  }

  /**
   * True only when the variant's read-DTC definition exists and lists at least one freeze frame.
   */
  private boolean hasFailureRecordData() {
    String name = this.variant.getName();
    DDOReadDTC dDOReadDTC = this.variant.getImpl().getEcuContainer().getReadDtc(name);
    return ((dDOReadDTC != null) && (dDOReadDTC.freezeFrames != null) && (dDOReadDTC.freezeFrames.size() > 0));
  }

  /**
   * Only FF_ARRAY children are decoded. Their elements form a byte stream of records: a two-byte
   * big-endian PID followed by as many data bytes as the matching actual value's response length.
   * For example, bytes 0x12 0x34 give PID "1234".
   */
  @Override
  public final ArrayList toFreezeFrameValues(EcuResults result) throws FunctionException, ZengineException
  {
    ArrayList values = new ArrayList();

    EcuResult ecuResult = result.results.size() == 0 ? null : result.results.get(0);

    DRO root = ecuResult != null && ecuResult.data != null ? ecuResult.data : DRO.getNil();

    for (DRO service : root.getChildren()) {
      if (service.name.equals("FF_ARRAY")) {
        int ffSize = service.getChildren().size();

        List serviceChildren = service.getChildren();
        // At least two bytes must remain to read a PID; otherwise decoding of this array ends.
        int i = 0; for (int ffChildSize = serviceChildren.size(); i < ffSize; ++i) {
          if (i + 1 >= ffChildSize)
          {
            break;
          }

          int pidCode = readByteAt(i, serviceChildren) << 8;
          // The pre-increment leaves i on the PID's low byte, so the data loop below starts with
          // the next byte.
          Number pid = Integer.valueOf(pidCode + readByteAt(++i, serviceChildren));

          String strPid = String.format("%04x", new Object[] { pid }).toUpperCase();

          List<DDOActualValue> actValues = this.variant.getImpl().getEcuContainer().getActualValues(this.variant.getName());
          boolean foundActualValue = false;
          DDOActualValue foundActVal = null;

          // The first actual value whose PID property, in upper- or lowercase spelling, equals the
          // PID wins.
          for (Iterator avIterator = actValues.iterator(); avIterator.hasNext(); ) { DDOActualValue av = (DDOActualValue)avIterator.next();
            DDOServiceCall sc = av.serviceCall;
            if ((((sc.properties.containsKey("PID")) && (sc.properties.get("PID").equals(strPid))) || ((sc.properties.containsKey("PID".toLowerCase())) && (sc.properties.get("PID".toLowerCase()).equals(strPid)))))
            {
              foundActualValue = true;
              foundActVal = av;
              break;
            }
          }
          // An unknown PID ends decoding of the array, because the length of its record cannot be
          // known.
          if (!(foundActualValue)) {
            break;
          }
          DDOActualValue av = foundActVal;
          DDOServiceCall sc = av.serviceCall;
          Service actualService = this.variant.getImpl().getService(av.serviceCall.shortName);

          int dataLength = LengthFromResponseName.getLength(sc.longName);

          int byteIndex = 0;

          // rebuild a positive response (0x62, PID high byte, PID low byte, data bytes) for the actual value's service
          boolean readEnough = true;
          ByteArray data = new ByteArray();
          data.setByte(byteIndex++, 98);
          data.setByte(byteIndex++, pid.intValue() >> 8 & 0xFF);
          data.setByte(byteIndex++, pid.intValue() & 0xFF);
          // A record cut short by the end of the array is dropped.
          for (int j = 0; j < dataLength; ++j) {
            ++i;
            if (i >= serviceChildren.size()) {
              readEnough = false;
              break;
            }
            data.setByte(byteIndex++, readByteAt(i, serviceChildren));
          }

          if (readEnough) {
            // The rebuilt response is parsed by the actual value's own service, then handed to the
            // registered ActualValue, which supplies the name, description, unit and number.
            EcuResult subResult = actualService.parseResponse(new EcuResponse(ecuResult.ecuResponse != null ? ecuResult.ecuResponse.ecuAddress : ByteEcuAddress.NONE, data));

            EcuResults subResults = new EcuResults();
            subResults.results.add(subResult);
            ActualValueDiagnosticFunction actValFunc = this.variant.getFunction(ActualValueDiagnosticFunction.class);

            ActualValue val = actValFunc.findActualValue(av.name);
            val.processResults(subResults);
            FreezeFrameDataValueImpl value = new FreezeFrameDataValueImpl(val.getName(), val.getDescription(), val.getUnit(), val.getNumericValue());

            values.add(value);
          }
        }
      }

    }

    return values;
  }

  /**
   * Each element wraps a "data" node that holds a single byte value.
   */
  private static int readByteAt(int i, List<DRO> serviceChildren) {
    DRO byteChild = serviceChildren.get(i).findDescendant("data");
    return byteChild.getBigInteger().intValue();
  }

  /**
   * Builds the request from the freeze-frame service's properties. A key matches when it is a
   * suffix of "DTC_CODE", "failureRecordNumber" or "DTCFailureTypeByte". These keys take the
   * physical code as four-digit hex, the stored status and the stored symptom; every other key
   * passes its configured value through unchanged.
   */
  @Override
  @SneakyThrows
  public final EcuResults readFreezeFrame(DDOFreezeFrameServiceCall service, Dtc dtc) throws FunctionException {
    String serviceName = service.shortName;
    Set properties = service.properties.entrySet();

    DRO serviceRequestData = new DRO("PARAMS");

    for (Iterator propertyIterator = properties.iterator(); propertyIterator.hasNext(); ) { Map.Entry property = (Map.Entry)propertyIterator.next();
      if ("DTC_CODE".endsWith((String)property.getKey())) {
        String dtcCodeHex = ConvertDtcBytesToObdHexDec.formatDtcValue("HEX", new BigInteger(dtc.physicalCode), 4);

        serviceRequestData.addChild(new DRO((String)property.getKey(), dtcCodeHex));
      } else if ("failureRecordNumber".endsWith((String)property.getKey())) {
        serviceRequestData.addChild(new DRO((String)property.getKey(), this.statusByCode.get(dtc.errorCode)));
      } else if ("DTCFailureTypeByte".endsWith((String)property.getKey())) {
        serviceRequestData.addChild(new DRO((String)property.getKey(), this.symptomByCode.get(dtc.errorCode)));
      }
      else {
        serviceRequestData.addChild(new DRO((String)property.getKey(), property.getValue()));
      }
    }

    Service s = this.variant.getService(serviceName);

    EcuResults results = s.runWithData(serviceRequestData);
    EcuResult result = results.results.size() == 0 ? null : results.results.get(0);

    // An empty result list is turned into a FunctionException; a present result is returned
    // without checking for failure.
    if (result == null) {
      throw new FunctionException("Read DTC failed. No answer for the ECU.");
    }

    return results;
  }

  /**
   * Exposes the read-DTC definition held by the base template.
   */
  public final DDOReadDTC getReadDtc()
  {
    return this.readDtc;
  }
}
