/*
 * Decodes a loop whose entry count is found from the data, under a COMPLEX_LOOP DRO added to the
 * caller's DRO. The terminator chooses how the loop ends. ENDOFPDU reads entries of loop.count
 * bytes until the next one no longer fits in the content. ZERO and HEX-FF also stop at an entry
 * whose first byte equals the terminator value. Each entry gets its own DRO, named after the loop
 * with a running index and filled by the decoders of the loop's parameters.
 */
package com.bosch.diax.divaa.zengine.impl.decoding;

import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOLoop;
import com.bosch.diax.darth.model.ecu.service.DDOLoopTerminated;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.coding.dro.DROType;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

public class LoopTerminatedDecoder implements ComParamDecoder {
  @SuppressWarnings("PMD.ConfusingTernary")
  @Override
  public final void decode(
      Decoders decoders, ByteArray content, int byteOffset, DDOComParam exp, DRO dro)
      throws ParameterException {
    if (!(exp instanceof DDOLoopTerminated)) {
      throw new ParameterException(
          "Decoder requires type DDOLoopTerminated! Type: " + exp.getClass());
    }

    DDOLoopTerminated loop = (DDOLoopTerminated) exp;
    DRO loopDro = new DRO(exp.name, null, DROType.COMPLEX_LOOP);

    dro.addChild(loopDro);

    String terminator = loop.terminator;
    if (terminator == null) {
      throw new ParameterException("TERMINATOR required for loop");
    }
    // Terminator matching ignores case and surrounding whitespace, so " endofpdu" selects the
    // ENDOFPDU branch.
    terminator = terminator.toUpperCase().trim();

    if (loop.parameters.size() == 0) {
      throw new ParameterException("LOOP requires children");
    }

    int offset = 0;

    // ENDOFPDU case
    if ("ENDOFPDU".equals(terminator)) {
      int j = 0;
      // Example: bytePosition 1, byteOffset 0, count 4 and content length 10 read entries at bytes
      // 1 and 5. An entry at byte 9 would end at 13, so it is not read.
      while (loop.bytePosition + byteOffset + offset + loop.count <= content.length) {
        DRO entryDro = new DRO(loopDro.name + "_" + j);

        j++;

        for (DDOComParam param : ((DDOLoop) exp).parameters) {
          decoders
              .getDecoder(param)
              .decode(
                  decoders,
                  content,
                  loop.bytePosition + byteOffset + offset,
                  param,
                  entryDro);
        }

        // Unlike the fixed-length loop, entries are added even when no child was decoded into
        // them.
        loopDro.addChild(entryDro);

        offset = offset + loop.count;
      }

      // ZERO OR HEX-FF case
    } else if ("ZERO".equals(terminator) || "HEX-FF".equals(terminator)) {
      // Holds 0 for ZERO and 255 for HEX-FF, compared with the first byte of each candidate entry.
      int charTerm = "ZERO".equals(terminator) ? (char) 0 : (char) 255;

      // The terminator byte is only checked, never decoded. The loop also ends when a whole entry
      // no longer fits in the content.
      for (int j = 0;
          loop.bytePosition + byteOffset + offset + loop.count <= content.length
              && content.byteAt(loop.bytePosition + byteOffset + offset) != charTerm;
          offset = offset + loop.count) {
        DRO entryDro = new DRO(loopDro.name + "_" + j);

        j++;

        for (DDOComParam param : ((DDOLoop) exp).parameters) {
          decoders
              .getDecoder(param)
              .decode(
                  decoders,
                  content,
                  loop.bytePosition + byteOffset + offset,
                  param,
                  entryDro);
        }

        loopDro.addChild(entryDro);
      }
    } else {
      throw new ParameterException("Unknown TERMINATOR: " + terminator);
    }
  }
}
