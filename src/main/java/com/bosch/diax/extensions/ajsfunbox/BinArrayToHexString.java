/*
 * Joins the string form of every list element and reads the result four characters at a time as
 * base-2 nibbles, emitting one uppercase hexadecimal digit per nibble. For example,
 * [1,0,1,0,1,1,1,1] becomes "10101111" and then "AF".
 */
package com.bosch.diax.extensions.ajsfunbox;

import lombok.SneakyThrows;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AJS FUNBOX binArrToHexString, converts a list of binary digits to a hexadecimal string.
 * 
 *
 */
public class BinArrayToHexString extends BaseFunBoxFunction {

  /**
   * logger.
   */
  private Logger logger = LoggerFactory.getLogger(BinArrayToHexString.class);

  public BinArrayToHexString() {
    // empty
  }

  @Override
  @SneakyThrows
  public final TermValue
      execute(final List<TermValue> arguments) {

    if (arguments == null || !(arguments.size() == 1)) {
      throw new FunctionException(String.format("Wrong number of parameter. Expected %s.",
            "one"));
    }

    try {
      List<TermValue> toConvert = arguments.get(0).toList();
      StringBuilder strBinArray = new StringBuilder();

      for (TermValue tmp : toConvert) {
        strBinArray.append(tmp.asString());
      }
      int arrayLength = strBinArray.length();
      // A total length that is not a multiple of four, such as six digits, skips the conversion
      // and returns EMPTY. An empty list has length zero and yields an empty string.
      if ((arrayLength % 4) == 0) {
        StringBuilder result = new StringBuilder();
        try {
          for (int i = 0; i < arrayLength; i += 4) {
            final String subString = strBinArray.substring(i, i + 4);
            final Integer nibble = Integer.valueOf(subString, 2);
            result.append(String.format("%X", nibble));
          }
          return new TermValue(result.toString());
        } catch (NumberFormatException e) {
          // A group that is not a valid base-2 number, such as "01a1", makes Integer.valueOf
          // throw, and the method falls through to EMPTY.
          logger.error("Wrong parameter content: expected binary string like '0101'", e);
        }
      }
    } catch (FunctionException e) {
      logger.error(String.format("Wrong parameter type: expected %s.",
            "List"), e);
    }

    return TermValue.EMPTY;
  }
}
