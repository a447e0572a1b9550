package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.flux.term.TermValue;

import java.util.List;

/**
 * This function returns the given parameter parsed as long as hexadecimal string.
 * The function returns the 8 least significant characters.
 *
 */
public class DecHex extends BaseFunBoxFunction {

  /**
   * default constructor.
   */
  public DecHex() {
    // empty
  }

  @Override
  public final TermValue execute(final List<TermValue> arguments) {
    // Arguments are checked and parsed by DecToHexLong, so an unparsable input arrives here as
    // EMPTY.
    TermValue decToHexLongValue = new DecToHexLong().execute(arguments);
    final String strHex = decToHexLongValue.asString();
    final int length = strHex.length();
    final String subString;
    // Keeps the last eight hex digits, the low 32 bits; for example -1 gives "ffffffffffffffff"
    // and becomes "ffffffff".
    if (length > 8) {
      subString = strHex.substring(length  - 8, length );
    } else {
      subString = strHex;
    }

    return new TermValue(subString);
  }
}
