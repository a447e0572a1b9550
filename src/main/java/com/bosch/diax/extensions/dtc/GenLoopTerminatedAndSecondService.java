/*
 * Reads trouble codes from a response whose loop of DTC records may be split, fetching further
 * records through a second configured service until the count announced in the first response is
 * reached. getTemplateDtcs takes the first response and checks its count node, then calls
 * requestLoopElements, which appends each later response's loop children to the first response's
 * loop node. Each non-zero record is matched against the trouble-code table, first with its
 * symptom suffix and then without, and turned into a Dtc by createDtc, which tries
 * createExtendedDtc when freeze frames are enabled. getStatusByteText maps a symptom value to text
 * through the read definition's status-byte entries.
 */
package com.bosch.diax.extensions.dtc;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.dtc.DDOStatusByte;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.DtcStatus;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.dtctemplates.AbstractFreezeFrameDtcTemplate;
import com.bosch.diax.divaa.impl.dtctemplates.ConvertDtcBytesToObdHexDec;
import com.bosch.diax.divaa.impl.dtctemplates.DtcTemplateException;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.divaa.zengine.api.Service;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 ***********************************************************************************************************************
 * This Class is for reading the DTC only for looptype DTA_DTC_GEN_LOOP_TERMINATED_AND_SECOND_SERVICE.
 * Read DTCs by using a global service
 ***********************************************************************************************************************
 */
public class GenLoopTerminatedAndSecondService extends AbstractFreezeFrameDtcTemplate
{

  /**
   * Created per instance from the runtime class, so entries are logged under the concrete
   * template's name.
   */
  private Logger logger = LoggerFactory.getLogger(this.getClass());

  /**
   * The Constructor of this class for initializing @param variant Divaa Variant Impl
   *
   * @param application the application
   * @param ecuContainer the ecu container
   */
  public GenLoopTerminatedAndSecondService(DivaaVariantImpl variant, Application application, EcuContainer ecuContainer) {
    super(variant, application, ecuContainer);
  }

