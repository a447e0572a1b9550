package com.bosch.diax.divaa.zengine.impl.encoding;

import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOMux;
import com.bosch.diax.darth.model.ecu.service.DDOMuxCase;
import com.bosch.diax.darth.model.ecu.service.DDOMuxCaseRange;
import com.bosch.diax.darth.model.ecu.service.DDOMuxCaseValues;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

import java.math.BigInteger;
import java.util.List;

/**
 * Implementation of {@link ComParamEncoder}. Encode a Mux ComParam.
 */
public class MuxEncoder extends AbstractComParamEncoder {

	/**
	 * Encode the given {@link DDOComParam}
	 *
	 * @param outputStream Reference to data model
	 * @param bytePosition position to start encoding at
	 * @param param the {@link DDOMux} representation
	 * @param dro the DRO instance to use for values
	 * @param ctx the session context
	 * @throws ParameterException in case the value could not be encoded
	 */
	@Override
	public final void encode(final ByteArray outputStream, final int bytePosition,
			final DDOComParam param, final DRO dro, final Context ctx) throws ParameterException
	{
		if (!(param instanceof DDOMux))
		{
			throw new ParameterException(
					"Encoder requires type DDOMux! Type: " + param.getClass());
		}

		final DDOMux mux = (DDOMux) param;
		boolean muxCaseFound = false;

		// iterate over mux cases
		for (final DDOMuxCase muxCase : mux.cases)
		{
			// Once a case matches, the later cases are skipped, so the first matching case in list
			// order wins.
			if (!muxCaseFound)
			{
				if (muxCase instanceof DDOMuxCaseValues)
				{
					final DDOMuxCaseValues muxCaseV = (DDOMuxCaseValues) muxCase;
					final String label = muxCaseV.name;
					final List<String> muxValues = muxCaseV.values;

					// select case if one of the values matches
					final DRO muxLabel = dro.findDescendant(label);
					// A label missing from the DRO skips the case instead of failing.
					if (!muxLabel.equals(DRO.NIL))
					{
						final BigInteger muxLabelVal = muxLabel.getBigInteger();
						muxCaseFound = false;
						for (final String value : muxValues)
						{
							// Case values are hex strings: "10" matches a DRO value of 16.
							final BigInteger muxValue =  new BigInteger(value, 16);
							if (muxValue.equals(muxLabelVal))
							{
								muxCaseFound = true;
								break;
							}
						}
						if (muxCaseFound)
						{
							// encode each sub-param of the case
							for (final DDOComParam subParam : muxCaseV.structure.parameters)
							{
								final ComParamEncoder subEncoder = Encoders.getEncoder(subParam);
								// Sub-parameters are placed relative to the mux offset plus the
								// caller base, and no context is passed on.
								subEncoder.encode(outputStream,
										param.bytePosition.intValue() + bytePosition,
										subParam, dro);
							}
						}
					}
				}
				else if (muxCase instanceof DDOMuxCaseRange)
				{
					final DDOMuxCaseRange muxCaseR = (DDOMuxCaseRange) muxCase;
					final BigInteger lower = new BigInteger(muxCaseR.lowerLimit, 16);
					final BigInteger upper = new BigInteger(muxCaseR.upperLimit, 16);
					final String label = muxCaseR.label;

					// select case if value fits range
					final DRO muxLabelD = dro.findDescendant(label);
					if (!muxLabelD.equals(DRO.NIL))
					{
						final BigInteger muxLabel = muxLabelD.getBigInteger();
						// Both range limits are inclusive and hex-coded. Example: "0A".."0F"
						// selects values 10 through 15.
						muxCaseFound =
								(muxLabel.compareTo(lower) >= 0) &&
								(muxLabel.compareTo(upper) <= 0);
						if (muxCaseFound)
						{
							// encode each sub-param of the case
							for (final DDOComParam subParam : muxCaseR.response.parameters)
							{
								final ComParamEncoder subEncoder = Encoders.getEncoder(subParam);
								subEncoder.encode(outputStream,
										param.bytePosition.intValue() + bytePosition,
										subParam, dro);
							}
						}
					}
				}
				else
				{
					// Unknown case types throw an unchecked exception, not ParameterException, so
					// callers that only catch ParameterException will not catch it.
					throw new IllegalArgumentException("Not yet supported mux case type: " + muxCase);
				}
			}
		}

		// check for default case
		if (!muxCaseFound)
		{
			// With no matching case, the selector parameter is encoded as the fallback at the mux
			// offset plus its own offset.
			final DDOComParam defaultCase = mux.selector;
			if (defaultCase != null)
			{
				// encode the case param
				final int casePos =
						param.bytePosition.intValue() + bytePosition;
				final ComParamEncoder subEncoder = Encoders.getEncoder(defaultCase);
				subEncoder.encode(outputStream, casePos, defaultCase, dro);
			}
		}
	}
}
