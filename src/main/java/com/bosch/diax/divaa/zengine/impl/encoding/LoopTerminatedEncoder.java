package com.bosch.diax.divaa.zengine.impl.encoding;

import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOLoopTerminated;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

import java.util.List;

/**
 * Implementation of {@link ComParamEncoder}. Encode a Loop Terminated ComParam.
 */
public class LoopTerminatedEncoder extends AbstractComParamEncoder {

    /**
     * Encode the given {@link DDOComParam}
     *
     * @param outputStream Reference to data model
     * @param bytePosition position to start encoding at
     * @param param the {@link DDOLoopTerminated} representation
     * @param dro the {@link DRO} instance to use for values
     * @param ctx the session context
     * @throws ParameterException in case the value could not be encoded
     */
    @SuppressWarnings("boxing")
    @Override
    public final void encode(final ByteArray outputStream, int bytePosition,
            final DDOComParam param, final DRO dro, final Context ctx)
                    throws ParameterException {
        if (!(param instanceof DDOLoopTerminated)) {
            throw new ParameterException(
                    "Loop Terminated requires DDOLoopTerminated");
        }
        final DDOLoopTerminated loop = (DDOLoopTerminated) param;
        final List<DDOComParam> parameters = loop.parameters;
        // find out how often to encode the given type
        final String terminatorCapped = loop.terminator;

        // Only the ENDOFPDU terminator (any case) writes anything; other terminators leave the
        // output unchanged.
        if ("ENDOFPDU".equalsIgnoreCase(terminatorCapped)) {
            // There is one iteration per DRO child, so dro must be non-null here.
            final int loopCount = dro.getChildren().size();
            bytePosition += ((loop.bytePosition != null) ? loop.bytePosition.intValue()
                    : 0);
            for (int i = 0; i < loopCount; i++) {
                for (final DDOComParam parameter : parameters) {
                    final ComParamEncoder encoder = Encoders
                            .getEncoder(parameter);
                    // Each iteration reads its values from the matching child node, not the whole
                    // DRO, and passes no context.
                    encoder.encode(outputStream, bytePosition, parameter,
                            dro.getChild(i));
                }
                // Each iteration advances by loop.count bytes. Example: offset 4 and count 2 with
                // three children start at 4, 6 and 8.
                bytePosition += loop.count.intValue();
            }
        }

    }

}