  /**
   ***********************************************************************************************************************
   * This method is to read the DTC for the looptype DTA_DTC_GEN_LOOP_TERMINATED_AND_SECOND_SERVICE
   ***********************************************************************************************************************
   */
  @SuppressWarnings("unchecked")
  @Override
  public final ArrayList<Dtc> getTemplateDtcs() throws DtcTemplateException
  {
    // Records are handled in response order, and only records that yield a Dtc are added;
    // zero-valued records and unmatched records that are not displayed leave no entry.
    ArrayList<Dtc> loopDtc = new ArrayList<Dtc>();
    EcuResult result = this.readDtcResult();

    // All eight variables are required up front, so a missing one stops the read before any record
    // is examined; the optional ones fetched further down use getTemplateVariable and may be null.
    String dTCComparison = requireTemplateVariable("DTA_COMP_DTC_COMPARISON");
    String displayUnknownDTC = requireTemplateVariable("DTA_COMP_UNKNOWN_DTC_DISPLAY");
    String tagDTCByte = requireTemplateVariable("DTA_SER_DTC_BYTE_NAME");
    String minNumOfDtcs = requireTemplateVariable("DTA_SER_NUMBER_OF_DTC_BYTE");
    String boolDisplayUnknownDTC = requireTemplateVariable("DTA_BOOL_DISPLAY_UNKNOWN_DTC");
    String tagDTCLoopName = requireTemplateVariable("DTA_SER_LOOPNAME");
    String secondDtcServiceAlias = requireTemplateVariable("DTA_REQ_SECOND_DTC_SERVICE");
    String statusByte = requireTemplateVariable("DTA_SER_STATUS_BYTE_NAME");

    DRO nil = DRO.getNil();

    // The count node must exist and carry a value; otherwise the else branch logs and throws, so
    // no partial list is ever returned.
    if( !((result.data != null ? result.data : nil).findDescendant(minNumOfDtcs).equals(DRO.NIL)) &&
        ((result.data != null ? result.data : nil).findDescendant(minNumOfDtcs).value != null))
    {
      BigInteger minimumNumberOfDTCs = (result.data != null ? result.data : nil).findDescendant(minNumOfDtcs).getBigInteger();
      // Returns the first response's loop node with records from the second service appended,
      // holding at least the announced count, so the index loop below can read positions 0 to
      // count-1.
      DRO dtcLoopData = this.requestLoopElements(secondDtcServiceAlias, tagDTCLoopName, result, minNumOfDtcs);
      String elementDTCFreezeFrame = getTemplateVariable("DTA_SER_DTC_FOR_FF");
      String elementSymptomByte = getTemplateVariable("DTA_SER_SYMPTOM_BYTE_NAME");
      // trcIndex counts added DTCs only and is handed to createDtc as the index for extended
      // codes, while elementIndex walks every record, including skipped zeros.
      int trcIndex = 0;
      int elementIndex = 0;
      while (elementIndex < minimumNumberOfDTCs.intValue())
      {
        DRO dtcLoopElement = dtcLoopData.getChildren().get(elementIndex);
        DRO dtcNode = dtcLoopElement.findDescendant(tagDTCByte);
        // A record without the DTC byte aborts the whole read rather than being skipped.
        if( dtcNode.equals(DRO.NIL) || dtcNode.value == null)
        {
          logger.error("RESPONSE_ELEMENT_FOR_DTC_BYTE attribute not found in positive response");
          throw new DtcTemplateException("Could not Read DTC as RESPONSE_ELEMENT_FOR_DTC_BYTE attribute not found");
        }
        BigInteger dtcByteDataValue = dtcNode.getBigInteger();
        String symptomByte = "";
        // When the symptom element is configured, its value becomes hex text of width 2; otherwise
        // symptomByte stays empty, which still shapes the lookup key built below.
        if( elementSymptomByte != null && !"".equals(elementSymptomByte) )
        {
          DRO symptomNode = dtcLoopElement.findDescendant(elementSymptomByte);
          int symptomByteFormatValue = 2;
          symptomByte = ConvertDtcBytesToObdHexDec.formatDtcValue("HEX", symptomNode.getBigInteger(), symptomByteFormatValue);

        }
        // The freeze-frame value defaults to the DTC value itself and is replaced by the
        // configured freeze-frame element's value when that variable is non-empty; createDtc
        // stores it as the physical code.
        BigInteger freezeFrame = dtcByteDataValue;
        DRO freezeFrameNode = dtcLoopElement.findDescendant(elementDTCFreezeFrame);
        if( elementDTCFreezeFrame != null && !"".equals(elementDTCFreezeFrame) )
        {
          freezeFrame = freezeFrameNode.getBigInteger();
        }
        // A DTC value of zero marks an empty slot and produces nothing, not even an unknown-code
        // entry.
        if( !(BigInteger.ZERO).equals(dtcByteDataValue) )
        {
          String statusStaticSporadicBit = getTemplateVariable("DTA_SER_STATUS_STATIC_SPORADIC_BYTE_NAME");
          String statusErrorPresentBit = getTemplateVariable("DTA_SER_STATUS_ERROR_PRESENT_BYTE_NAME");
          String statusByteValue = null;
          String statusStaticSporadicBitValue = null;
          String statusErrorPresentBitValue = null;
          // The status text is chosen by threshold: a status value above 39 reads the variant
          // parameter named statusByte + "_01", and any other value reads statusByte + "_00". For
          // example, 40 gives "_01" and 39 gives "_00".
          if(!("").equals(statusByte)){
            if ((dtcLoopElement.findDescendant(statusByte)).getBigInteger().intValue() > 39) {
              statusByteValue = variant.getParameter(statusByte + "_01");
            } else{
              statusByteValue = variant.getParameter(statusByte + "_00");
            }
          }

          // For both bit lookups, the bit's value is formatted as hex of width 2 and appended to
          // the variable's name with an underscore to form the parameter name; an empty variable
          // leaves that value null.
          if(!("").equals(statusStaticSporadicBit)){
            String formatDtcNumber = ConvertDtcBytesToObdHexDec.formatDtcValue("HEX", dtcLoopElement.findDescendant(statusStaticSporadicBit).getBigInteger(), 2);
            statusStaticSporadicBitValue = variant.getParameter(statusStaticSporadicBit + "_" + formatDtcNumber);
          }

          if(!("").equals(statusErrorPresentBit)){
            String formatDtcNumber = ConvertDtcBytesToObdHexDec.formatDtcValue("HEX", dtcLoopElement.findDescendant(statusErrorPresentBit).getBigInteger(), 2);
            statusErrorPresentBitValue = variant.getParameter(statusErrorPresentBit + "_" + formatDtcNumber);
          }
          TextValueImpl statusByteText = TextHelper.createTextValue(application, ecuContainer, statusByteValue);
          TextValueImpl statusStaticSporadicBitText = TextHelper.createTextValue(application, ecuContainer, statusStaticSporadicBitValue);
          TextValueImpl statusErrorPresentBitText = TextHelper.createTextValue(application, ecuContainer, statusErrorPresentBitValue);
          // The same DtcStatus is attached to either kind of matched Dtc; the unknown-code Dtc
          // built further down does not receive it.
          DtcStatus dtcStatus = new DtcStatus(statusByteText, statusStaticSporadicBitText, statusErrorPresentBitText);

          // Two lookup keys are built, one with the symptom suffix and one without. In decimal
          // mode, a value of 4660 with symptom text S gives "4660_S" and "4660", and with no
          // symptom element configured the first key becomes "4660_". In HEX mode the four-wide
          // hex form replaces the decimal digits in both keys.
          String dtcNumber = dtcByteDataValue.toString();
          String dtcNumber2 = dtcByteDataValue + "_" + symptomByte;
          if( "HEX".equals(dTCComparison) )
          {
            int formatDtcByteValue = 4;
            dtcNumber = ConvertDtcBytesToObdHexDec.formatDtcValue(dTCComparison, dtcByteDataValue, formatDtcByteValue);
            dtcNumber2 = dtcNumber + "_" + symptomByte;
          }
          // The suffixed key takes precedence; the bare key is used only when the suffixed one
          // finds no trouble code.
          DDOTroubleCode element = this.getTroubleCode(dtcNumber2);
          DDOTroubleCode element2 = this.getTroubleCode(dtcNumber);

          if( element != null )
          {
            Dtc loopDtcElement = this.createDtc(element, trcIndex, freezeFrame);
            TextValueImpl faultPath = TextHelper.createTextValue(application, ecuContainer, "@" + element.major);
            TextValueImpl faultType = TextHelper.createTextValue(application, ecuContainer, "@" + element.minor);
            loopDtcElement.faultPath = faultPath;
            loopDtcElement.faultType = faultType;
            loopDtcElement.status = dtcStatus;
            if (logger.isDebugEnabled())
            {
            }
            
            loopDtc.add(loopDtcElement);
            trcIndex++;
          }else if(element2 != null && dtcNumber != null){
            Dtc loopDtcElement = this.createDtc(element2, trcIndex, freezeFrame);
            // Only the exact upper-case value TRUE enables this variant, where the fault path text
            // comes from the symptom's status-byte entry instead of the trouble code's major text.
            String useDynamicFaultType = getTemplateVariable("DTA_BOOL_USE_DYNAMIC_FEHLERART");
            TextValueImpl faultPath = null;
            if(useDynamicFaultType != null && !"".equals(useDynamicFaultType) && "TRUE".equals(useDynamicFaultType)){
                faultPath = getStatusByteText(symptomByte);
            } else{
              faultPath = TextHelper.createTextValue(application, ecuContainer, "@" + element2.major);
            }
            TextValueImpl faultType = TextHelper.createTextValue(application, ecuContainer, "@" + element2.minor);
            loopDtcElement.faultPath = faultPath;
            loopDtcElement.faultType = faultType;
            loopDtcElement.status = dtcStatus;
            if (logger.isDebugEnabled())
            {
            }
            
            loopDtc.add(loopDtcElement);
            trcIndex++;

          }
          else
          {
               Dtc loopDtcElement = null;
               TextValueImpl faultPath = null;
               // Unknown codes are listed only when DTA_BOOL_DISPLAY_UNKNOWN_DTC is TRUE in any
               // letter case, while the unknown-type flag must be exactly TRUE to add a fault path
               // from the symptom.
               String displayUnknownDTCType = getTemplateVariable("DTA_BOOL_DISPLAY_UNKNOWN_DTC_TYPE");
               if( "TRUE".equalsIgnoreCase(boolDisplayUnknownDTC) )
               {
                 if(displayUnknownDTCType != null && !"".equals(displayUnknownDTCType) && "TRUE".equals(displayUnknownDTCType)){
                 faultPath = getStatusByteText(symptomByte);
                 }
                int formatDtcValue = 4;
                // Formatted with the unknown-code display format at width 4, overwriting the
                // comparison key; the resulting Dtc carries no status and no fault type.
                dtcNumber = ConvertDtcBytesToObdHexDec.formatDtcValue(displayUnknownDTC, dtcByteDataValue, formatDtcValue);
                loopDtcElement = new Dtc(dtcNumber, faultPath, null, null, false);
                if (logger.isDebugEnabled())
                {
                }
                
              }
            // Null means unknown codes are not displayed, so the record is dropped and trcIndex
            // stays unchanged.
            if( loopDtcElement != null )
            {
              loopDtc.add(loopDtcElement);
              trcIndex++;
            }
            else
            {
              if (logger.isDebugEnabled())
              {

              }

            }
          }
        }// dtc received
        elementIndex++;
      }
      if (logger.isDebugEnabled())
      {
      }

    }
    else
    {
      logger.error("NUMBER_OF_DTC attribute not found in positive response");
      throw new DtcTemplateException("Could not Read DTC as NUMBER_OF_DTC attribute not found");
    }
    return loopDtc;
  }

