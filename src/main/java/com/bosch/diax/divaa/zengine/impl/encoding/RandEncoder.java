package com.bosch.diax.divaa.zengine.impl.encoding;

import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDORand;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

import java.math.BigInteger;
import java.util.Random;

/**
 * Implementation of {@link ComParamEncoder}. Encode a Rand ComParam.
 */
public class RandEncoder extends AbstractComParamEncoder {

    /**
     * One shared generator is used; a new value is drawn on every encode.
     */
    private static Random random = new Random();
    private IntegerEncoder integerEncoder = new IntegerEncoder();

    /**
     * Encode the given {@link DDOComParam}
     *
     * @param outputStream Reference to data model
     * @param bytePosition position to start encoding at
     * @param param the {@link DDORand} representation
     * @param dro the {@link DRO} instance to use for values
     * @param ctx the session context
     * @throws ParameterException in case the value could not be encoded
     */
    @Override
    public final void encode(final ByteArray outputStream,
            final int bytePosition,
            final DDOComParam param, final DRO dro, final Context ctx)
                    throws ParameterException {
        if (!(param instanceof DDORand)) {
            throw new ParameterException(
                    "Encoder requires type DDORand! Type: " + param.getClass());
        }
        final DDORand rand = (DDORand) param;
        // The value is a full signed 32-bit int, so it may be negative; the integer encoder's
        // range and sign settings decide how it fits.
        final BigInteger value = new BigInteger(String.valueOf(random.nextInt()));
        // The generated value is stored on the parameter, so it can be read back after encoding,
        // and IntegerEncoder then uses it instead of the DRO.
        rand.bigIntegerValue = value;
        // The context-less path is used, so no session variables apply to the random value.
        integerEncoder.encode(outputStream, bytePosition, rand, dro);
    }

}
