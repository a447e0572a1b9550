/*
 * Reads DTCs whose count comes from an actual value. The actual value is submitted first; a count
 * of zero returns an empty list without running the DTC read. Otherwise the DTC response loop is
 * walked, and the loop length is used when it differs from the count. Each record gets an optional
 * status text and a code in HEX or decimal form, looked up in the ECU's trouble-code table. Known
 * codes become described Dtcs; unknown codes are added only when the display flag is TRUE. A
 * FunctionException is logged and ends the read with the DTCs collected so far.
 */
package com.bosch.diax.extensions.dtc;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.DtcStatus;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.api.df.ActualValueDiagnosticFunction;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.dtctemplates.AbstractDtcTemplate;
import com.bosch.diax.divaa.impl.dtctemplates.ConvertDtcBytesToObdHexDec;
import com.bosch.diax.divaa.impl.dtctemplates.DtcJ2012Converter;
import com.bosch.diax.divaa.zengine.api.EcuResult;

import java.math.BigInteger;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ToyLoopTermCountOfDtcsFromAv extends AbstractDtcTemplate
{
  /**
   * The four settings are read anew at the start of each getTemplateDtcs call, not in the
   * constructor.
   */
  private String statusByteName;
  private String comparisonMode;
  private String unknownDtcDisplayFormat;
  private String displayUnknownDtc;
  private Logger logger = LoggerFactory.getLogger(getClass());

  public ToyLoopTermCountOfDtcsFromAv(DivaaVariantImpl variant, Application application, EcuContainer ecuContainer)
  {
    super(variant, application, ecuContainer);
  }

  @Override
  final public ArrayList getTemplateDtcs() throws ZengineException {
    ArrayList dtcs = new ArrayList();

    // The status byte name is optional and may be null or empty, in which case no status text is
    // built.
    this.statusByteName = getTemplateVariable("DTA_SER_STATUS_BYTE_NAME");
    this.comparisonMode = requireTemplateVariable("DTA_COMP_DTC_COMPARISON");
    this.displayUnknownDtc = requireTemplateVariable("DTA_BOOL_DISPLAY_UNKNOWN_DTC");
    this.unknownDtcDisplayFormat = requireTemplateVariable("DTA_COMP_UNKNOWN_DTC_DISPLAY");

    try
    {
      ActualValue value = this.variant.getFunction(ActualValueDiagnosticFunction.class).findActualValue(requireTemplateVariable("DTA_AV_NUMBER_OF_DTC_BYTE"));
      value.submit();
      int numberOfDtc = value.getNumericValue().intValue();

      this.logger.isDebugEnabled();

      if (numberOfDtc == 0) {
        return dtcs;
      }
      EcuResult dtcResult = readDtcResult();
      DRO dtcData = (dtcResult.data != null ? dtcResult.data : DRO.getNil()).findDescendant(requireTemplateVariable("DTA_SER_LOOPNAME"));
      // the loop length of the response wins over the count read from the actual value
      if (numberOfDtc != dtcData.getChildren().size()) {
        if (this.logger.isDebugEnabled()) {
          dtcData.getChildren().size();
        }
        numberOfDtc = dtcData.getChildren().size();
      }

      for (int i = 0; i < numberOfDtc; ++i) {
        DRO dtc = dtcData.getChildren().get(i);
        DRO statusObject = dtc.findDescendant(this.statusByteName);
        DtcStatus status = null;

        // A status object is created even when no text is found, so only the text may be null.
        if (statusObject != null) {
          Number statusValue = statusObject.getBigInteger();
          TextValueImpl statusText = null;
          // The key is the status name plus two uppercase hex digits, for example status 3 gives
          // "NAME_03".
          if ((this.statusByteName != null) && (!("".equals(this.statusByteName))) && (!(statusObject.equals(DRO.NIL)))) {
            String statusCode = String.format("%02X", new Object[] { Integer.valueOf(statusValue.intValue()) });

            String key = this.statusByteName + "_" + statusCode;
            String statusTextKey = this.variant.getParameter(key);
            if (statusTextKey != null) {
              statusText = TextHelper.createTextValue(this.application, this.ecuContainer, statusTextKey);
            }
          }
          status = new DtcStatus(statusText, null, null);
        }

        BigInteger dtcBytes = dtc.findDescendant(requireTemplateVariable("DTA_SER_DTC_BYTE_NAME")).getBigInteger();

        if (dtcBytes != null) {
          String errorCode;
          // Only HEX mode skips zero codes; in any other mode a zero code is formatted in decimal
          // and looked up.
          if (this.comparisonMode.equalsIgnoreCase("HEX")) {
            if (BigInteger.ZERO.equals(dtcBytes)) {
              continue;
            }
            errorCode = ConvertDtcBytesToObdHexDec.formatDtcValue("HEX", dtcBytes, 4);
          }

          else
          {
            errorCode = dtcBytes.toString(10);
          }

          DDOTroubleCode troubleCode = getTroubleCode(errorCode);
          if (troubleCode != null) {
            String dtcName = troubleCode.subtype;
            TextValueImpl description1 = TextHelper.createTextValueWithNumber(this.application, this.ecuContainer, "@" + troubleCode.major, troubleCode.high);

            TextValueImpl description2 = TextHelper.createTextValueWithNumber(this.application, this.ecuContainer, "@" + troubleCode.minor, troubleCode.low);

            // No physical code is passed here, unlike the known DTCs of OpelGlobalDtc.
            Dtc newDtc = new Dtc(dtcName, description1, description2, null, null, true);

            this.logger.isDebugEnabled();
            newDtc.status = status;
            this.logger.isDebugEnabled();
            dtcs.add(newDtc);
          }
          else {
            // Unknown codes are reported only when they are to be displayed, in the chosen
            // format.
            if ("TRUE".equalsIgnoreCase(this.displayUnknownDtc)) {
              // The display format is independent of the comparison mode: "OBD" gives the J2012
              // code, "HEX" gives four hex digits, and anything else gives decimal.
              if ("OBD".equalsIgnoreCase(this.unknownDtcDisplayFormat)) {
                errorCode = DtcJ2012Converter.toObdCode(dtcBytes.intValue());
              } else if ("HEX".equalsIgnoreCase(this.unknownDtcDisplayFormat)) {
                errorCode = ConvertDtcBytesToObdHexDec.formatDtcValue("HEX", dtcBytes, 4);
              }
              else
              {
                errorCode = dtcBytes.toString(10);
              }

              Dtc newDtc = new Dtc(errorCode, null, null, null, false);
              this.logger.isDebugEnabled();
              dtcs.add(newDtc);
            }
          }
        } else {
          this.logger.isDebugEnabled();
        }
      }
    }
    catch (FunctionException ex) {
      // Returns whatever was collected before the failure, which is empty if the count itself
      // could not be read.
      if (this.logger.isErrorEnabled()) {
        this.logger.error(" Function AV Not Supported! But DTC Count is Read From AV", ex);
      }
    }

    return dtcs;
  }
}
