/*
 * Returns today's day of the month, 1 to 31, as a number, and rejects any call that passes
 * arguments.
 */
package com.bosch.diax.extensions.ajsfunbox;

import lombok.SneakyThrows;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

/**
 * AJS FUNBOX getDay, getDay().
 * 
 *
 */
public class GetDayUtil extends BaseFunBoxFunction {

  /**
   * default constructor.
   */
  public GetDayUtil() {
    // empty
  }

  @Override
  @SneakyThrows
  public final TermValue execute(final List<TermValue> arguments) {
    // getDay()

    if (arguments != null && arguments.size() > 0) {
      // A null or empty argument list is accepted; only a non-empty list fails.
      throw new FunctionException("The method does not expect any parameters.");
    }

    // Calendar.getInstance uses the default time zone, so near midnight the day can differ from
    // the day in UTC.
    final Calendar calendar = Calendar.getInstance();
    final int day = calendar.get(Calendar.DAY_OF_MONTH);

    return new TermValue(BigDecimal.valueOf(day));
  }
}
