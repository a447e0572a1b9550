/*
 * Reads one integer at the parameter's byte position plus the caller's offset. It then checks the
 * value against an expected constant, runs it through the formula held in the unit field, or
 * stores it raw, and adds the result as a child of the given DRO. A mismatched constant throws
 * IllegalParameterValueException, which ZengineServerImpl catches to switch to the
 * negative-response structure.
 */
package com.bosch.diax.divaa.zengine.impl.decoding;

import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOIntegerParam;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.coding.dro.DROType;
import com.bosch.diax.divaa.coding.formula.FormulaParserException;
import com.bosch.diax.divaa.coding.raw.ByteOrder;
import com.bosch.diax.divaa.coding.raw.Signed;
import com.bosch.diax.divaa.zengine.impl.IllegalParameterValueException;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Default decoder for all {@linkplain DDOIntegerParam} parameters.
 */
public class IntegerDecoder implements ComParamDecoder {
  @Override
  public final void decode(final Decoders parent, final ByteArray input, final int position, 
          final DDOComParam param,
      final DRO dro) throws ParameterException {

    if (!(param instanceof DDOIntegerParam)) {
      throw new ParameterException("Decoder requires type DDOIntegerParam! Type: "
          + param.getClass());
    }
    final DDOIntegerParam paramTyped = (DDOIntegerParam) param;

    try {
      final Number bytePos = param.bytePosition;
      // Without a byte position there is nowhere to read from, so decoding stops here.
      if (bytePos == null) {
        throw new ParameterException("Could not decode response, because ComParam '" + param
            + "' has no 'BYTEPOS' attribute.");
      }

      // When the model gives no bounds, 8 and 0 are used.
      final Number minimum = paramTyped.minimum != null ? paramTyped.minimum : 8;
      final Number maximum = paramTyped.maximum != null ? paramTyped.maximum : 0;

      // Any byte order other than little endian, including null, is read as big endian.
      final ByteOrder byteOrder =
          DDOIntegerParam.ByteOrder.LITTLE_ENDIAN.equals(paramTyped.byteOrder)
              ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;

      // Two's-complement decoding depends on hasDefault; null counts as false and gives unsigned.
      final Signed signedness = paramTyped.hasDefault != null && paramTyped.hasDefault
          ? Signed.SIGNED_TWO_COMPLEMENT : Signed.UNSIGNED;

      // The absolute offset is the parameter's byte position plus the caller's position; for
      // example, 1 + 2 reads from byte 3.
      final BigInteger rawValue = com.bosch.diax.divaa.coding.raw.IntegerDecoder.decode(input,
          bytePos.intValue() + position, maximum.intValue(), minimum.intValue(), byteOrder,
          signedness);
      final BigInteger expectedInput = paramTyped.bigIntegerValue;
      final String formula = paramTyped.unit;
      DRO droNested = DRO.getNil();
      if (expectedInput != null) {
        // Example: expected 0x62 but raw 0x7f throws with the message "Expected 0x62 but got 0x7f
        // from ECU".
        if (!expectedInput.equals(rawValue)) {
          throw new IllegalParameterValueException("Expected 0x" + expectedInput.toString(16)
              + " but got 0x" + rawValue.toString(16) + " from ECU");
        }
        // keep it in the DRO
        droNested = new DRO(param.name, expectedInput, DROType.INTEGER);
      } else if (formula != null) {
        try {
          // The parser uses a MathContext of five significant digits with half-up rounding, and
          // the raw value is bound to x.
          final com.bosch.diax.divaa.coding.formula.Parser p =
              new com.bosch.diax.divaa.coding.formula.Parser(new MathContext(5,
              RoundingMode.HALF_UP));
          p.variables.set("x", new BigDecimal(rawValue));
          final BigDecimal afterFormula = p.evaluate(formula);
          // toBigInteger drops any fraction, so 2.5 becomes 2 and -2.5 becomes -2.
          final BigInteger converted = afterFormula.toBigInteger();
          droNested = new DRO(param.name, converted, DROType.INTEGER);
        } catch (NumberFormatException e) {
          // NumberFormatException is a subclass of IllegalArgumentException, so both catches wrap
          // bad formula arithmetic the same way.
          throw new ParameterException("Could not decode integer, formula seems wrong", e);
        } catch (IllegalArgumentException e) {
          throw new ParameterException("Could not decode integer, formula seems wrong", e);
        }
      } else {
        droNested = new DRO(param.name, rawValue, DROType.INTEGER);
      }

      final String tableRef = paramTyped.comment;
      if (tableRef != null) {
        // The table-reference node, with its ParamRef and TableRef children, is added before the
        // value node.
        final DRO droNegResTable = new DRO("NegRespTable", DRO.getNil(), DROType.STRING);
        final DRO droParamRef = new DRO("ParamRef", param.name, DROType.STRING);
        droNegResTable.addChild(droParamRef);
        final DRO droTableRef = new DRO("TableRef", tableRef, DROType.STRING);
        droNegResTable.addChild(droTableRef);
        dro.addChild(droNegResTable);
      }

      // this is the correct decoded value, assign it to our DRO
      dro.addChild(droNested);
    } catch (final ArrayIndexOutOfBoundsException e) {
      // for signed parameters too few input bytes are tolerated and no value is added
      if (paramTyped.signed != null && paramTyped.signed) {
        return;
      }

      // For unsigned parameters, running past the end of the input is an error.
      throw new ParameterException("Could not decode integer, too few input bytes", e);
    } catch (final FormulaParserException e) {
      throw new ParameterException("Could not decode integer, formula parsing failed", e);
    }
  }
}
