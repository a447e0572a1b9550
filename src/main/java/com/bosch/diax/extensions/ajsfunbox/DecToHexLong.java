/*
 * Parses the argument's string form as a decimal long and returns it in lowercase hexadecimal, so
 * 255 gives "ff".
 */
package com.bosch.diax.extensions.ajsfunbox;

import lombok.SneakyThrows;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AJS FUNBOX dec2hexLong.
 * 
 *
 */
public class DecToHexLong extends BaseFunBoxFunction {

  /**
   * logger.
   */
  private Logger logger = LoggerFactory.getLogger(DecHex.class);

  /**
   * default constructor.
   */
  public DecToHexLong() {
    // empty
  }

  @Override
  @SneakyThrows
  public final TermValue execute(final List<TermValue> arguments) {
    // dec2hexLong(a)

    if (arguments == null || !(arguments.size() == 1)) {
      throw new FunctionException(String.format("Wrong number of parameter. Expected %s.",
            "one"));
    }

    Number number = null;
    try {
      // Only whole numbers within long range parse; "12.5" or a value past Long.MAX_VALUE throws
      // here and the method returns EMPTY.
      number = Long.valueOf(arguments.get(0).asString());
    } catch (NumberFormatException e) {
      logger.error(e.getMessage());
      return TermValue.EMPTY;
    }

    // Negative numbers come out in two's complement, so -1 gives sixteen f digits.
    String hexString = Long.toHexString(number.longValue());

    return new TermValue(hexString);
  }
}
