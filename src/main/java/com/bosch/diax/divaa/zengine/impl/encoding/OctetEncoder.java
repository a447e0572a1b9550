package com.bosch.diax.divaa.zengine.impl.encoding;

import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOOctet;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

/**
 * Implementation of {@link ComParamEncoder}. Encode an Octet ComParam.
 */
public class OctetEncoder extends AbstractComParamEncoder
{

	/** Encode the given {@link DDOComParam}
	 *
	 * @param stream Reference to data model
	 * @param bytePosition position to start encoding at
	 * @param param the {@link DDOOctet} representation
	 * @param dro the {@link DRO} instance to use for values
	 * @param ctx the session context
	 * @throws ParameterException in case the value could not be encoded
	 */
	@Override
	public final void encode(final ByteArray stream, final int bytePosition,
			final DDOComParam param, final DRO dro, final Context ctx)
			throws ParameterException
	{
	    if (!(param instanceof DDOOctet))
	    {
	      throw new ParameterException(
	        "Encoder requires type DDOOctet! Type: " + param.getClass());
	    }

	    // An empty array writes nothing.
	    final byte[] bytes = ((DDOOctet) param).bytes;

	    // write octet byte by byte to stream at the right position
	    for (int i=0; i<bytes.length; i++)
	    {
			// Bytes are written consecutively from base plus param offset; example: base 2, offset
			// 1, three bytes fill 3, 4, 5.
			stream.setByte(param.bytePosition.intValue() + bytePosition + i, bytes[i]);
		}
	}
}