  /**
   * Builds the Dtc for a matched trouble code, using its subtype as error code. With
   * DTA_BOOL_FREEZEFRAME set to TRUE in any case, it tries the extended form, falls back to a
   * plain Dtc when createExtendedDtc returns null, and records ffbyte as decimal text in
   * physicalCode. Otherwise it returns a plain Dtc without a physical code. The variable is
   * required, so an unset one throws.
   */
  private Dtc createDtc(DDOTroubleCode element,int trcIndex, BigInteger ffbyte) {
    Dtc loopDtcElement;
    String freezeFrameRequired = requireTemplateVariable("DTA_BOOL_FREEZEFRAME");
    String errorCode = element.subtype;
    if( "TRUE".equalsIgnoreCase(freezeFrameRequired) )
    {
      String physicalCode =  ffbyte.toString();
      loopDtcElement = this.createExtendedDtc(element, trcIndex);
      // createExtendedDtc can return null when its template variables are unset; a plain DTC
      // is used in that case.
      if( loopDtcElement == null )
      {
        loopDtcElement = new Dtc(errorCode, null, null, null, null, true);
      }
      loopDtcElement.physicalCode = physicalCode;

    }
    else
    {
      if (logger.isDebugEnabled())
      {
      }
      
      loopDtcElement = new Dtc(errorCode, null, null, null, null, true);

    }

    return loopDtcElement;
  }

