/*
 * Formats a number with a fixed count of decimal places by building a %.Nf pattern from the second
 * argument, so 3.14159 with 2 gives "3.14".
 */
package com.bosch.diax.extensions.ajsfunbox;

import lombok.SneakyThrows;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.math.BigDecimal;
import java.util.List;

/**
 * AJS FUNBOX formatLongInt, formatLongInt(number, '#numberOfDecimalPoints#').
 * 
 *
 */
public class FormatLongInt extends BaseFunBoxFunction {

  /**
   * default constructor.
   */
  public FormatLongInt() {
    // empty
  }

  @Override
  @SneakyThrows
  public final TermValue execute(final List<TermValue> arguments) {
    // formatLongInt(number, '#numberOfDecimalPoints#')

    if (arguments == null || !(arguments.size() == 2)) {
      throw new FunctionException("Wrong number of parameter. Expected %s.");
    }

    final BigDecimal numberBD = arguments.get(0).toBigDecimal();
    // intValue drops any fraction, so a count of 2.7 is used as 2.
    final int decimalPoints = arguments.get(1).toBigDecimal().intValue();

    final String formatString = "%." + decimalPoints + "f";
    // String.format uses the default locale, which decides the decimal separator.
    final String resultString = String.format(formatString, numberBD);

    return new TermValue(resultString);
  }
}
