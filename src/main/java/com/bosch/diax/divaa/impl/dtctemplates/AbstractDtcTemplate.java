/*
 * Base for DTC templates of a diagnostic variant. The constructor looks up the variant's
 * DDOReadDTC in the ECU container, along with the template whose attributes act as named template
 * variables. readDtcResult and readDtcResults run the read service named in that data, with
 * parameters that buildParams builds from the service call's properties, and report a missing
 * answer as DtcTemplateException; readDtcResult also raises NegativeResponseException for a
 * negative or invalid response. For freeze frames, readFreezeFrame runs a service call with the
 * DTC inserted as a parameter, and toFreezeFrameValues maps the returned data tree to
 * FreezeFrameDataValue entries through the variant's actual values.
 */
package com.bosch.diax.divaa.impl.dtctemplates;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.dtc.DDODtcTemplate;
import com.bosch.diax.darth.model.ecu.dtc.DDODynamicDTCCondition;
import com.bosch.diax.darth.model.ecu.dtc.DDOReadDTC;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.darth.model.ecu.dtc.GlobalDTCDataType;
import com.bosch.diax.darth.model.ecu.service.DDOFreezeFrameServiceCall;
import com.bosch.diax.darth.model.ecu.service.DDOServiceCall;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.FreezeFrameDataValue;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.api.df.ActualValueDiagnosticFunction;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.FreezeFrameReader;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.divaa.zengine.api.NegativeResponseInfo;
import com.bosch.diax.divaa.zengine.api.Service;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

public abstract class AbstractDtcTemplate implements DtcTemplate {
	/** Initialize info **/
	protected DivaaVariantImpl variant;
	protected Application application;
	protected EcuContainer ecuContainer;

	/** DTC read data from model. **/
	protected DDOReadDTC readDtc;

	/** Template that dynamically use attribute to get data. **/
	private DDODtcTemplate template;

	public AbstractDtcTemplate(DivaaVariantImpl variant, Application application, EcuContainer ecuContainer) {
		this.variant = variant;
		this.application = application;
		this.ecuContainer = ecuContainer;

		// Looked up by the variant's own name. A null result also leaves template null and makes
		// isSupported false.
		this.readDtc = variant.getImpl().getEcuContainer().getReadDtc(variant.getName());
		if (this.readDtc != null) {

			this.template = this.readDtc.template;
			// Falls back to the "BaseVariant" template only when the variant has no template and
			// its impl is not valid. If no "BaseVariant" entry exists, the template stays null.
			if (this.template == null) {
				if (!variant.isValid()) {
					DDOReadDTC baseVaiantFuRead = variant.getImpl().getEcuContainer().getReadDtc("BaseVariant");
					this.template = baseVaiantFuRead == null ? null : baseVaiantFuRead.template;
				}
			}
		}
	}

	/**
	 * Looks up the trouble code under this variant's name, whereas getTroubleCodeOfType queries by
	 * code and type only.
	 */
	public final DDOTroubleCode getTroubleCode(String code) {
		String variantName = this.variant.getName();

		return variant.getImpl().getEcuContainer().getTroubleCode(variantName, code);
	}

	/**
	 * Builds a "PARAMS" DRO with one child per property of the service call, named after the
	 * property key, which is cast to String.
	 */
	private static DRO buildParams(DDOServiceCall call, Dtc dtc) throws DtcTemplateException {
		Collection<?> params = call.properties.entrySet();
		DRO paramsDro = new DRO("PARAMS");
		for (Iterator<?> iterator = params.iterator(); iterator.hasNext();) {
			Map.Entry<?, ?> parameter = (Map.Entry<?, ?>) iterator.next();

			// When a DTC is given, the value of the "DTC" property is replaced by the DTC's
			// physical code formatted by formatDtcValue with the arguments "HEX" and 4.
			// readDtcResult passes null, so the stored value is kept there.
			if (dtc != null && "DTC".equals(parameter.getKey())) {
				String formatDtcValue = ConvertDtcBytesToObdHexDec.formatDtcValue("HEX", new BigInteger(dtc.physicalCode), 4);
				paramsDro.addChild(new DRO((String) parameter.getKey(), formatDtcValue));
			} else {
				paramsDro.addChild(new DRO((String) parameter.getKey(), parameter.getValue()));
			}
		}

		return paramsDro;
	}

