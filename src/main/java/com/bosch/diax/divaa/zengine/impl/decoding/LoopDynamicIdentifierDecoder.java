package com.bosch.diax.divaa.zengine.impl.decoding;

import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOFreezeFrameReference;
import com.bosch.diax.darth.model.ecu.service.DDOLoopDynamicIdentifier;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.coding.raw.ByteOrder;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

/**
 * Decoder to decode a Dynamic Identifier Loop.
 */
public class LoopDynamicIdentifierDecoder implements ComParamDecoder {
  @Override
  public final void decode(final Decoders parent, final ByteArray input, final int position, 
          final DDOComParam param,
      final DRO dro) throws ParameterException {

    // Only the ENDOFPDU terminator is supported; any other value is rejected before decoding
    // starts.
    if (!(param instanceof DDOLoopDynamicIdentifier)) {
      throw new ParameterException("Decoder requires type DDOLoopDynamicIdentifier! Type: "
          + param.getClass());
    }

    final DDOLoopDynamicIdentifier paramTyped = (DDOLoopDynamicIdentifier) param;
    final String terminatorString = paramTyped.identifier;
    if (terminatorString == null) {
      throw new ParameterException("TERMINATOR required for loop");
    }

    if (!"ENDOFPDU".equalsIgnoreCase(terminatorString)) {
      throw new ParameterException("Unknown TERMINATOR: " + terminatorString);
    }

    final Number startOffset = paramTyped.bytePosition;
    // The count gives the identifier width in bytes; it is shifted by 3 to get bits, so a count of
    // 2 reads 16 bit identifiers.
    final int identifierLength = paramTyped.count.intValue();

    int nrProcessedBytes = 0;

    /** the identifiers that were announced via a freeze frame request db ref. */
    final Set<BigInteger> freezeFrameIds = collectFreezeFrameIds(paramTyped);

    // extract all identifiers related to frame groups
    while ((startOffset.intValue() + position + nrProcessedBytes + identifierLength) < input.length) {
      final BigInteger currentIdentifier =
          com.bosch.diax.divaa.coding.raw.IntegerDecoder.decode(input,
              startOffset.intValue() + position + nrProcessedBytes, 0,
              identifierLength << 3, ByteOrder.BIG_ENDIAN);

      // the largest 'byteOffset' of the references matching this identifier
      int byteLength = 0;

      // only identifiers that are announced in the parameter list are processed
      if (!freezeFrameIds.contains(currentIdentifier)) {
        // The first identifier not in the list stops the loop; trailing data after it is ignored.
        break;
      }

      // search which part of the ParamList has this
      for (final DDOComParam descendant : paramTyped.parameters) {
        DDOComParam match = null;
        // only a frame reference is allowed here
        if (!(descendant instanceof DDOFreezeFrameReference)) {
          throw new ParameterException("Wrong DDO subtype. DDOFreezeFrameReference expected.");
        }
        if (currentIdentifier.equals(((DDOFreezeFrameReference) descendant).getRawValue())) {
          match = descendant;
          // With several references for the same identifier, the step uses the largest byte offset
          // among them.
          final int newByteLength = ((DDOFreezeFrameReference) descendant).getByteOffset();
          if (byteLength < newByteLength) {
            byteLength = newByteLength;
          }
        }

        if (match != null) {
          // decode the value following the identifier
          parent.getDecoder(match).decode(parent, input,
              paramTyped.bytePosition.intValue() + position + nrProcessedBytes + identifierLength,
              match, dro);
        }
      }
      // If a matching reference has byte offset 0, only the identifier width is skipped, for
      // example 2 bytes for a count of 2.
      nrProcessedBytes += (byteLength + identifierLength);
    }
  }

  /**
   * Collect all row ids in the freeze frame list.
   *
   * @param paramTyped
   *          the param typed
   * @return the hash set
   * @throws ParameterException
   *           the parameter exception
   */
  private static HashSet<BigInteger> collectFreezeFrameIds(final DDOLoopDynamicIdentifier paramTyped)
      throws ParameterException {
    final HashSet<BigInteger> freezeFrameIds = new HashSet<>();
    for (final DDOComParam freezeFrameRef : paramTyped.parameters) {
      if (!(freezeFrameRef instanceof DDOFreezeFrameReference)) {
        throw new ParameterException("Wrong DDO subtype. DDOFreezeFrameReference expected.");
      }
      final BigInteger rawIdentifierValue =
          ((DDOFreezeFrameReference) freezeFrameRef).getRawValue();
      // References without a raw value cannot match and are left out of the set.
      if (rawIdentifierValue != null) {
        freezeFrameIds.add(rawIdentifierValue);
      }
    }
    return freezeFrameIds;
  }
}
