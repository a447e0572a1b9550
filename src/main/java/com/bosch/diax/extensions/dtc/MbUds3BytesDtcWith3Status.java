/*
 * Turns an ECU read-DTC response into Dtc objects, and reads freeze frames for them.
 * getTemplateDtcs walks the records under the loop node named by DTA_SER_LOOPNAME. For each record
 * it formats the DTC bytes, builds a three-part status from variant parameters and looks the code
 * up with getTroubleCode. Codes that are not found are added only when
 * DTA_BOOL_DISPLAY_UNKNOWN_DTC is TRUE, in a configured format. readFreezeFrames calls each
 * freeze-frame service in the variant's read-DTC table for a Dtc. The static lastDtcStatus is
 * shared by every instance and call.
 */
package com.bosch.diax.extensions.dtc;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.dtc.DDOReadDTC;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.darth.model.ecu.service.DDOFreezeFrameServiceCall;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.DtcStatus;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.base.impl.ByteEcuAddress;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.FreezeFrameReader;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.dtctemplates.AbstractDtcTemplate;
import com.bosch.diax.divaa.impl.dtctemplates.ConvertDtcBytesToObdHexDec;
import com.bosch.diax.divaa.impl.dtctemplates.DtcTemplateException;
import com.bosch.diax.divaa.impl.dtctemplates.FreezeFrameDataImpl;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;

