/*
 * Decodes a repeated record whose repeat count is an integer already decoded into the same DRO
 * under the name in lengthIdentifier. Each pass decodes every loop sub-parameter into an entry
 * named after the loop plus an index, and records are count bytes apart. Only entries that
 * received values are added under the loop node.
 */
package com.bosch.diax.divaa.zengine.impl.decoding;

import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOLoopDynamicLength;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.coding.dro.DROType;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

/**
 * Loop Dynamic Length Decoder.
 *
 */
public class LoopDynamicLengthDecoder implements ComParamDecoder {
  @Override
  public final void decode(final Decoders parent, final ByteArray input, final int position, 
          final DDOComParam param,
      final DRO dro) throws ParameterException {

    if (!(param instanceof DDOLoopDynamicLength)) {
      throw new ParameterException("Decoder requires type DDOLoopDynamicLength! Type: "
          + param.getClass());
    }

    final DDOLoopDynamicLength paramTyped = (DDOLoopDynamicLength) param;

    // The loop node is added before the checks below, so it stays in the tree even if they throw.
    final DRO droLoop = new DRO(param.name, null, DROType.COMPLEX_LOOP);
    dro.addChild(droLoop);

    if (paramTyped.lengthIdentifier == null) {
      throw new ParameterException("DynamicLengthLoop requires maxParamNameRef attribute");
    }

    // The count must already be in the DRO, so its parameter has to be decoded earlier in the same
    // structure.
    final DRO droParamRef = dro.findDescendant(paramTyped.lengthIdentifier);
    final Number numberOfLoops = droParamRef.getBigInteger();
    if (numberOfLoops == null) {
      throw new ParameterException("Could not find reference value '"
          + paramTyped.lengthIdentifier + "'");
    }
    int currentOffset = 0;
    int i = 0;
    // A count of zero or less decodes no entries.
    for (int loop = 0; loop < numberOfLoops.intValue(); ++loop) {
      // The index rises on every pass, so skipped entries leave gaps such as _0 then _2.
      final DRO droLoopEntryRaw = new DRO(droLoop.name + "_" + (i++));

      for (final DDOComParam currentParam : paramTyped.parameters) {
        // A sub-parameter is decoded only while a full record fits. Example: byte position 4,
        // position 0 and count 3 give records at bytes 4–6 and 7–9; an input of 8 bytes decodes
        // only the first record.
        if ((paramTyped.bytePosition.intValue() + position + currentOffset
            + paramTyped.count.intValue()) <= input.length) {
          parent.getDecoder(currentParam).decode(parent, input,
              paramTyped.bytePosition.intValue() + position + currentOffset, currentParam,
              droLoopEntryRaw);
        }
      }

      // only entries for which values were decoded are added to the loop
      if (!droLoopEntryRaw.getChildren().isEmpty()) {
        droLoop.addChild(droLoopEntryRaw);
      }
      currentOffset += paramTyped.count.intValue();
    }
  }
}
