package com.bosch.diax.divaa.zengine.impl.decoding;

import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

/**
 * Interface for all com param decoders.
 */
public interface ComParamDecoder {

  /**
   * Decode a value into a {@linkplain DRO} object.
   *
   * @param decoders
   *          decoder instance.
   * @param input
   *          the input
   * @param position
   *          the position
   * @param param
   *          The {@linkplain DDOComParam} to be decoded.
   * @param dro
   *          A {@linkplain DRO} collecting all decoded parameters
   * @throws ParameterException
   *           if the parameter cannot be decoded
   */
  void decode(final Decoders decoders, final ByteArray input, final int position,
              final DDOComParam param, final DRO dro) throws ParameterException;
}
