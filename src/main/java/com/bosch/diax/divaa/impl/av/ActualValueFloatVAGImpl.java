/*
 * Turns a VAG measurement response into a number or a display text. processResults must run first:
 * it reads the first ECU result and takes NA from the service call's vagDescription path, NW from
 * vagVariant and MW from vagPartNumber, then marks the value executed. Until that succeeds,
 * getNumericValue and getDescription return null. Both getters then either evaluate the data's
 * format formula with nw and mw as variables, or, with no formula, convert the NW/MW pair through
 * VAGNaData according to NA.
 */
package com.bosch.diax.divaa.impl.av;

import com.bosch.diax.darth.model.ecu.av.DDOActualValueFunctionVAG;
import com.bosch.diax.darth.model.ecu.service.DDOServiceCallVAG;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.TextValue;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.coding.formula.FormulaParserException;
import com.bosch.diax.divaa.coding.formula.NumberFormatter;
import com.bosch.diax.divaa.coding.formula.Parser;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.vag.VAGNaData;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.Variant;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ActualValueFloat implementation, responsible for calculating of VAG actual
 * values.
 */

public class ActualValueFloatVAGImpl extends ActualValueFloatImpl {

  /**
   * Raw MW read from the vagPartNumber path of the response; null until processResults finds it.
   */
  private BigInteger mw;

  /**
   * Raw NW read from the vagVariant path of the response; null until processResults finds it.
   */
  private BigInteger nw;

  /**
   * NA code read from the vagDescription path; stays 0 until a response has been processed.
   */
  private int na;

  private Logger logger4 = LoggerFactory.getLogger(getClass());


  /**
   * Picks the number format from the function name when the data has one, otherwise falls back to
   * an integer pattern; a null avWrap still needs a non-null application here.
   */
  public ActualValueFloatVAGImpl(final Variant ecu, final DDOActualValueFunctionVAG avWrap, final Application application) {
    super(ecu, avWrap, application);
    
    // The function name doubles as the format pattern handed to NumberFormatter.
    if (null != avWrap && null != avWrap.functionName) {
          numberFormat = NumberFormatter.createFormat(application.getLocale(), avWrap.functionName);
    }
    else
    {
      numberFormat = NumberFormatter.createFormat(application.getLocale(), "%d");
    }
    
  }

  /**
   * Returns null before a successful processResults and also while NW or MW is null. A parse
   * failure is logged and also gives null.
   */
  @Override
  public final Number getNumericValue() {
    Number retVal = null;
    if (!executed) {
      return null;
    }
    if (mw != null && nw != null) {
      if (functionData.format != null && !functionData.format.equals("")) {
        try {
          // Five significant digits with half-up rounding, e.g. a formula result of 12.3456
          // becomes 12.346.
          Parser parser = new Parser(new MathContext(5, RoundingMode.HALF_UP));
          parser.variables.set("nw", new BigDecimal(nw));
          parser.variables.set("mw", new BigDecimal(mw));
          retVal = parser.parse(functionData.format);
        } catch (FormulaParserException e) {
          logger4.error("Could not calculate value of {}", this, e);
        }
      } else {
       retVal= VAGNaData.convertRawValue(na, nw.intValue(), mw.intValue());
      }
    }
    logger4.isDebugEnabled();
    return retVal;
  }

