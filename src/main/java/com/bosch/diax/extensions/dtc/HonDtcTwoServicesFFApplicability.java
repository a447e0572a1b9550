/*
 * Reads DTCs from two services, the template's default read as "Static" and a named second service
 * as "Sporadic", and keeps only loop entries whose source byte equals the configured value.
 * getTemplateDtcs loads every template variable into fields, collects the results in a map keyed
 * by source and hands each one to parseDtcs. If freeze frames are enabled, it first runs a
 * freeze-frame service, whose DTC value lets parseDtcs record the matching trouble code's subtype
 * in activeDtc. readFreezeFrames depends on that state, so it must run after getTemplateDtcs and
 * reads frames only for that one DTC.
 */
package com.bosch.diax.extensions.dtc;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.dtc.DDOReadDTC;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.darth.model.ecu.service.DDOFreezeFrameServiceCall;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.DtcStatus;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.base.impl.ByteEcuAddress;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.FreezeFrameReader;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.dtctemplates.AbstractDtcTemplate;
import com.bosch.diax.divaa.impl.dtctemplates.ConvertDtcBytesToObdHexDec;
import com.bosch.diax.divaa.impl.dtctemplates.DtcJ2012Converter;
import com.bosch.diax.divaa.impl.dtctemplates.DtcTemplateException;
import com.bosch.diax.divaa.impl.dtctemplates.FreezeFrameDataImpl;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.divaa.zengine.api.Service;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HonDtcTwoServicesFFApplicability extends AbstractDtcTemplate implements FreezeFrameReader {

	/** The logging service. */
	private Logger logger = LoggerFactory.getLogger(getClass());

	/** The display unknown dtc. */
	private String displayUnknownDtc;

	/** The unknown dtc display. */
	private String unknownDtcDisplay;

	/** The sporadic dtc service. */
	private String sporadicDtcService;

	/** The loop name. */
	private String loopName;

	/** The dtc byte name. */
	private String dtcByteName;

	/** The dtc comparison. */
	private String dtcComparison;

	/** The freeze frame. */
	private Boolean freezeFrame;

	/** The fr service. */
	private String freezeFrameReadService;

	/** The source byte name. */
	private String sourceByteName;

	/** The source byte value. */
	private int sourceByteValue;

	/** The active dtc. */
	private String activeDtc;

	/** The selected dtc value. */
	private BigInteger selectedDtcValue;

	/**
	 * Instantiates a new hon dtc two services FF applicability.
	 *
	 * @param variant      the variant
	 * @param application  the application
	 * @param ecuContainer the ecu container
	 */
	public HonDtcTwoServicesFFApplicability(DivaaVariantImpl variant, Application application,
			EcuContainer ecuContainer) {
		super(variant, application, ecuContainer);
	}

	/**
	 * Reads DTC from the given service and returns a list with all detected DTC.
	 *
	 * @return ArrayList&lt;Dtc&gt; List of all detected DTCs
	 */
	@Override
	public final ArrayList getTemplateDtcs() {
		try {
			ArrayList dtcs = new ArrayList();
			// Each source maps to a list with at most one result, so the inner loop below runs
			// once per source.
			List<EcuResult> staticDtcResults = new ArrayList();
			List<EcuResult> sporadicDtcResults = new ArrayList();
			// A HashMap does not guarantee iteration order, so static and sporadic DTCs may come
			// out in either order.
			Map<String, List<EcuResult>> dtcResults = new HashMap();

			this.displayUnknownDtc = requireTemplateVariable("DTA_BOOL_DISPLAY_UNKNOWN_DTC");
			this.unknownDtcDisplay = requireTemplateVariable("DTA_COMP_UNKNOWN_DTC_DISPLAY");
			this.sporadicDtcService = requireTemplateVariable("DTA_REQ_SERVICE_SPORADIC_DTC");
			this.loopName = requireTemplateVariable("DTA_SER_LOOPNAME");
			this.dtcByteName = requireTemplateVariable("DTA_SER_DTC_BYTE_NAME");
			this.dtcComparison = requireTemplateVariable("DTA_COMP_DTC_COMPARISON");
			this.freezeFrame = Boolean.valueOf("TRUE".equalsIgnoreCase(requireTemplateVariable("DTA_BOOL_FREEZEFRAME")));
			this.freezeFrameReadService = requireTemplateVariable("DTA_REQ_DTC_BYTE_WITH_FF");
			this.sourceByteName = requireTemplateVariable("DTA_SER_SOURCE_BYTE");
			// Integer.parseInt accepts only a decimal integer; any other text throws
			// NumberFormatException, which the catch below rethrows unchanged.
			this.sourceByteValue = Integer.parseInt(requireTemplateVariable("DTA_VAL_SOURCE_BYTE"));
			staticDtcResults.add(readDtcResult());
			dtcResults.put("Static", staticDtcResults);
			// An empty or null service name is treated as a configuration error, not as a request
			// to skip sporadic DTCs.
			if ((this.sporadicDtcService != null) && (!"".equals(this.sporadicDtcService))) {
				DRO dtcReadData = new DRO("PARAMS");
				Service service = this.variant.getService(this.sporadicDtcService);
				EcuResults ecuResults = service.runWithData(dtcReadData);
				EcuResult dtcReadResult = null;
				// Only the first result is used when the service answers with several.
				if (ecuResults.results.size() != 0) {
					dtcReadResult = ecuResults.results.get(0);
				}
				if (dtcReadResult == null) {
					throw new DtcTemplateException("Read Sporadic DTCs failed. No answer.");
				}
				// A negative response aborts the whole read, so static DTCs already parsed are not
				// returned either.
				if (dtcReadResult.isFailure()) {
					throw new NegativeResponseException("Negative response at " + service.getName(),
							dtcReadResult.negResponseInfoList,
							dtcReadResult.data != null ? dtcReadResult.data : DRO.getNil());
				}
				sporadicDtcResults.add(dtcReadResult);
				dtcResults.put("Sporadic", sporadicDtcResults);
			} else {
				throw new DtcTemplateException("The DTC Read data is not defined");
			}
			if (this.freezeFrame.booleanValue()) {
				DRO dtcReadData = new DRO("PARAMS");
				Service ffService = this.variant.getService(this.freezeFrameReadService);
				EcuResult ffResult = null;

				EcuResults ecuResults = ffService.runWithData(dtcReadData);
				if (ecuResults.results.size() != 0) {
					ffResult = ecuResults.results.get(0);
				}
				// Both fields are cleared before the freeze-frame read, so a later call that reads
				// no answer does not keep the DTC selected by an earlier one.
				this.selectedDtcValue = null;
				this.activeDtc = null;
				if (ffResult != null) {
					DRO data = ffResult.data != null ? ffResult.data : DRO.getNil();
					// findDescendant is called on the NIL object when the service gave no data, as
					// elsewhere in this class.
					this.selectedDtcValue = data.findDescendant(this.dtcByteName).getBigInteger();
				}
			}

			for (Map.Entry entry : dtcResults.entrySet()) {
				String source = (String) entry.getKey();
				for (EcuResult ecuResult : (List<EcuResult>) entry.getValue()) {
					dtcs.addAll(parseDtcs(source, ecuResult));
				}
			}
			return dtcs;
		} catch (Throwable thrown) {
			// The throw keyword lets the compiler see that the method ends here; sneakyThrow
			// itself never returns.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Return all DTC found in the given result for the configured source byte value.
	 *
	 * @param source    flag if the given dtcResult belongs to static DTCs or
	 *                  Sporadic
	 * @param ecuResult DTC Read result from an ECU
	 * @return all trouble codes found in the result
	 */
	private ArrayList parseDtcs(String source, EcuResult ecuResult) throws DtcTemplateException {
		ArrayList dtcs = new ArrayList();
		DRO data = ecuResult.data != null ? ecuResult.data : DRO.getNil();
		// No check is made for a missing loop, so the loop below just runs over whatever
		// getChildren returns.
		DRO dtcLoop = data.findDescendant(this.loopName);

		for (DRO dtcSet : dtcLoop.getChildren()) {
			DRO dtcByte = dtcSet.findDescendant(this.dtcByteName);
			DRO sourceByte = dtcSet.findDescendant(this.sourceByteName);
			// An entry stops the scan only if both bytes are missing; an entry with just one of
			// them goes on to the checks below.
			if ((dtcByte.equals(DRO.NIL)) && (sourceByte.equals(DRO.NIL))) {
				break;
			}
			// The status text is chosen per entry from the source name; every source other than
			// "Static" uses the second text key.
			String stateString;
			if (source.equals("Static")) {
				stateString = "@11021";
			} else {
				stateString = "@11022";
			}
			TextValueImpl stateTextValue = TextHelper.createTextValue(this.application, this.ecuContainer, stateString);

			DtcStatus status = new DtcStatus(stateTextValue, null, null);

			BigInteger dtcValue = dtcByte.getBigInteger();
			// The first entry with a zero DTC value ends the scan, so entries after it in the same
			// result are never read.
			if (dtcValue.intValue() == 0) {
				break;
			}
			String dtcString = null;
			// With "HEX" the lookup key is the hex-formatted value; any other comparison setting
			// uses the plain decimal string, for example 4660 stays "4660".
			if (this.dtcComparison.equalsIgnoreCase("HEX")) {
				if (BigInteger.ZERO.equals(dtcValue)) {
					continue;
				}
				dtcString = ConvertDtcBytesToObdHexDec.formatDtcValue("HEX", dtcValue, 4);
			} else {
				dtcString = dtcValue.toString(10);
			}

			BigInteger bi = sourceByte.getBigInteger();
			// Only entries whose source byte equals DTA_VAL_SOURCE_BYTE are reported; with a value
			// of 2, an entry with source byte 1 is skipped.
			if (bi.intValue() == this.sourceByteValue) {
				DDOTroubleCode troubleCode = getTroubleCode(dtcString);
				if (troubleCode != null) {
					// Both values come from the same dtcByteName field, one in the freeze-frame
					// answer and one in the DTC loop, so they are compared as raw numbers.
					if ((this.selectedDtcValue != null) && (this.selectedDtcValue.equals(dtcValue))) {
						// If several entries match the selected value the last one wins.
						this.activeDtc = troubleCode.subtype;
					}
					String errorCode = troubleCode.subtype;
					TextValueImpl namePart1 = TextHelper.createTextValueWithNumber(this.application, this.ecuContainer,
							"@" + troubleCode.major, troubleCode.high);
					TextValueImpl namePart2 = TextHelper.createTextValueWithNumber(this.application, this.ecuContainer,
							"@" + String.valueOf(troubleCode.minor), troubleCode.low);
					// Status is set on the object after construction instead of being passed to
					// the constructor.
					Dtc dtc = new Dtc(errorCode, namePart1, namePart2, null, null, true);
					this.logger.isDebugEnabled();
					dtc.status = status;
					this.logger.isDebugEnabled();
					dtcs.add(dtc);
				} else {
					// Unknown codes are added only when the display flag is "TRUE"; otherwise they
					// are dropped.
					if ("TRUE".equalsIgnoreCase(this.displayUnknownDtc)) {
						if ("OBD".equalsIgnoreCase(this.unknownDtcDisplay)) {
							// Unknown codes are reported only when they are to be displayed, in
							// the chosen format.
							dtcString = DtcJ2012Converter.toObdCode(dtcValue.intValue());
						} else if ("HEX".equalsIgnoreCase(this.unknownDtcDisplay)) {
							dtcString = ConvertDtcBytesToObdHexDec.formatDtcValue("HEX", dtcValue, 4);
						} else {
							dtcString = dtcValue.toString(10);
						}
						Dtc dtc = new Dtc(dtcString, null, null, null, false);
						this.logger.isDebugEnabled();
						dtcs.add(dtc);
					}
				}
			}
		}
		return dtcs;
	}

	/**
	 * Read freeze frames.
	 *
	 * @param dtc the dtc
	 * @return the array list
	 */
	@Override
	public final ArrayList readFreezeFrames(Dtc dtc) throws FunctionException, ZengineException {
		ArrayList ffDatas = new ArrayList();
		// Freeze frames are read only for a known DTC whose error code equals activeDtc, so every
		// other DTC gets an empty list.
		if ((this.freezeFrame) && (dtc.known) && (this.activeDtc != null) && (this.activeDtc.equals(dtc.errorCode))) {
			String variantName = this.variant.getName();
			// Freeze-frame definitions are looked up by the current variant's name in the ECU
			// container.
			DDOReadDTC readDTC = this.variant.getImpl().getEcuContainer().getReadDtc(variantName);
			EcuResult ecuResult;
			if ((readDTC != null) && (readDTC.freezeFrames != null)) {
				for (DDOFreezeFrameServiceCall ffDefinition : readDTC.freezeFrames) {
					// Each configured freeze-frame service call gives one FreezeFrameDataImpl
					// entry, in definition order.
					EcuResults ecuResults = readFreezeFrame(ffDefinition, dtc);
					ecuResult = null;
					if (ecuResults.results.size() != 0) {
						ecuResult = ecuResults.results.get(0);
					}
					TextValueImpl ffName = TextHelper.createTextValue(this.application, this.ecuContainer,
							String.valueOf(ffDefinition.serviceName));
					ArrayList ffValues = toFreezeFrameValues(ecuResults);
					// The ECU address comes from the first result's response when one exists;
					// otherwise ByteEcuAddress.NO_ADDRESS is used.
					FreezeFrameDataImpl ffData = new FreezeFrameDataImpl(
							ecuResult != null && ecuResult.ecuResponse != null ? ecuResult.ecuResponse.ecuAddress
									: ByteEcuAddress.NO_ADDRESS,
							dtc, ffValues, ffName);
					ffDatas.add(ffData);
				}
			} else {
				// Reaching this point means freeze frames are wanted for the active DTC but no
				// definitions are configured, so an exception is thrown instead of returning an
				// empty list.
				throw new FunctionException("No service is defined in read freezeframe tab");
			}
		}
		return ffDatas;
	}

	/**
	 * Rethrows the given throwable without declaring it.
	 *
	 * @param thrown the throwable to rethrow
	 * @return never returns
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Generic type erasure makes the cast to T a no-op at runtime, so a checked exception
		// passes through as it is, without being wrapped.
		throw (T) thrown;
	}

}
