package com.bosch.diax.divaa.zengine.impl.encoding;

import com.bosch.diax.darth.model.ecu.service.DDOCStringParam;
import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

import java.io.UnsupportedEncodingException;

/**
 * Implementation of {@link ComParamEncoder}. Encode a String ComParam.
 */
public class StringEncoder extends AbstractComParamEncoder {

    /**
     * Encode the given {@link DDOComParam}
     *
     * @param stream Reference to data model
     * @param bytePosition position to start encoding at
     * @param param the {@link DDOCStringParam} representation
     * @param dro the {@link DRO} instance to use for values
     * @param ctx the session context
     * @throws ParameterException in case the value could not be encoded
     */
    @Override
    public final void encode(final ByteArray stream, final int bytePosition,
            final DDOComParam param, final DRO dro, final Context ctx)
                    throws ParameterException {
        if (!(param instanceof DDOCStringParam)) {
            throw new ParameterException(
                    "Encoder requires type DDOCStringParam! Type: "
                            + param.getClass());
        }
        final DDOCStringParam str = (DDOCStringParam) param;

        // get String value from w/e source
        Object rawValue;
        // A default value, if present, is used instead of any value from the DRO.
        String value = str.defaultValue;
        if (value == null) {
            // look in DRO for value
            final DRO droNode = dro.findDescendant(str.name);
            final boolean hasChildren = ((droNode.children != null) ? droNode
                    .children.size() : 0) > 0;
                    // A node with children gives no value, just like a missing value.
                    rawValue = hasChildren ? null : droNode.value;

                    if ((rawValue == null) &&
                            str.optional) {
                        // An optional string without a value writes nothing.
                        return;
                    }
                    if (rawValue == null) {
                        throw new ParameterException(
                                "Request params w/o values not yet supported: " + param);
                    }
                    // Non-string values are converted with String.valueOf.
                    value = String.valueOf(rawValue);
        }

        // write String to provided data model
        String encoding = "ISO-8859-1";
        if (str.prefix != null) {
            // The prefix field is used as the charset name; an unknown name throws
            // ParameterException on the default path.
            encoding = str.prefix;
        }
        // strip a leading hex prefix
        if (value.startsWith("0x")) {
            // Only a lowercase "0x" is stripped, so "0x12" becomes "12" before encoding.
            value = value.substring(2);
        }

        // A null encoding throws NullPointerException in this switch.
        switch (str.encoding) {
        case BCD:
            // The BCD path ignores the charset name.
            com.bosch.diax.divaa.coding.raw.StringEncoder.encodeBcd(value, stream,
                    bytePosition + str.bytePosition.intValue(), str.length.intValue());
            break;
        default:
            try {
                com.bosch.diax.divaa.coding.raw.StringEncoder.encodeString(value, stream, bytePosition
                        + str.bytePosition.intValue(),
                        encoding, str.length.intValue());
            } catch (final UnsupportedEncodingException e) {
                throw new ParameterException("Could not encode String", e);
            }
        }
    }

}
