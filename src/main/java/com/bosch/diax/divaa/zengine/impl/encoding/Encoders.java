/*
 * Picks an encoder by a parameter's runtime type and starts encoding of a whole structure or
 * request at byte 0. Both entry points wrap the work in a PM start/stop pair under the same label,
 * so they are timed together. Structure, loop, multi-string and mux encoders call getEncoder again
 * for each child parameter, so a nested parameter tree is walked recursively through this class.
 * All callers share the encoder instances held in the static fields.
 */
package com.bosch.diax.divaa.zengine.impl.encoding;

import com.bosch.diax.darth.model.ecu.service.DDOCStringParam;
import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOComParamStructure;
import com.bosch.diax.darth.model.ecu.service.DDOIntegerParam;
import com.bosch.diax.darth.model.ecu.service.DDOLoopTerminated;
import com.bosch.diax.darth.model.ecu.service.DDOMultiStringParam;
import com.bosch.diax.darth.model.ecu.service.DDOMux;
import com.bosch.diax.darth.model.ecu.service.DDOOctet;
import com.bosch.diax.darth.model.ecu.service.DDORand;
import com.bosch.diax.darth.model.ecu.service.DDORequest;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.perf.PM;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

/**
 * Provides {@link DDORequest} encoding functions.
 */
public final class Encoders
{

	/**
	 * One shared instance per parameter kind. getEncoder hands out these same objects on every
	 * call instead of creating new ones.
	 */
	private static DefaultComParamStructureEncoder structureEncoder = new DefaultComParamStructureEncoder();
	private static IntegerEncoder integerEncoder = new IntegerEncoder();
	private static MuxEncoder muxEncoder = new MuxEncoder();
	private static OctetEncoder octetEncoder = new OctetEncoder();
	private static RandEncoder randEncoder = new RandEncoder();
	private static StringEncoder stringEncoder = new StringEncoder();
	private static MultiStringEncoder multiStringEncoder = new MultiStringEncoder();
	private static LoopTerminatedEncoder loopTerminatedEncoder = new LoopTerminatedEncoder();

	/**
	 * Encodes a given {@link DDOComParamStructure} to a given dataModel, without a context.
	 */
	public static void encodeStructure(final DDOComParamStructure param,
			final ByteArray outputStream, final DRO dro) throws ParameterException
	{
		// The stop call sits in finally, so the timer is closed even when encoding throws a
		// ParameterException.
		PM.start("Zengine.EncodeRequest");
		try
		{
			final ComParamEncoder encoder = Encoders.getEncoder(param);
			// The four-argument encode forwards a null context, so parameters encoded from here
			// have no session context to resolve values against.
			encoder.encode(outputStream, 0, param, dro);
		}
		finally
		{
			PM.stop("Zengine.EncodeRequest");
		}
	}

	/**
	 * Encodes a given {@link DDORequest} to a given dataModel
	 *
	 * @param request
	 *          the {@link DDORequest} that shall be encoded.
	 * @param outputStream
	 *          the data model that shall receive encoded parameters.
	 * @param dro
	 *          the {@link DRO} holding the parameter values.
	 * @param ctx
	 *          the session context
	 *
	 * @throws ParameterException
	 *           if a {@link DDOComParam} could not be encoded.
	 */
	public static void encodeRequest(final DDORequest request,
			final ByteArray outputStream, final DRO dro,final Context ctx) throws ParameterException
	{
		PM.start("Zengine.EncodeRequest");
		try
		{
			// A request that matches none of the specific types in getEncoder must be a
			// DDOComParamStructure, or getEncoder throws.
			final ComParamEncoder encoder = Encoders.getEncoder(request);
			encoder.encode(outputStream, 0, request, dro,ctx);
		}
		finally
		{
			PM.stop("Zengine.EncodeRequest");
		}
	}

	public static AbstractComParamEncoder getEncoder(final DDOComParam param)
			throws ParameterException
	{
		// Structure is the fallback. The checks below run in order and the first match wins, so
		// the order decides the result for a parameter that is an instance of more than one listed
		// type.
		AbstractComParamEncoder encoder = structureEncoder;
		if (param instanceof DDORand)
		{
			encoder = randEncoder;
		}
		else if (param instanceof DDOCStringParam)
		{
			encoder = stringEncoder;
		}
		else if (param instanceof DDOIntegerParam)
		{
			encoder = integerEncoder;
		}
		else if (param instanceof DDOOctet)
		{
			encoder = octetEncoder;
		}
		else if (param instanceof DDOMux)
		{
			encoder = muxEncoder;
		}
		else if (param instanceof DDOMultiStringParam)
		{
			encoder = multiStringEncoder;
		}
		else if (param instanceof DDOLoopTerminated)
		{
			encoder = loopTerminatedEncoder;
		}
		else if (!(param instanceof DDOComParamStructure))
		{
			// A null parameter fails every instanceof check above and lands here, so the message
			// reads "No encoder found for null" instead of a NullPointerException.
			final String requestClassName = (param != null) ? param.getClass().toString()
					: "null";
			throw new ParameterException("No encoder found for " + requestClassName);
		}
		return encoder;
	}
}
