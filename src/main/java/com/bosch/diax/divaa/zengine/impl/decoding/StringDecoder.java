/*
 * Decodes a string parameter from the response and adds it as a DRO named after the parameter. It
 * takes bytes from the parameter's position, either for its fixed length or, without one, to the
 * end of the content. Those bytes are then decoded as BCD or through the charset named by prefix.
 * A response too short for the string is tolerated only for optional parameters.
 */
package com.bosch.diax.divaa.zengine.impl.decoding;

import com.bosch.diax.darth.model.ecu.service.DDOCStringParam;
import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.IllegalCharsetNameException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StringDecoder implements ComParamDecoder {
  private Logger logger = LoggerFactory.getLogger(getClass());

  @SuppressWarnings("PMD.ConfusingTernary")
  @Override
  public final void decode(
      Decoders decoders, ByteArray content, int byteOffset, DDOComParam exp, DRO dro)
      throws ParameterException {
    if (!(exp instanceof DDOCStringParam)) {
      throw new ParameterException(
          "Decoder requires type DDOCStringParam! Type: " + exp.getClass());
    }

    DDOCStringParam param = (DDOCStringParam) exp;

    try {
      // When leadingZeros is set and a default value is present, the default is stored without
      // reading the content at all.
      if (param.leadingZeros != null
          && param.leadingZeros == Boolean.TRUE
          && param.defaultValue != null) {
        dro.addChild(new DRO(param.name, param.defaultValue));
        return;
      }
      // Example: content length 20, byteOffset 2, bytePosition 3 and no length give 15 bytes.
      int encodedStringLength =
          (param.length != null)
              ? param.length
              : (content.length - byteOffset - param.bytePosition);
      // prefix is used as the charset name, falling back to ISO-8859-1 when absent. BCD decoding
      // ignores it.
      String charset = (param.prefix != null) ? param.prefix : "ISO-8859-1";

      DDOCStringParam.Type encoding = param.encoding;

      byte[] encodedString = content
          .copyOfRange(param.bytePosition + byteOffset, encodedStringLength);
      switch (encoding) {
        case BCD:
          String stringValue =
              com.bosch.diax.divaa.coding.raw.StringDecoder.decodeBcd(
                  new ByteArray(encodedString));
          dro.addChild(new DRO(param.name, stringValue));
          break;
        default:
          try {
            stringValue =
                com.bosch.diax.divaa.coding.raw.StringDecoder.decodeString(
                    new ByteArray(encodedString), charset);
            dro.addChild(new DRO(param.name, stringValue));
          } catch (IllegalCharsetNameException e) {
            throw new ParameterException("Could not deserialize string", e);
          } catch (CharacterCodingException e) {
            throw new ParameterException("Could not deserialize string", e);
          }
          break;
      }
    } catch (ArrayIndexOutOfBoundsException ioobe) {
      // An optional string may be missing from a response that is too short.
      if (param.optional != null && param.optional) {
        // An optional string is simply left out of dro. A required one is logged with the whole
        // response and rethrown as ParameterException.
        return;
      } else {
        logger.error(
            "The response of the ECU is too short. Unable to parse the requested string from "
                + "it. Response: {}",
            content);
        throw new ParameterException(ioobe.getMessage(), ioobe);
      }
    }
  }
}