import java.math.BigInteger;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MbUds3BytesDtcWith3Status
  extends AbstractDtcTemplate
  implements FreezeFrameReader
{
  /**
   * Set for each record just before the trouble-code lookup, so an unknown code in the same record
   * gets that record's status through it.
   */
  private static DtcStatus lastDtcStatus;
  
  public MbUds3BytesDtcWith3Status(DivaaVariantImpl variant, Application application, EcuContainer ecuContainer)
  {
    super(variant, application, ecuContainer);
  }
  
  private Logger logger = LoggerFactory.getLogger(getClass());
  
  @Override
  public final ArrayList<Dtc> getTemplateDtcs()
    throws DtcTemplateException
  {
    ArrayList<Dtc> dtcs = new ArrayList();
    EcuResult result = readDtcResult();
    
    String compDTCComparison = getTemplateVariable("DTA_COMP_DTC_COMPARISON");
    String displayUnknownDtc = requireTemplateVariable("DTA_BOOL_DISPLAY_UNKNOWN_DTC");
    
    String displayUnknownDtcFormat = requireTemplateVariable("DTA_COMP_UNKNOWN_DTC_DISPLAY");
    
    // A null payload becomes the nil DRO, so the descendant lookup and child loop below never run
    // on a null reference.
    DRO zengineDTCBytes = result.data != null ? result.data : DRO.getNil();
    DRO servicePart = zengineDTCBytes.findDescendant(requireTemplateVariable("DTA_SER_LOOPNAME"));
    // Each child of the loop node is one record holding the DTC bytes and the status fields.
    for (DRO dtcEntry : servicePart.getChildren()) {
      DRO dtcBytesDro = dtcEntry.findDescendant(requireTemplateVariable("DTA_SER_DTC_BYTE_NAME"));
      DRO statusBytesDro = dtcEntry.findDescendant(requireTemplateVariable("DTA_SER_STATUS_BYTE_NAME"));
      
      BigInteger dtcBytes = dtcBytesDro.getBigInteger();
      BigInteger statusBytes = statusBytesDro.getBigInteger();
      // A record missing either the DTC value or the status value adds nothing.
      if ((dtcBytes != null) && (statusBytes != null)) {
        // The code is formatted to 6 digits in the comparison format; this string is the key
        // passed to getTroubleCode.
        String dtcString = ConvertDtcBytesToObdHexDec.formatDtcValue(compDTCComparison, dtcBytes, 6);
        
        // A zero code is skipped unless DTA_BOOL_DISPLAY_CODE_0 is TRUE, ignoring case; a null
        // variable also skips it.
        if (BigInteger.ZERO.equals(dtcBytes)) {
          String displayCodeZero = getTemplateVariable("DTA_BOOL_DISPLAY_CODE_0");
          if (!"TRUE".equalsIgnoreCase(displayCodeZero))
          {
            continue;
          }
        }
        
        DtcStatus dtcStatus = null;
        
        String status = null;
        String fault = null;
        String error = null;
        String testFail = null;
        
        String statusByteName = requireTemplateVariable("DTA_SER_STATUS_BYTE_NAME");
        String statusFaultStoredName = requireTemplateVariable("DTA_SER_STATUS_FAULT_STORED_BYTE_NAME");
        String statusErrorPresentName = requireTemplateVariable("DTA_SER_STATUS_ERROR_PRESENT_BYTE_NAME");
        String statusTestFailName = requireTemplateVariable("DTA_SER_STATUS_TEST_ROUTINE_BYTE_NAME");
        // Each status bit is looked up in the variant as "<name>_<value as two hex digits>"
        if (!"".equals(statusByteName)) {
          // Each field is read only when the status byte name and its own name are non-empty; a
          // missing value or parameter leaves that field null.
          if (!"".equals(statusFaultStoredName)) {
            Number statusCode = dtcEntry.findDescendant(statusFaultStoredName).getBigInteger();
            if (statusCode != null) {
              // Example: a value of 10 gives "0A", so the parameter read is "<name>_0A"; intValue
              // keeps only the low 32 bits of larger values.
              String valueHex = String.format("%02X", new Object[] { Integer.valueOf(statusCode.intValue()) });
              status = variant.getParameter(statusFaultStoredName + "_" + valueHex);
              if (status != null)
              {
                fault = status;
              }
            }
          }
          if (!"".equals(statusErrorPresentName)) {
            Number statusCode = dtcEntry.findDescendant(statusErrorPresentName).getBigInteger();
            if (statusCode != null) {
              String valueHex = String.format("%02X", new Object[] { Integer.valueOf(statusCode.intValue()) });
              status = variant.getParameter(statusErrorPresentName + "_" + valueHex);
              if (status != null)
              {
                error = status;
              }
            }
          }
          if (!"".equals(statusTestFailName)) {
            Number statusCode = dtcEntry.findDescendant(statusTestFailName).getBigInteger();
            if (statusCode != null) {
              String valueHex = String.format("%02X", new Object[] { Integer.valueOf(statusCode.intValue()) });
              status = variant.getParameter(statusTestFailName + "_" + valueHex);
              if (status != null)
              {
                testFail = status;
              }
            }
          }
        } 
        TextValueImpl statusFault = TextHelper.createTextValue(application, ecuContainer, fault);
        TextValueImpl statusError = TextHelper.createTextValue(application, ecuContainer, error);
        TextValueImpl statusTest = TextHelper.createTextValue(application, ecuContainer, testFail);
        
        dtcStatus = new DtcStatus(statusFault, statusError, statusTest);
        lastDtcStatus = dtcStatus;
        
        // Uses the formatted dtcString, so a different comparison format changes which table entry
        // matches.
        DDOTroubleCode trouble = getTroubleCode(dtcString);
        if (trouble != null) {
          // The displayed code is the table's subtype; major and minor become "@"-prefixed texts
          // paired with the high and low numbers.
          String pc = trouble.subtype;
          
          TextValueImpl traceMajor = TextHelper.createTextValueWithNumber(
            application, ecuContainer, "@" + trouble.major, trouble.high);
          TextValueImpl traceMinor = TextHelper.createTextValueWithNumber(
            application, ecuContainer, "@" + trouble.minor, trouble.low);
          
          String dataId = null;
          // With freeze frames enabled, dataId is the decimal form of the DTC bytes; for example
          // 0x123456 gives "1193046".
          boolean freezeframe = "TRUE".equalsIgnoreCase(requireTemplateVariable("DTA_BOOL_FREEZEFRAME"));
          if (freezeframe) {
            dataId = dtcBytes.toString();
          }
          else {
            logger.isDebugEnabled();
          }
          // The final true, unlike the false used for unknown codes, goes with the known check in
          // readFreezeFrames.
          Dtc dtc = new Dtc(pc, traceMajor, traceMinor, dtcStatus, dataId, true);
          logger.isDebugEnabled();
          dtc.status = dtcStatus;
          dtcs.add(dtc);
        }
        else if ("TRUE".equalsIgnoreCase(displayUnknownDtc)) {
          String pc;
          // For OBD, the low byte is formatted as 2 hex digits, the remaining bytes (dtcBytes >>
          // 8) are formatted as OBD, and the two are joined with the low byte last.
          if ("OBD".equalsIgnoreCase(displayUnknownDtcFormat))
          {
            String first = ConvertDtcBytesToObdHexDec.formatDtcValue("HEX", 
              BigInteger.valueOf(dtcBytes.intValue() & 0xFF), 2);
            String second = ConvertDtcBytesToObdHexDec.formatDtcValue(
              displayUnknownDtcFormat, dtcBytes.shiftRight(8), 0);
            
            pc = second.concat(first);
          }
          else {
            // HEX gives a 6-digit hex form; any other format falls back to the plain decimal
            // value.
            pc = "HEX".equalsIgnoreCase(displayUnknownDtcFormat) ? ConvertDtcBytesToObdHexDec.formatDtcValue(displayUnknownDtcFormat, dtcBytes, 6) : dtcBytes.toString();
          }
          
          // Unknown codes carry no trace texts, and their status is attached afterwards rather
          // than through the constructor.
          Dtc dtc = new Dtc(pc, null, null, null, false);
          logger.warn("Unknown Trouble code: DTC={}", dtc);
          dtc.status = lastDtcStatus;
          dtcs.add(dtc);
        } else if (logger.isWarnEnabled()) {
          logger.warn("Ignoring the unknown DTC code: pc={}", dtcString);
        }
      } else {
        logger.isDebugEnabled();
      }
    }
    return dtcs;
  }
  
  @Override
  public final ArrayList readFreezeFrames(Dtc dtc)
    throws FunctionException, ZengineException
  {
    ArrayList result = new ArrayList();
    boolean supportFreezeframe = "TRUE".equalsIgnoreCase(requireTemplateVariable("DTA_BOOL_FREEZEFRAME"));
    // Frames are read only for known Dtc objects with DTA_BOOL_FREEZEFRAME set to TRUE; otherwise
    // the list stays empty.
    if ((supportFreezeframe) && (dtc.known)) {
      DDOReadDTC readDTCTab = variant.getImpl().getEcuContainer().getReadDtc(variant.getName());
      // Throws when the variant has no read-DTC table or that table lists no freeze-frame
      // services.
      if ((readDTCTab == null) || (readDTCTab.freezeFrames == null))
      {
        throw new FunctionException("No service is defined in read freezeframe tab");
      }
      // Adds one FreezeFrameDataImpl per service, in table order, even when that service returned
      // no results.
      for (DDOFreezeFrameServiceCall ffdValue : readDTCTab.freezeFrames) {
        EcuResults ecuResultsFF = readFreezeFrame(ffdValue, dtc);
        // Only the first result supplies the ECU address; with no results or no response,
        // ByteEcuAddress.UNKNOWN is used.
        EcuResult resultFF = ecuResultsFF.results.size() == 0 ? null : ecuResultsFF.results.get(0);
        
        TextValueImpl serviceName = TextHelper.createTextValue(
          application, ecuContainer, String.valueOf(ffdValue.serviceName));
        ArrayList ffdValues = toFreezeFrameValues(ecuResultsFF);
        
        result.add(new FreezeFrameDataImpl((resultFF != null) && (resultFF.ecuResponse != null) ? resultFF.ecuResponse.ecuAddress : ByteEcuAddress.UNKNOWN, dtc, ffdValues, serviceName));
      }
    } else {
      logger.isDebugEnabled();
    }
    return result;
  }
}