	@SneakyThrows
	public final EcuResult readDtcResult() {
		// The read data, its read service and the service's short name must all be present,
		// otherwise DtcTemplateException is raised. @SneakyThrows lets checked exceptions leave
		// without a throws clause.
		if (this.readDtc == null || this.readDtc.readService == null || this.readDtc.readService.shortName == null) {
			throw new DtcTemplateException("The DTC Read data is not defined");
		}

		// Call service
		String serviceName = this.readDtc.readService.shortName;
		DRO dro = buildParams(this.readDtc.readService, null);
		Service service = this.variant.getService(serviceName);
		EcuResults runWithData = service.runWithData(dro);
		// Only the first result is kept, and an empty result list is reported as no answer.
		EcuResult readEcu = runWithData.results.size() == 0 ? null : runWithData.results.get(0);
		if (readEcu == null) {
			throw new DtcTemplateException("Read DTC failed. No answer.");
		}

		// Both negative and invalid responses become NegativeResponseException, carrying the
		// response data or the nil DRO when there is none.
		if (EcuResult.Type.NEGATIVE_RESPONE.equals(readEcu.type)
				|| EcuResult.Type.INVALID_RESPONSE.equals(readEcu.type) ) {
			List<NegativeResponseInfo> negResponses = (List<NegativeResponseInfo>) readEcu.negResponseInfoList;
			if (negResponses != null && !negResponses.isEmpty()) {
				// Throw exception with the negative response details
				throw new NegativeResponseException("Negative response at " + service.getName(), negResponses,
						readEcu.data != null ? readEcu.data : DRO.getNil());
			} else {
				// no negative response details available, throw with a generic text
				Object negResponseText = this.variant.getParameter("DTCDialog_Neg_Response");
				final TextValueImpl conv = TextHelper.createTextValue(this.application, this.variant.getImpl().getEcuContainer(),
						negResponseText == null ? null : String.valueOf(negResponseText));

				throw new NegativeResponseException("Negative response at " + service.getName(), conv,
						readEcu.data != null ? readEcu.data : DRO.getNil());
			}


		}
		return readEcu;
	}

	@SneakyThrows
	public final ArrayList readDtcResults() {
		if (this.readDtc == null || this.readDtc.readService == null || this.readDtc.readService.shortName == null) {
			throw new DtcTemplateException("The DTC Read data is not defined");
		}

		// Call service
		String serviceName = this.readDtc.readService.shortName;
		DRO dro = buildParams(this.readDtc.readService, null);
		Service service = this.variant.getService(serviceName);
		EcuResults runWithData = service.runWithData(dro);

		ArrayList readEcu = new ArrayList();

		// An empty result list is turned into null so that the check below throws "No answer";
		// otherwise readEcu is never null.
		if (runWithData.results.size() == 0) {
			readEcu = null;
		} else {
			for (Object er : runWithData.results) {
				readEcu.add((EcuResult) er);
			}
		}

		if (readEcu == null) {
			throw new DtcTemplateException("Read DTC failed. No answer.");
		}

		return readEcu;
	}

	/**
	 * A template is supported when the variant defines how DTCs are read.
	 */
	@Override
	public boolean isSupported() {
		return this.readDtc != null;
	}

	@Override
	public final boolean isFreezeFrameEnabled() {
		// Only subclasses that implement FreezeFrameReader can be enabled. An unset
		// DTA_BOOL_FREEZEFRAME counts as true, while a set value goes through Boolean.valueOf, so
		// "TRUE" or "true" enable it and "yes" or "1" do not.
		boolean result = false;
		if (this instanceof FreezeFrameReader) {
			String templateVariable = getTemplateVariable("DTA_BOOL_FREEZEFRAME");
			if (templateVariable == null) {
				// if this variable is not set freezeframe is supported
				result = true;
			} else {
				result = Boolean.valueOf(templateVariable);
			}
		}
		return result;
	}

