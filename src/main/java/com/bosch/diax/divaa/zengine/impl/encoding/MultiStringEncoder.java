package com.bosch.diax.divaa.zengine.impl.encoding;

import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOMultiStringParam;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

/**
 * Implementation of {@link ComParamEncoder}. Encode a MultiString ComParam.
 */
public class MultiStringEncoder extends AbstractComParamEncoder {

    /**
     * Encode the given {@link DDOComParam}
     *
     * @param outputStream Reference to data model
     * @param bytePosition position to start encoding at
     * @param param the {@link DDOMultiStringParam} representation
     * @param dro the {@link DRO} instance to use for values
     * @param ctx the session context
     * @throws ParameterException in case the value could not be encoded
     */
    @Override
    public final void encode(final ByteArray outputStream, int bytePosition,
            final DDOComParam param, final DRO dro, final Context ctx)
                    throws ParameterException {
        if (!(param instanceof DDOMultiStringParam)) {
            throw new ParameterException(
                    "MultiString requires DDOMultiStringParam");
        }
        final DDOMultiStringParam multi = (DDOMultiStringParam) param;
        // A missing offset counts as 0.
        bytePosition += (multi.bytePosition != null) ?
                multi.bytePosition.intValue()
                : 0;
        for (final DDOComParam indicParam : multi.values) {
            final ComParamEncoder encoder = Encoders.getEncoder(indicParam);
            // Every value is encoded at the same base position with the same DRO and no context,
            // so the value parameters are placed by their own offsets.
            encoder.encode(outputStream, bytePosition, indicParam, dro);
        }
    }

}
