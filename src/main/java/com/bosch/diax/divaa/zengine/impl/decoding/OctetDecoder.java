/*
 * Copies a raw byte range of the response into a DRO named after the octet parameter. The copy
 * starts at the parameter's byte position plus byteOffset and is sized by its length.
 */
package com.bosch.diax.divaa.zengine.impl.decoding;

import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOOctet;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

/** Decoder for binary types. */
public class OctetDecoder implements ComParamDecoder {
  @Override
  public final void decode(
      Decoders decoders, ByteArray content, int byteOffset, DDOComParam exp, DRO dro)
      throws ParameterException {
    if (!(exp instanceof DDOOctet)) {
      throw new ParameterException("Decoder requires type DDOOctet! Type: " + exp.getClass());
    }
    DDOOctet param = (DDOOctet) exp;
    byte[] octetValue;
    try {
      octetValue =
          content.copyOfRange(param.bytePosition + byteOffset, param.length);

      DRO octetDro = new DRO(param.name, octetValue);
      dro.addChild(octetDro);
    } catch (ArrayIndexOutOfBoundsException e) {
      // Range errors from the copy become ParameterException, which callers such as the mux
      // decoder catch when a default case exists. On failure no DRO is added.
      throw new ParameterException(e.getMessage(), e);
    } catch (IllegalArgumentException e) {
      throw new ParameterException(e.getMessage(), e);
    }
  }
}