	@Override
	public ArrayList readFreezeFrames(Dtc dtc) throws FunctionException, ZengineException {
		return null;
	}

	/**************************************************************************************
	 * Public functions
	 **************************************************************************************/
	public final String getTemplateVariable(String variable) {
		// Null when there is no template, no attribute map or no such key.
		String result = null;
		if (this.template != null && template.attributes != null) {
			result = template.attributes.get(variable);
		}

		return result;
	}

	@SneakyThrows
	public final String requireTemplateVariable(String variable) {
		String value = getTemplateVariable(variable);
		if (value == null) {
			throw new DtcTemplateException("The template variable " + variable + " is not defined in the data");
		}

		return value;
	}

	/**************************************************************************************
	 * Public data access and conversion
	 **************************************************************************************/
	public final DDOTroubleCode getTroubleCodeOfType(String code, GlobalDTCDataType globalDTCDataType) {
		return variant.getImpl().getEcuContainer().getTroubleCodeOfType(code, globalDTCDataType);
	}

	public final Integer getDynamicConditionValue(String conditionCode, GlobalDTCDataType type) {
		// Threshold of the dynamic condition for this code and type, or null when no such
		// condition is defined.
		Integer result = null;
		DDODynamicDTCCondition cond = variant.getImpl().getEcuContainer().getDynamicDtcConditionOfType(conditionCode, type);
		if (cond != null) {
			result = cond.threshold;
		}

		return result;
	}

	public ArrayList toFreezeFrameValues(EcuResults result) throws FunctionException, ZengineException {
		ArrayList<FreezeFrameDataValue> freezeFrameValues = new ArrayList<FreezeFrameDataValue>();
		// With an empty list, ecuResult is null and no values are collected.
		EcuResult ecuResult = result.results.size() == 0 ? null : result.results.get(0);

		// A missing result, or a result without data, falls back to the nil DRO, whose children
		// are then walked.
		DRO historicDataDro = ecuResult != null && ecuResult.data != null ? ecuResult.data : DRO.getNil();

		collectFreezeFrameValues(result, historicDataDro.getChildren(), freezeFrameValues);
		return freezeFrameValues;
	}

	/**
	 * Depth-first walk of the result data. Each node's name is looked up as an actual value; a
	 * match processes the whole result set and adds one value with its name, description, unit and
	 * numeric value. Children are walked whether or not their parent matched, so nested values are
	 * found too.
	 */
	private void collectFreezeFrameValues(EcuResults result, List<DRO> children, List<FreezeFrameDataValue> freezeFrameValues)
			throws FunctionException, ZengineException {
		for (Iterator<DRO> iterator = children.iterator(); iterator.hasNext();) {
			DRO child = iterator.next();
			ActualValueDiagnosticFunction function = this.variant.getFunction(ActualValueDiagnosticFunction.class);
			ActualValue actualValue = function.findActualValue(child.name);
			if (actualValue != null) {
				actualValue.processResults(result);
				FreezeFrameDataValue value = new FreezeFrameDataValueImpl(actualValue.getName(), actualValue.getDescription(),
						actualValue.getUnit(), actualValue.getNumericValue());
				freezeFrameValues.add(value);
			}
			// A node with null or empty children ends the recursion on that branch.
			Integer size = child.children == null ? 0 : child.children.size();
			if (size > 0) {
				collectFreezeFrameValues(result, child.getChildren(), freezeFrameValues);
			}
		}
	}

	@SneakyThrows
	public EcuResults readFreezeFrame(DDOFreezeFrameServiceCall freezeFrameServiceCall, Dtc dtc) throws FunctionException {
		// Call service
		String serviceName = freezeFrameServiceCall.shortName;
		DRO dro = buildParams(freezeFrameServiceCall, dtc);
		Service service = this.variant.getService(serviceName);
		EcuResults runWithData = service.runWithData(dro);
		EcuResult readEcu = runWithData.results.size() == 0 ? null : runWithData.results.get(0);
		if (readEcu == null) {
			throw new FunctionException("Read DTC failed. No answer for the ECU.");
		}
		return runWithData;
	}

}