  @SneakyThrows
  private DRO requestLoopElements(String dtcServiceAlias, String tagDTCLoopName, EcuResult result, String tagNumberOfLoops)
  {
    /*
     * This method would be entrusted to retrieve out all the sub elements
     * of LOOP TAG, requesting the second service until the expected
     * number of loop elements has been collected.
     */
    DRO nil = DRO.getNil();
    // The announced count is read again from the first response without a check, since the caller
    // has already verified that node.
    int lengthOfLoops = (result.data != null ? result.data : nil).findDescendant(tagNumberOfLoops).getBigInteger().intValue();
    String tagIncrement = getTemplateVariable("DTA_PAR_INCREMENT");
    // A configured increment name makes each request carry that parameter with a counter of 1, 2,
    // 3 and so on; without it, each request runs with the nil DRO.
    boolean incrementPar = tagIncrement != null;
    if( (result.data != null ? result.data : nil).findDescendant(tagDTCLoopName).equals(DRO.NIL) )
    {
      logger.error("DTC_LOOP attribute not found in positive response");
      throw new DtcTemplateException("Could not Read DTC as DTC_LOOP attribute not found");
    }
    else
    {
      DRO dtcLoopData = (result.data != null ? result.data : nil).findDescendant(tagDTCLoopName);
      // If the first response already holds the announced number of records, the loop never runs
      // and no second request is sent. Example: with 3 records present, a count of 7 and a second
      // service answering 2 records per call, calls with counters 1 and 2 bring the total to 5 and
      // then 7, and the loop stops.
      int elementCount = dtcLoopData.getChildren() == null ? 0 : dtcLoopData.getChildren().size();
      int incrementCounter = 1;
      // Each round appends whatever the response delivers; a response with an empty loop ends
      // the read with an exception.
      while (elementCount < lengthOfLoops)
      {
        Service dtcServiceToRead = variant.getService(dtcServiceAlias);
        DRO dtcIncrementPar = DRO.getNil();
        if( dtcServiceToRead != null )
        {
          if( incrementPar )
          {
            dtcIncrementPar = new DRO(tagIncrement, incrementCounter);
            incrementCounter++;
          }
          EcuResults response = dtcServiceToRead.runWithData(dtcIncrementPar);
          EcuResult positiveResult = null;
          // Only the first result of the response is examined; an empty result list counts as no
          // answer.
          positiveResult = (response.results.size() == 0) ? null : response.results.get(0);
          if( positiveResult == null )
          {
            logger.error("Read DTC failed. No answer for the second request.");
            throw new DtcTemplateException("Read DTC failed. No answer for the second request.");
          }
          else if( positiveResult.isFailure() )
          {
            // A negative response is wrapped with the service name, its negative-response info and
            // its data as the cause.
            throw new DtcTemplateException("Read DTC failed with negative response", new NegativeResponseException("Negative response at " + dtcServiceToRead.getName(),
                positiveResult.negResponseInfoList, positiveResult.data != null ? positiveResult.data : nil));
          }
          else
          {
        	DRO subElement = (positiveResult.data != null ? positiveResult.data : nil).findDescendant(tagDTCLoopName);
            if( subElement.equals(DRO.NIL) )
            {
              logger.error("Read DTC failed. No data in the loop element of second service");
              throw new DtcTemplateException("Read DTC failed. No data in the loop element of second service");
            }
            else
            {
              List<DRO> multipleSubElements = subElement.getChildren();
              int noOfSubElements = multipleSubElements.size();
              if( noOfSubElements == 0 )
              {
                logger.error("Read DTC failed. No data in the loop element of second service");
                throw new DtcTemplateException("Read DTC failed. No data in the loop element of second service");
              }
              // New records are appended as children of the first response's loop node, so the
              // returned node and result.data share the merged tree.
              elementCount = elementCount + noOfSubElements;
              for( DRO subLoopElement : multipleSubElements )
              {
                dtcLoopData.addChild(subLoopElement);
              }
            }
          }
        }
        else
        {
          logger.error("Read DTC failed. Second Dtc request is not defined");
          throw new DtcTemplateException("Read DTC failed.Second Dtc request is not defined");
        }
      }
      return dtcLoopData;
    }
  }

