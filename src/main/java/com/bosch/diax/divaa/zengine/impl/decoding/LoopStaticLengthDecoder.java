/*
 * Decodes a loop with a fixed number of entries. For each of loop.length entries it creates an
 * entry DRO and decodes every child parameter into it at that entry's start. Each entry is
 * attached under a COMPLEX_LOOP DRO added to the caller's DRO. Entries are spaced loop.count bytes
 * apart, starting at loop.bytePosition relative to byteOffset.
 */
package com.bosch.diax.divaa.zengine.impl.decoding;

import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOLoopStaticLength;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.coding.dro.DROType;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

public class LoopStaticLengthDecoder implements ComParamDecoder {
  @SuppressWarnings("PMD.ConfusingTernary")
  @Override
  public final void decode(
      Decoders decoders, ByteArray content, int byteOffset, DDOComParam exp, DRO dro)
      throws ParameterException {
    if (!(exp instanceof DDOLoopStaticLength)) {
      throw new ParameterException(
          "Decoder requires type DDOLoopStaticLength! Type: " + exp.getClass());
    }

    DDOLoopStaticLength loop = (DDOLoopStaticLength) exp;
    DRO loopDro = new DRO(exp.name, null, DROType.COMPLEX_LOOP);
    dro.addChild(loopDro);

    // The entry count comes only from length, so without it the loop has no bound.
    if (loop.length == null) {
      throw new ParameterException("DDOLoopStaticLength requires maxLength attribute");
    }

    int len = loop.length;
    int offset = 0, j = 0;
    for (int i = 0; i < len; i++) {
      DRO entryDro = new DRO(loopDro.name + "_" + j);

      j++;

      for (DDOComParam param : loop.parameters) {
        // A parameter is decoded only while its start does not exceed the content length, so
        // parameters past the end of a short response are skipped.
        if (loop.bytePosition + byteOffset + offset + param.bytePosition <= content.length) {
          decoders
              .getDecoder(param)
              .decode(
                  decoders,
                  content,
                  loop.bytePosition + byteOffset + offset,
                  param,
                  entryDro);
        }
      }

      // Entries that decoded nothing are dropped, so entries beyond the data leave no empty nodes.
      if (!entryDro.getChildren().isEmpty()) {
        loopDro.addChild(entryDro);
      }

      // Example: bytePosition 2, byteOffset 0 and count 3 give entries starting at bytes 2, 5 and
      // 8.
      offset = offset + loop.count;
    }
  }
}