  /**
   * returns a Descriptive stringEntity representation of the raw value
   * ActualValue which uses a format or NA-Definition to translate the
   * Raw ActualValue into readable Form
   *
   * @return stringEntity representation of the CDA ActualValue
   */
  @Override
  public final TextValue getDescription() {
    if (!executed) {
      return null;
    }
    String retVal = null;
    if (mw != null && nw != null) {
      // Three paths pick the text: the formula result; the NA conversion shaped by numberFormat
      // when a function name is set; or the text VAGNaData builds itself for the NA.
      if (functionData.format != null && !functionData.format.equals("")) {
        if (functionData.format != null && !functionData.format.equals("")) {
          try {
            Parser parser = new Parser(new MathContext(5, RoundingMode.HALF_UP));
            parser.variables.set("nw", new BigDecimal(nw));
            parser.variables.set("mw", new BigDecimal(mw));
            // convertNumber turns the parser's Number into a BigDecimal; a null result leaves
            // retVal null, so the method ends with null.
            BigDecimal result = AvNumberConverter.convertNumber(parser.parse(functionData.format));
            if (result != null) {
              // with a function name, the number format is used for the result
              if (functionData.functionName != null){
                retVal = numberFormat.format(result);
              }
              else {
                retVal = result.toString();
              }
            }
            logger4.isDebugEnabled();
          } catch (FormulaParserException e) {
            if (logger4.isErrorEnabled()) {
              logger4.error("Could not calculate value of {}", this, e);
            }
          }
        }
      } else if (functionData.functionName != null){
        Number num = VAGNaData.convertRawValue(na, nw.intValue(), mw.intValue());
        if (num != null) {
          retVal = numberFormat.format(num);
        }
      } else{
        retVal= VAGNaData.formatValue(na, nw.intValue(), mw.intValue());
      }
    } else if (logger4.isErrorEnabled()) {
      logger4.error("MW {}/NW {} are null", mw, nw);
    }
    // A failed formula, a null conversion or missing NW/MW all end here and give no TextValue at
    // all, not an empty one.
    if (retVal == null) {
      return null;
    }
    return TextHelper.createTextValue(application, ecuContainer, retVal);
  }


  /**
   * Only the first result is read, and an empty result list is just logged. A missing or
   * non-numeric NA records a negative response and leaves executed unset, so the getters keep
   * returning null.
   */
  @Override
  public final void processResults(final EcuResults response) {
    EcuResult firstResult;
    if (response.results.size() == 0) {
      firstResult = null;
    } else {
      firstResult = response.results.get(0);
    }

    if (firstResult != null) {
      DDOActualValueFunctionVAG vagFuncData = (DDOActualValueFunctionVAG) functionData;
      DDOServiceCallVAG nativeSc = (DDOServiceCallVAG) vagFuncData.serviceCall;

      DRO data = firstResult.data != null ? firstResult.data : DRO.getNil();
      final DRO naDroAll = data.findDescendant(nativeSc.vagDescription);
      if (!naDroAll.equals(DRO.getNil())) {
        Number numVal = naDroAll.getBigInteger();
        if (numVal != null) {
          na = numVal.intValue();
          // an NA of 0 in the data accepts any NA of the ECU response
          if ((0 != vagFuncData.vagId.intValue()) && (na != vagFuncData.vagId.intValue())) {
            logger4.error("NA {} does not match in ECU response to this NA " 
                + "in the data: {}", na,  vagFuncData.vagId);
            // Returns before NW and MW are read or the value is marked executed.
            recordNegativeResponse(firstResult);
            return;
          }
          // Each field is looked up again from the root data of the same result.
          DRO nwDro = firstResult.data != null ? firstResult.data : DRO.getNil();

          nwDro = nwDro.findDescendant(nativeSc.vagVariant);
          nw = nwDro.getBigInteger();
          DRO mwDro = firstResult.data != null ? firstResult.data : DRO.getNil();
          mwDro = mwDro.findDescendant(nativeSc.vagPartNumber);
          mw = mwDro.getBigInteger();

          logger4.isDebugEnabled();
          // Reached even when NW or MW came back null; the getters check both fields and return
          // null in that case.
          markExecuted();
        } else {
          recordNegativeResponse(firstResult);
          logger4.error("No value is defined in ECU response {} for AV {}", 
              naDroAll, this);
        }
      } else {
        recordNegativeResponse(firstResult);
        logger4.error("Could not find raw value in ECU response AV: {} Response: {}",
                this, naDroAll);
      }
    } else {
      logger4.error("No ECU response for VAG AV: {}", response);
    }
  }

  /**
   * Used as the {} argument in the log messages above.
   */
  @Override
  public String toString() {
    return "ActualValueFloatVAG [na=" + na + ", nw=" + nw + ", mw=" + mw  + "]";
  }

}