  /**
   * Returns null when either freeze-frame-number variable is unset, which createDtc answers with a
   * plain Dtc. With both set, a plain Dtc is made unless the flag is exactly TRUE and the
   * parameter name is non-empty; in that case an extended code holding subtype, description and
   * the running trcIndex is returned.
   */
  private Dtc createExtendedDtc(DDOTroubleCode dtc, int trcIndex)
  {
    Dtc loopDtcElement = null;
    
    String ffpar_dtc_number_in_ff_service = getTemplateVariable("DTA_FFPAR_DTC_NUMBER_IN_FF_SERVICE");
    String booldtcnumber_in_ff_service = getTemplateVariable("DTA_BOOL_DTC_NUMBER_IN_FF_SERVICE");

    if( ffpar_dtc_number_in_ff_service != null && booldtcnumber_in_ff_service != null )
    {
      if( !"TRUE".equals(booldtcnumber_in_ff_service) || "".equals(ffpar_dtc_number_in_ff_service) )
      {
        loopDtcElement = new Dtc(dtc.subtype, null, null, null, null, true);
      }
      else
      {
        MyExtendedDiagnosticTroubleCode loopxDtcElement;
        loopxDtcElement = new MyExtendedDiagnosticTroubleCode(dtc.subtype, dtc.description);
        
        loopxDtcElement.index = trcIndex;
        loopDtcElement = loopxDtcElement;

      }
    }
    return loopDtcElement;
  }

  /**
   * Get statusbyte text
   *
   * @param statusByte the formatted symptom byte value
   */
  private TextValueImpl getStatusByteText(String statusByte){
    TextValueImpl faultTypeValue = null;
    // Looks the symptom text up among the status-byte entries of the read definition's extra data,
    // keyed by bit name, where a later entry with the same name replaces an earlier one. An exact
    // match yields its meaning with its mask as number; otherwise an entry named XX serves as
    // fallback, and failing that a fixed text is paired with the symptom in brackets, as " (S)".
    List<DDOStatusByte> bytes = this.readDtc.extraData;
    Map<String,DDOStatusByte> statusByteList  = new HashMap<String,DDOStatusByte>();
    for (final DDOStatusByte byteIntr : bytes)
    {
      statusByteList.put(byteIntr.bitName, byteIntr);
    }
    if(statusByteList.containsKey(statusByte)){
      DDOStatusByte s = statusByteList.get(statusByte);
      faultTypeValue = TextHelper.createTextValueWithNumber(application, ecuContainer, s.meaning, s.mask);
    }else if (statusByteList.containsKey("XX")){
      DDOStatusByte s = statusByteList.get("XX");
      faultTypeValue = TextHelper.createTextValueWithNumber(application, ecuContainer, s.meaning, s.mask);

    }else {
      faultTypeValue = TextHelper.createTextValuePair(application, ecuContainer, "@16630", " ("+statusByte+")");
    }

    return faultTypeValue;
  }

}
