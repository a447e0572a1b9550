/*
 * Float actual value in which raw values that fall inside an exception range bypass the formula.
 * The first range whose bounds contain the raw value supplies either a fixed number, or the raw
 * number when its value is null, plus an optional message to show. Raw values outside every range
 * go to the superclass formula handling.
 */
package com.bosch.diax.divaa.impl.av;

import com.bosch.diax.darth.model.ecu.av.DDOActualValueFunction;
import com.bosch.diax.darth.model.ecu.av.DDOFunctionException;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.zengine.api.Variant;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Actual value, calculated as a float value based on exceptions.
 */
public class ActualValueFloatExceptionImpl extends ActualValueFloatImpl {

  private ArrayList exceptionList = null;

  /**
   * Constructor.
   *
   * @param variant Divaa variant info
   * @param decription decription
   * @param uiApplication Application info
   * @param exceptionList Exceptions;
   */
  public ActualValueFloatExceptionImpl(Variant variant, DDOActualValueFunction decription, Application uiApplication, ArrayList exceptionList) {
    super(variant, decription, uiApplication);
    this.exceptionList = exceptionList;
  }

  @Override
  protected final void applyValue(final BigDecimal theValue) throws ZengineException {
    boolean applyFormula = true;
    // Entries are checked in list order and the first match ends the search.
    for (DDOFunctionException exception : (ArrayList<DDOFunctionException>) exceptionList) {
      // The range test uses the truncated long value, so a raw value of 12.7 is compared as 12.
      long l = theValue.longValue();
      if ((l >= exception.code) && (l <= exception.subCode)) {
        Number value = exception.value;
        if (value == null) {
          value = Double.valueOf(theValue.doubleValue());
        }
        // The shortest decimal form of the double is used, so 0.1 stays 0.1 and whole numbers
        // keep no fraction digits.
        BigDecimal decimal = BigDecimal.valueOf(value.doubleValue()).stripTrailingZeros();
        // Stripping can leave a negative scale; for example 100 becomes 1E+2 with scale -2, and
        // setScale(0) turns it back into plain 100.
        numericValue = decimal.scale() < 0 ? decimal.setScale(0) : decimal;
        // A message takes precedence and is shown as localized text; otherwise the number is
        // formatted and wrapped without localization.
        if (exception.message != null) {
          formattedValue = exception.message;
          displayText = TextHelper.createTextValue(application, ecuContainer, formattedValue);
        } else {
          if (functionData.functionName != null) {
            formattedValue = numberFormat.format(numericValue);
          } else {
            formattedValue = numericValue.toString();
          }
          displayText = new TextValueImpl(formattedValue, null, formattedValue);
        }
        applyFormula = false;
        break;
      }
    }
    if (applyFormula) {
      super.applyValue(theValue);
    }
  }
}
