package com.bosch.diax.divaa.zengine.impl.encoding;

import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOComParamStructure;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

/**
 * Implementation of {@link ComParamEncoder}, default implementation.
 */
public class DefaultComParamStructureEncoder extends AbstractComParamEncoder
{

	/**
	 * Encodes the given {@link DDOComParam} to the given data model
	 *
	 * @param outputStream mutable data model to encode param to
	 * @param bytePosition the bytePosition to encode this {@link DDOComParam}
	 * @param param the {@link DDOComParamStructure}
	 * @param dro the data-carrier object
	 * @param ctx the session context
	 * @throws ParameterException
	 *         if non-convertible {@link DDOComParam} value.
	 */
	@Override
	public final void encode(final ByteArray outputStream, final int bytePosition,
			final DDOComParam param, final DRO dro,final Context ctx) throws ParameterException
	{
		// Only structures are accepted; Encoders.getEncoder falls back to this encoder, so a wrong
		// type reaching here is rejected rather than silently skipped.
		if (!(param instanceof DDOComParamStructure))
		{
			throw new ParameterException(
					"Encoder requires type DDOComParamStructure! Type: " + param.getClass());
		}
		final DDOComParamStructure parameterStructure = (DDOComParamStructure) param;

		// Sub-parameters are encoded in list order; if two overlap, the later one overwrites the
		// earlier bytes.
		for (final DDOComParam subParam : parameterStructure.parameters)
		{

			final ComParamEncoder subEncoder = Encoders.getEncoder(subParam);
			// The structure's own offset is added once here, so child positions stay relative to
			// the structure. Example: caller offset 2, structure offset 3, child offset 1 writes
			// at byte 6.
			subEncoder.encode(outputStream,
					bytePosition + parameterStructure.bytePosition.intValue(), subParam, dro, ctx);
		}
	}

}
