/*
 * Writes one integer parameter into the output ByteArray at the caller's offset plus the
 * parameter's own byte position. The value is taken from bigIntegerValue when it is set, which is
 * how RandEncoder passes its random number. Otherwise it comes from the DRO node named like the
 * parameter, converted from Integer, a hex String, or a "$name" session context variable. Width
 * limits, byte order and signedness are read from the parameter model and handed, together with
 * the value, to the raw integer coder.
 */
package com.bosch.diax.divaa.zengine.impl.encoding;

import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOIntegerParam;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.coding.raw.ByteOrder;
import com.bosch.diax.divaa.coding.raw.Signed;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

import java.math.BigInteger;

/**
 * Implementation of {@link ComParamEncoder}. Encode an Integer ComParam.
 */
public class IntegerEncoder extends AbstractComParamEncoder {
	
    /**
     * Encodes the given {@link DDOComParam} to the given data model
     *
     * @param outputStream mutable data model to encode param to
     * @param bytePosition the bytePosition to encode this {@link DDOIntegerParam}
     * @param param the {@link DDOIntegerParam}
     * @param dro the data-carrier object
     * @param context the session context
     * @throws ParameterException if non-convertible {@link DDOIntegerParam} value.
     */
    @Override
    public final void encode(final ByteArray outputStream,
            final int bytePosition, final DDOComParam param, final DRO dro,
            final Context context)
                    throws ParameterException {
        if (!(param instanceof DDOIntegerParam)) {
            throw new ParameterException(
                    "Encoder requires type DDOIntegerParam! Type: "
                            + param.getClass());
        }

        final DDOIntegerParam intParam = (DDOIntegerParam) param;
        final Number pos = intParam.bytePosition;
        // A missing maximum becomes 0 and a missing minimum becomes 8. Both are passed unchanged
        // to the raw encoder.
        final int maximum = (intParam.maximum != null) ? intParam.maximum.intValue() : 0;
        final int minimum = (intParam.minimum != null) ? intParam.minimum.intValue() : 8;

        // Big-endian is used unless the model explicitly says LITTLE_ENDIAN, so a null byteOrder
        // also gives big-endian.
        ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
        if ((intParam.byteOrder != null)
                && intParam.byteOrder
                .equals(com.bosch.diax.darth.model.ecu.service.DDOIntegerParam.ByteOrder.LITTLE_ENDIAN)) {
            byteOrder = ByteOrder.LITTLE_ENDIAN;
        }

        // Two's complement is chosen only when hasDefault is TRUE. The signed field is not used
        // for this.
        Signed signed = Signed.UNSIGNED;
        if ((intParam.hasDefault != null) && intParam.hasDefault.booleanValue()) {
            signed = Signed.SIGNED_TWO_COMPLEMENT;
        }

        // A preset value takes precedence, and the DRO is not consulted at all.
        BigInteger value = intParam.bigIntegerValue;
        if (value == null) {
            Object rawValue = null;
            if (dro != null) {
                final DRO droNode = dro.findDescendant(intParam.name);
                final boolean hasChildren = ((droNode.children != null) ? droNode.children
                        .size() : 0) > 0;
                        // A node with children is treated as carrying no value.
                        rawValue = (hasChildren ? null : droNode.value);
            }
            // With no value and signed set to TRUE, the method returns without writing anything,
            // leaving those bytes as they were.
            if ((rawValue == null)
                    && Boolean.TRUE.equals(intParam.signed)) {
                return;
            }
            // This is also reached when dro is null and signed is not TRUE.
            if (rawValue == null) {
                throw new ParameterException(
                        "Request params w/o values not yet supported: "
                                + intParam);
            }
            if (!(rawValue instanceof BigInteger)) {
                if (rawValue instanceof Integer) {
                    // Converted through its decimal text, so Integer 26 becomes BigInteger 26.
                    rawValue = new BigInteger(rawValue.toString());
                } else if (rawValue instanceof String) {
                    String rawValueStr = (String) rawValue;
                    // "$name" refers to a session context variable
                    if (rawValueStr.startsWith("$")) {
                        // The context lookup replaces the string only when a context is supplied.
                        if (context != null) {
                            try {
                                rawValue = context.getVariable(rawValueStr
                                        .substring(1));
                            } catch (Context.ContextVariableNotFoundException e) {
                                throw new ParameterException(
                                        "Session Context Request Param Value not defined: "
                                                + rawValueStr, e);
                            }
                        }
                    }
                    // Strings are parsed as hexadecimal after every "0x" is removed. For example,
                    // "0x1A" becomes "1A", which is 26, and "26" gives 38.
                    rawValue = new BigInteger(
                            rawValue.toString().replace("0x", ""), 16);
                } else {
                    // Any other type, such as Long, is rejected.
                    throw new ParameterException("Request param '"
                            + intParam + "' must be an BigInteger");
                }
            }
            value = (BigInteger) rawValue;
        }

        // The absolute position is the caller's offset plus the parameter's own position. For
        // example, an offset of 2 and a bytePosition of 3 write starting at byte 5.
        com.bosch.diax.divaa.coding.raw.IntegerEncoder.encode(outputStream, bytePosition + pos.intValue(),
                maximum, minimum, value, byteOrder, signed);
    }

}
