package com.bosch.diax.extensions.dtc;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.DtcStatus;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.dtctemplates.AbstractFreezeFrameDtcTemplate;
import com.bosch.diax.divaa.impl.dtctemplates.ConvertDtcBytesToObdHexDec;
import com.bosch.diax.divaa.impl.dtctemplates.DtcTemplateException;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.divaa.zengine.api.Service;

import java.math.BigInteger;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads static DTCs from the default service and sporadic DTCs from a second service, reporting
 * each DTC value at most once across both reads.
 */
public class GenSeparateServicesForStaticAndSporadic extends AbstractFreezeFrameDtcTemplate {

	/** The logging service. */
	private Logger logger = LoggerFactory.getLogger(getClass());

	/** The sporadic service. */
	private String sporadicDtcService;

	/** The loop name. */
	private String loopName;

	/** The dtc byte name. */
	private String dtcByteName;

	/** The dtc comparison. */
	private String dtcComparison;

	/** The freeze frame. */
	private boolean freezeFrame;

	/** The display unknown dtc. */
	private boolean displayUnknownDtc;

	/** The unknown dtc display. */
	private String unknownDtcDisplay;

	/**
	 * Instantiates a new gen separate services for static and sporadic.
	 *
	 * @param variant      the variant
	 * @param application  the application
	 * @param ecuContainer the ecu container
	 */
	public GenSeparateServicesForStaticAndSporadic(DivaaVariantImpl variant, Application application,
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

			this.sporadicDtcService = requireTemplateVariable("DTA_REQ_SERVICE_SPORADIC_DTC");
			this.loopName = requireTemplateVariable("DTA_SER_LOOPNAME");
			this.dtcByteName = requireTemplateVariable("DTA_SER_DTC_BYTE_NAME");
			this.dtcComparison = requireTemplateVariable("DTA_COMP_DTC_COMPARISON");
			// Only a case-insensitive "TRUE" turns these flags on; any other text, including an
			// empty one, leaves them off.
			this.freezeFrame = "TRUE".equalsIgnoreCase(requireTemplateVariable("DTA_BOOL_FREEZEFRAME"));
			this.displayUnknownDtc = "TRUE".equalsIgnoreCase(requireTemplateVariable("DTA_BOOL_DISPLAY_UNKNOWN_DTC"));
			this.unknownDtcDisplay = requireTemplateVariable("DTA_COMP_UNKNOWN_DTC_DISPLAY");

			ArrayList knownDtcs = new ArrayList();
			EcuResult ecuResult = readDtcResult();

			// The static read runs first and fills knownDtcs, so a value seen there is skipped in
			// the sporadic read and keeps its static status.
			dtcs.addAll(parseDtcs(ecuResult, knownDtcs, true));

			// Without a sporadic service name the static results are discarded and the call fails.
			if (this.sporadicDtcService != null) {
				DRO dtcReadData = new DRO("PARAMS");
				Service service = this.variant.getService(this.sporadicDtcService);
				EcuResults ecuResults = service.runWithData(dtcReadData);
				EcuResult dtcReadResult = null;
				// Only the first result is used when the service answers for several ECUs.
				if (ecuResults.results.size() != 0) {
					dtcReadResult = ecuResults.results.get(0);
				}
				if (dtcReadResult == null) {
					throw new DtcTemplateException("Read Sporadic DTCs failed. No answer.");
				}
				if (dtcReadResult.isFailure()) {
					throw new NegativeResponseException("Negative response at " + service.getName(),
							dtcReadResult.negResponseInfoList,
							dtcReadResult.data != null ? dtcReadResult.data : DRO.getNil());
				}
				dtcs.addAll(parseDtcs(dtcReadResult, knownDtcs, false));
			} else {
				throw new DtcTemplateException("The DTC Read data is not defined");
			}
			return dtcs;
		} catch (Throwable thrown) {
			// Rethrows checked exceptions unchanged, so callers get the original exception
			// although readDtcs declares none.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Return all DTC which were not detected before.
	 *
	 * @param ecuResult DTC Read result from an ECU
	 * @param knownDtcs list with the already known dtc values to prevent the
	 *                  detection of one single dtc multiple times
	 * @param isStatic  flag if the given dtcResult belongs to static DTCs or
	 *                  Sporadic
	 * @return all trouble codes that were not detected before
	 */
	private ArrayList parseDtcs(EcuResult ecuResult, ArrayList knownDtcs, boolean isStatic) throws DtcTemplateException {

		ArrayList dtcs = new ArrayList();
		DRO data = ecuResult.data != null ? ecuResult.data : DRO.getNil();
		DRO dtcLoop = data.findDescendant(this.loopName);
		// A response without the loop element counts as an error rather than as an empty DTC list.
		if (dtcLoop.equals(DRO.NIL)) {
			throw new DtcTemplateException(
					"Value of attribute '" + this.loopName + "' not found in positive response");
		}

		for (DRO dtcSet : dtcLoop.getChildren()) {
			DRO dtcByte = dtcSet.findDescendant(this.dtcByteName);
			if (dtcByte.equals(DRO.NIL)) {
				// The first entry lacking the DTC byte ends parsing, so entries after it are
				// ignored.
				break;
			}
			BigInteger bi = dtcByte.getBigInteger();
			// A zero value is skipped but, unlike a missing byte, does not stop the loop.
			if (!bi.equals(BigInteger.ZERO)) {

				// A value is recorded in knownDtcs only when a Dtc is created, so an unknown value
				// that is not displayed can still be reported by the later read.
				if (!knownDtcs.contains(bi)) {
					Dtc dtc = null;
					// The configured comparison format builds the lookup key from the value with a
					// width of 4.
					String displayDtc = ConvertDtcBytesToObdHexDec.formatDtcValue(this.dtcComparison, bi, 4);
					DDOTroubleCode troubleCode = getTroubleCode(displayDtc);
					if (troubleCode != null) {
						String freezeframeData = null;
						if (freezeFrame) {
							// Freeze frame data here is the DTC value in decimal.
							freezeframeData = bi.toString();
							this.logger.isDebugEnabled();
						}
						DtcStatus status = buildStatus(isStatic);
						String errorCode = troubleCode.subtype;
						TextValueImpl namePart1 = TextHelper.createTextValueWithNumber(this.application,
								this.ecuContainer, "@" + troubleCode.major, troubleCode.high);
						TextValueImpl namePart2 = TextHelper.createTextValueWithNumber(this.application,
								this.ecuContainer, "@" + troubleCode.minor, troubleCode.low);
						dtc = new Dtc(errorCode, namePart1, namePart2, status, freezeframeData, true);
						this.logger.isDebugEnabled();

					} else if (this.displayUnknownDtc) {

						String errorCode = this.unknownDtcDisplay;

						DtcStatus status = buildStatus(isStatic);
						errorCode = ConvertDtcBytesToObdHexDec.formatDtcValue(errorCode, bi, 4);

						dtc = new Dtc(errorCode, null, null, status, false);
						this.logger.isDebugEnabled();
					} else {
						this.logger.isDebugEnabled();
					}
					if (dtc != null) {
						dtcs.add(dtc);
						knownDtcs.add(bi);
					}
				}
			}
		}
		return dtcs;
	}

	/**
	 * Builds the status.
	 *
	 * @param isStatic the is static
	 * @return the dtc status
	 */
	private DtcStatus buildStatus(boolean isStatic) {
		String stateString;

		if (isStatic) {
			// The two text ids distinguish the static and sporadic state texts.
			stateString = "@11021";
		} else {
			stateString = "@11022";
		}
		TextValueImpl stateTextValue = TextHelper.createTextValue(this.application, this.ecuContainer, stateString);

		// The state text goes in the second constructor slot here, while the other template puts
		// it in the first.
		return new DtcStatus(null, stateTextValue, null);
	}

	/**
	 * Rethrows the given throwable without declaring it.
	 *
	 * @param thrown the throwable to rethrow
	 * @return never returns
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
