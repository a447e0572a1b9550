package com.bosch.diax.divaa.zengine.impl.encoding;

import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

/** Implementation of {@link ComParamEncoder}, abstract reference implementation.
 */
public abstract class AbstractComParamEncoder implements ComParamEncoder
{

	/** Encodes the given
	 * {@link DDOComParam} to the given data model without a context
	 * @param outputStream mutable data model to encode param to
	 * @param bytePosition the bytePosition to encode this {@link DDOComParam}
	 * @param param the {@link DDOComParam}
	 * @param dro the data-carrier object
	 * @throws ParameterException if non-convertible {@link DDOComParam} value.
	 */
	@Override
	public final void encode (ByteArray outputStream, int bytePosition, DDOComParam param, DRO dro) throws ParameterException
	{
		// The context-less entry point always forwards a null context, so subclasses must accept
		// ctx == null; no "$name" lookup can resolve on this path.
		encode(outputStream, bytePosition, param, dro,null);
	};

}
