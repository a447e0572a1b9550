/*
 * Decodes a structure by sending each sub-parameter through the shared Decoders. The base position
 * moves by the structure's own byte position, and every sub-value is added flat to the caller's
 * DRO.
 */
package com.bosch.diax.divaa.zengine.impl.decoding;

import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOComParamStructure;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

/**
 * A relatively simple default decoder for complex {@link DDOComParamStructure}s that simply decodes
 * all sub parameters.
 */
public class DefaultComParamStructureDecoder implements ComParamDecoder {
  @Override
  public final void decode(final Decoders parent, final ByteArray input, final int position,
      final DDOComParam param, final DRO dro) throws ParameterException {

    if (!(param instanceof DDOComParamStructure)) {
      throw new ParameterException("Decoder requires type DDOComParamStructure! Type: "
          + param.getClass());
    }

    final DDOComParamStructure paramTyped = (DDOComParamStructure) param;

    for (final DDOComParam sub : paramTyped.parameters) {
      // Example: with position 2 and a structure byte position of 3, each child is decoded from
      // base 5, and its decoder then adds the child's own byte position.
      parent.getDecoder(sub).decode(parent, input,
          position + paramTyped.bytePosition.intValue(), sub, dro);
    }
  }
}
