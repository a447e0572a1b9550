package com.bosch.diax.divaa.zengine.impl.encoding;

import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

/**
 * Encoder to encode {@link DDOComParam DiagnosticCOM parameter} to its binary representation
 */
public interface ComParamEncoder
{


	/** Encodes the given
	 * {@link DDOComParam} to the given data model
	 * @param outputStream mutable data model to encode param to
	 * @param bytePosition the bytePosition to encode this {@link DDOComParam}
	 * @param param the {@link DDOComParam}
	 * @param dro the data-carrier object
	 * @throws ParameterException if non-convertible {@link DDOComParam} value.
	 */
	void encode (ByteArray outputStream, int bytePosition, DDOComParam param, DRO dro) throws ParameterException;

	/** Encodes the given
	 * {@link DDOComParam} to the given data model
	 * @param outputStream mutable data model to encode param to
	 * @param bytePosition the bytePosition to encode this {@link DDOComParam}
	 * @param param the {@link DDOComParam}
	 * @param dro the data-carrier object
	 * @param ctx the context object
	 * @throws ParameterException if non-convertible {@link DDOComParam} value.
	 */
	void encode (ByteArray outputStream, int bytePosition, DDOComParam param, DRO dro,Context ctx) throws ParameterException;

}
