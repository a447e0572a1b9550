/*
 * Computes a 16-bit CRC over the encoded request bytes of a named service. The map argument
 * becomes a PARAMS data record, the zengine encodes it for that service, and the bytes are folded
 * into the CRC. Only the one protocol string compared below triggers the calculation. Any other
 * protocol, or an encoding failure, yields FALSE, while a second argument that is not a map yields
 * EMPTY.
 */
package com.bosch.diax.extensions.ajsfunbox;

import lombok.SneakyThrows;

import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.flux.term.TermValue;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AJS FUNBOX calcCRC, calculates a CRC over the request bytes of a PSA service.
 * 
 *
 */
public class CalcCRC extends BaseFunBoxFunctionWithVariant {

  /**
   * logger.
   */
  private Logger logger = LoggerFactory.getLogger(CalcCRC.class);

  /**
   * default constructor.
   * 
   * @param variant The variant.
   */
  public CalcCRC(final DivaaVariant variant) {
    super(variant);
  }

  @Override
  @SneakyThrows
  public final TermValue execute(final List<TermValue> arguments) {

    if (arguments == null || !(arguments.size() == 3)) {
      throw new FunctionException(String.format("Wrong number of parameter. Expected %s.",
            "three"));
    }

    // Single quotes are stripped, so a quoted name such as 'X' looks up service X. The protocol
    // comparison below is exact and case-sensitive.
    String serviceName = arguments.get(0).asString().replace("'", "");
    String protocol = arguments.get(2).asString();
    Map<TermValue, TermValue> paramMap;

    try {
      paramMap = arguments.get(1).toMap();
    } catch (FunctionException e) {
      logger.error(String.format("Wrong parameter type: expected %s.", "Map"));
      return TermValue.EMPTY;
    }

    if ("PSA".equals(protocol)) {

      final Service service = variant.getService(serviceName);

      final DRO paramDataRecord = new DRO("PARAMS");
      final Set<Entry<TermValue, TermValue>> entries = paramMap.entrySet();
      for (Entry<TermValue, TermValue> entry : entries) {
        paramDataRecord.addChild(new DRO(entry.getKey().asString(), entry.getValue().asString()));
      }
      // Both CS_BYTE fields are encoded as 0, so the CRC covers the request with these fields
      // zeroed.
      paramDataRecord.addChild(new DRO("CS_BYTE1", "0"));
      paramDataRecord.addChild(new DRO("CS_BYTE2", "0"));

      try {
        final ByteArray execute = variant.getImpl().getZengine()
            .encodeRequest(service.getDdoService(), paramDataRecord);

        // CRC-16 with reflected polynomial 0x8408, start value 0xFFFF
        int crc = 0xFFFF;
        final int polynomial = 0x8408;
        for (int nB = 0; nB < execute.length; nB++) {
          for (int i = 0; i < 8; i++) {
            final int b = execute.byteAt(nB);
            // Bits are taken least significant first within each byte. For the first bit of a
            // request, crc 0xFFFF has low bit 1; if the data bit is 0 the XOR gives 1, so crc
            // becomes 0x7FFF ^ 0x8408 = 0xFBF7.
            final byte bit = (byte) ((b & (1 << i)) >> i);
            final int c15 = crc & 1;
            crc >>= 1;
            if ((c15 ^ bit) == 1) {
              crc = crc ^ polynomial;
            }
          }
        }

        return new TermValue(BigDecimal.valueOf(crc));
      } catch (ZengineException e) {
       logger.error(e.getMessage());
      }
    }

    return new TermValue(Boolean.FALSE);
  }
}
