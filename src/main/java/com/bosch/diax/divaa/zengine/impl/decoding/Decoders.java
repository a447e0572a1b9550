/*
 * Maps each parameter model type to one decoder instance held by this object. Decoders receive
 * this instance back as their parent, so structures and loops recurse through getDecoder for their
 * children.
 */
package com.bosch.diax.divaa.zengine.impl.decoding;

import com.bosch.diax.darth.model.ecu.service.DDOCStringParam;
import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOComParamStructure;
import com.bosch.diax.darth.model.ecu.service.DDOFreezeFrameCStringParam;
import com.bosch.diax.darth.model.ecu.service.DDOFreezeFrameIntegerParam;
import com.bosch.diax.darth.model.ecu.service.DDOFreezeFrameOctet;
import com.bosch.diax.darth.model.ecu.service.DDOIntegerParam;
import com.bosch.diax.darth.model.ecu.service.DDOLoopDynamicIdentifier;
import com.bosch.diax.darth.model.ecu.service.DDOLoopDynamicLength;
import com.bosch.diax.darth.model.ecu.service.DDOLoopStaticLength;
import com.bosch.diax.darth.model.ecu.service.DDOLoopTerminated;
import com.bosch.diax.darth.model.ecu.service.DDOMultiStringParam;
import com.bosch.diax.darth.model.ecu.service.DDOMux;
import com.bosch.diax.darth.model.ecu.service.DDOOctet;
import com.bosch.diax.darth.model.ecu.service.DDORand;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

/**
 * Decoder utility class to decode com param.
 */
public final class Decoders {

  /**
   * Each decoder field is created once and shared by every getDecoder call on this instance.
   */
  private IntegerDecoder integerDecoder = new IntegerDecoder();
  private LoopDynamicLengthDecoder loopDynamicLengthDecoder = new LoopDynamicLengthDecoder();
  private LoopTerminatedDecoder loopTerminatedDecoder = new LoopTerminatedDecoder();
  private MuxDecoder muxDecoder = new MuxDecoder();
  private OctetDecoder octetDecoder = new OctetDecoder();
  private StringDecoder stringDecoder = new StringDecoder();
  private MultiStringDecoder multiStringDecoder = new MultiStringDecoder();
  private DefaultComParamStructureDecoder comParamStructureDecoder =
      new DefaultComParamStructureDecoder();
  private LoopDynamicIdentifierDecoder loopDynamicIdentifierDecoder =
      new LoopDynamicIdentifierDecoder();
  private LoopStaticLengthDecoder loopStaticLengthDecoder = new LoopStaticLengthDecoder();

  /**
   * Return comParm decoder.
   *
   * @param param
   *          the param
   * @return the decoder
   * @throws ParameterException
   *           the parameter exception
   */
  public final ComParamDecoder getDecoder(final DDOComParam param) throws ParameterException {
    // The checks run in order and the first matching type wins, so DDOComParamStructure is chosen
    // only when none of the checks above it matched.
    final ComParamDecoder decoder;
    if (param instanceof DDORand) {
      // Random-value parameters are read with the integer decoder.
      decoder = integerDecoder;
    } else if (param instanceof DDOFreezeFrameCStringParam
        || param instanceof DDOCStringParam) {
      decoder = stringDecoder;
    } else if (param instanceof DDOMultiStringParam) {
      decoder = multiStringDecoder;
    } else if (param instanceof DDOFreezeFrameIntegerParam
        || param instanceof DDOIntegerParam) {
      decoder = integerDecoder;
    } else if (param instanceof DDOFreezeFrameOctet || param instanceof DDOOctet) {
      decoder = octetDecoder;
    } else if (param instanceof DDOMux) {
      decoder = muxDecoder;
    } else if (param instanceof DDOLoopTerminated) {
      decoder = loopTerminatedDecoder;
    } else if (param instanceof DDOLoopDynamicLength) {
      decoder = loopDynamicLengthDecoder;
    } else if (param instanceof DDOLoopDynamicIdentifier) {
      decoder = loopDynamicIdentifierDecoder;
    } else if (param instanceof DDOLoopStaticLength) {
      decoder = loopStaticLengthDecoder;
    } else if (param instanceof DDOComParamStructure) {
      decoder = comParamStructureDecoder;
    } else {
      // A null parameter or an unlisted type ends the decode with a ParameterException naming the
      // class, or "null".
      throw new ParameterException("No encoder found for " + (param != null ? param.getClass().toString() : "null"));
    }
    return decoder;
  }
}
