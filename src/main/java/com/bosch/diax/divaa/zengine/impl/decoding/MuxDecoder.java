/*
 * Decodes a multiplexed structure whose layout depends on a selector value decoded earlier into
 * the caller's DRO. Cases are tried in order, and the first one matching by hex range or hex value
 * list has its parameters decoded into a COMPLEX_MUX DRO at the mux's byte position. If none
 * matches, the parameters of mux.selector are decoded as the default branch. When hasDefaultCase
 * is set, a ParameterException during decoding ends decoding quietly instead of propagating.
 */
package com.bosch.diax.divaa.zengine.impl.decoding;

import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOMux;
import com.bosch.diax.darth.model.ecu.service.DDOMuxCase;
import com.bosch.diax.darth.model.ecu.service.DDOMuxCaseRange;
import com.bosch.diax.darth.model.ecu.service.DDOMuxCaseValues;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.coding.dro.DROType;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

import java.math.BigInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MuxDecoder implements ComParamDecoder {
  private Logger logger = LoggerFactory.getLogger(getClass());

  @SuppressWarnings("PMD.CyclomaticComplexity")
  @Override
  public final void decode(
      Decoders decoders, ByteArray content, int byteOffset, DDOComParam exp, DRO dro)
      throws ParameterException {
    if (!(exp instanceof DDOMux)) {
      throw new ParameterException("Decoder requires type DDOMux! Type: " + exp.getClass());
    }

    DDOMux mux = (DDOMux) exp;

    DRO muxDro = new DRO(exp.name, null, DROType.COMPLEX_MUX);
    dro.addChild(muxDro);

    boolean matched = false;

    for (DDOMuxCase muxCase : mux.cases) {
      if (matched) {
        break;
      }

      try {
        if (muxCase instanceof DDOMuxCaseRange) {
          DDOMuxCaseRange caseRange = (DDOMuxCaseRange) muxCase;

          // Find the value
          DRO valueDro = dro.findDescendant(caseRange.label);
          // The selector is looked up by label among the descendants of the caller's DRO, so it
          // must be decoded before the mux. A case whose selector is absent is skipped.
          if (valueDro.equals(DRO.NIL)) {
            continue;
          }

          // Limits are hex strings and both bounds are inclusive. For example, lowerLimit 0A and
          // upperLimit 1F accept values 10 through 31.
          BigInteger lowerLimit = new BigInteger(caseRange.lowerLimit, 16);
          BigInteger upperLimit = new BigInteger(caseRange.upperLimit, 16);

          BigInteger value = valueDro.getBigInteger();

          if (value == null
              || value.compareTo(lowerLimit) < 0
              || value.compareTo(upperLimit) > 0) {
            continue;
          }

          // Decode the parameters of the matching case into the mux DRO
          for (DDOComParam p : caseRange.response.parameters) {
            decoders
                .getDecoder(p)
                .decode(decoders, content, mux.bytePosition + byteOffset, p, muxDro);
          }

          matched = true;
        } else {
          if (!(muxCase instanceof DDOMuxCaseValues)) {
            throw new ParameterException(
                "Unknown muxCase type not supported, type: " + muxCase.getClass());
          }

          DDOMuxCaseValues caseValues = (DDOMuxCaseValues) muxCase;

          DRO valueDro = dro.findDescendant(caseValues.name);
          if (valueDro.equals(DRO.NIL)) {
            continue;
          }

          BigInteger value = valueDro.getBigInteger();

          // Each listed value is parsed as hex and compared with the selector value. A null
          // selector value matches none of them.
          for (String v : caseValues.values) {
            if (new BigInteger(v, 16).equals(value)) {
              for (DDOComParam p : caseValues.structure.parameters) {
                decoders
                    .getDecoder(p)
                    .decode(decoders, content, mux.bytePosition + byteOffset, p, muxDro);
              }

              matched = true;
              break;
            }
          }
        }
      } catch (ParameterException e) {
        // If there is a default case, ignore the exception and stop decoding
        if (!mux.hasDefaultCase) {
          // Without a default case the failure propagates. With one, muxDro keeps whatever was
          // already decoded, and no later case or default is tried.
          throw e;
        } else {
          return;
        }
      }
    }

    // If we still didn't find a matching case fall back on the default case
    if (!matched) {
      // Without a selector nothing is decoded and muxDro stays empty. The warning is logged only
      // when no default case is declared.
      if (mux.selector != null) {
        // Decode all parameters contained in the default case.
        for (DDOComParam param : mux.selector.parameters) {
          // The default branch starts at the selector's own byte position relative to the mux,
          // while matched cases start at the mux position itself.
          int bytePosition = mux.bytePosition + byteOffset + mux.selector.bytePosition;

          try {
            decoders.getDecoder(param).decode(decoders, content, bytePosition, param, muxDro);
          } catch (ParameterException e) {
            // If there is a default case, ignore the exception.
            if (!mux.hasDefaultCase) {
              throw e;
            }
            return;
          }
        }
      } else if (!mux.hasDefaultCase) {
        logger.warn("No mux case found and no default case specified");
      }
    }
  }
}
