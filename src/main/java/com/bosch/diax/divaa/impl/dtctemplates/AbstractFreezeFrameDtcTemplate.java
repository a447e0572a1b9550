/*
 * Adds freeze frame reading on top of AbstractDtcTemplate. For a known DTC whose template sets
 * DTA_BOOL_FREEZEFRAME to true in any letter case, it runs every freeze frame service call in the
 * variant's read data and wraps each answer as one FreezeFrameDataImpl. Because it implements
 * FreezeFrameReader, the base class's isFreezeFrameEnabled can return true for its subclasses.
 */
package com.bosch.diax.divaa.impl.dtctemplates;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.dtc.DDOReadDTC;
import com.bosch.diax.darth.model.ecu.service.DDOFreezeFrameServiceCall;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.base.impl.ByteEcuAddress;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.FreezeFrameReader;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractFreezeFrameDtcTemplate extends AbstractDtcTemplate implements FreezeFrameReader {
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	public AbstractFreezeFrameDtcTemplate(DivaaVariantImpl variant, Application application, EcuContainer ecuContainer) {
		super(variant, application, ecuContainer);
	}

	@Override
	public ArrayList readFreezeFrames(Dtc dtc) throws FunctionException, ZengineException {
		ArrayList freezeFrames = new ArrayList();
		// requireTemplateVariable runs before dtc.known is checked, so a missing
		// DTA_BOOL_FREEZEFRAME raises DtcTemplateException even for unknown DTCs. Any value other
		// than true, or an unknown DTC, yields an empty list.
		if ("TRUE".equalsIgnoreCase(requireTemplateVariable("DTA_BOOL_FREEZEFRAME")) && dtc.known) {
			String name = variant.getName();
			DDOReadDTC readDtc = variant.getImpl().getEcuContainer().getReadDtc(name);
			if (readDtc == null || readDtc.freezeFrames == null) {
				throw new FunctionException("No service is defined in read freezeframe tab");
			}
			// One freeze frame per service call, in the order of readDtc.freezeFrames.
			for (DDOFreezeFrameServiceCall freezeFrameServiceCall : readDtc.freezeFrames) {
				EcuResults runWithData = readFreezeFrame(freezeFrameServiceCall, dtc);
				// readFreezeFrame has already thrown on an empty result list, so ecuResult is not
				// null here.
				EcuResult ecuResult = runWithData.results.size() == 0 ? null : runWithData.results.get(0);
				TextValueImpl location = TextHelper.createTextValue(application, ecuContainer,
						String.valueOf(freezeFrameServiceCall.serviceName));
				ArrayList freezeFrameValues = toFreezeFrameValues(runWithData);
				// The ECU address comes from the response when there is one, otherwise
				// ByteEcuAddress.DEFAULT. The location text is built from the service name, and
				// String.valueOf turns a null name into "null".
				FreezeFrameDataImpl freezeFrame = new FreezeFrameDataImpl(ecuResult.ecuResponse != null
						? ecuResult.ecuResponse.ecuAddress : ByteEcuAddress.DEFAULT, dtc, freezeFrameValues,
						location);
				freezeFrames.add(freezeFrame);
			}
		} else {
			logger.isDebugEnabled();
		}

		return freezeFrames;
	}
}
