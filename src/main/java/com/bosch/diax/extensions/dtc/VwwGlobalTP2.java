/*
 * Reads the trouble codes an ECU reports and turns each into a Dtc with description text, minor
 * text and a storage-state status. The constructor opens a global DTC database from the
 * application's file store and keeps its global data for lookups; if that fails, each lookup falls
 * back to the inherited per-ECU methods. getTemplateDtcs gets the response either by calling the
 * defined read service itself (when ident results report SAE J2012 format) or through the
 * inherited readDtcResult. It then finds the count and loop nodes by template variable names, and
 * buildDtcList decodes the entries. useJ2012Format is set in getTemplateDtcs and read in
 * buildDtcList, so buildDtcList only gives correct codes after getTemplateDtcs has set it.
 */
package com.bosch.diax.extensions.dtc;

import com.bosch.diax.darth.Darth;
import com.bosch.diax.darth.DarthModelVersionException;
import com.bosch.diax.darth.DarthUtil;
import com.bosch.diax.darth.ecu.DarthGlobalDataImpl;
import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.dtc.DDODynamicDTCCondition;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.darth.model.ecu.dtc.GlobalDTCDataType;
import com.bosch.diax.database.DiaxSqliteDatabaseException;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.DtcStatus;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.api.df.InformativeIdentDiagnosticFunction;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.dtctemplates.AbstractDtcTemplate;
import com.bosch.diax.divaa.impl.dtctemplates.DtcJ2012Converter;
import com.bosch.diax.divaa.impl.dtctemplates.DtcTemplateException;
import com.bosch.diax.divaa.impl.dtctemplates.DtcVagConverter;
import com.bosch.diax.divaa.impl.ident.informative.InformativeIdentDiagnosticFunctionImpl;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.filestore.FileStore;
import com.bosch.diax.filestore.FileStoreResource;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VwwGlobalTP2 extends AbstractDtcTemplate {
	private static final Logger log = LoggerFactory.getLogger(VwwGlobalTP2.class);

	/**
	 * Set again on every getTemplateDtcs call and read by buildDtcList to choose between J2012 and
	 * VAG code conversion.
	 */
	private boolean useJ2012Format;

	private InformativeIdentDiagnosticFunctionImpl informativeIdent;
	/**
	 * Stays null when the database cannot be opened; every lookup in buildDtcList checks it and
	 * otherwise uses the inherited getTroubleCodeOfType or getDynamicConditionValue.
	 */
	private DarthGlobalDataImpl globalData = null;

	public VwwGlobalTP2(DivaaVariantImpl variant, Application application, EcuContainer ecu) throws FunctionException {
		super(variant, application, ecu);

		informativeIdent = (InformativeIdentDiagnosticFunctionImpl) variant
				.getFunction(InformativeIdentDiagnosticFunction.class);
		FileStore store = application.getStore();
		try {
			FileStoreResource db = store.getEntry("dtc_global").child("vag_dtc_template.dat").open();
			Darth darth = DarthUtil.open(db.getFile());
			// The resource is closed once Darth has been opened from its file; if the model has no
			// global data, global data is created over the Darth connection handler.
			db.close();
			if (darth.globalData == null) {
				darth.globalData = new DarthGlobalDataImpl(darth.connectionHandler);
			}
			globalData = darth.globalData;
		} catch (IOException e) {
			log.error("VwwGlobalTP2 template - Global DTC data base (dtc_global/vag_uds_template.dat) not found");
		} catch (DarthModelVersionException e) {
			log.error("VwwGlobalTP2 template - Error in darth data version");
		} catch (DiaxSqliteDatabaseException e) {
			log.error("VwwGlobalTP2 template - Could not open global DTC data base (dtc_global/vag_uds_template.dat)");
		}
	}

	@Override
	@SneakyThrows
	public final ArrayList getTemplateDtcs() {

		String DTA_loopname = requireTemplateVariable("DTA_SER_LOOPNAME");
		String DTA_dtc_byte_name = requireTemplateVariable("DTA_SER_DTC_BYTE_NAME");
		String DTA_number_of_dtc_byte_name = requireTemplateVariable("DTA_SER_NUMBER_OF_DTC_BYTE");
		String DTA_status_byte_name = requireTemplateVariable("DTA_SER_STATUS_BYTE_NAME");
		// DTA_BOOL_KW71 is read with getTemplateVariable and may be null; only a case-insensitive
		// "TRUE" switches to the KW71 counting path below.
		String DTA_KW71 = getTemplateVariable("DTA_BOOL_KW71");
		EcuResult readDtcResult;
		// Reset before each read so a stale value is not reused; it stays false when no
		// informative ident function is available.
		useJ2012Format = false;
		if (informativeIdent != null) {
			useJ2012Format = informativeIdent.identResults.saeJ2012;
		}
		if (useJ2012Format) {
			// Call the read service defined for ReadDTC with its defined parameters
			if (this.readDtc == null || this.readDtc.definition == null || this.readDtc.definition.serviceName == null) {
				throw new DtcTemplateException("The DTC Read data is not defined");
			}
			String defSerName = this.readDtc.definition.serviceName;
			Set<? extends Map.Entry<?, ?>> defParams = this.readDtc.definition.parameters.entrySet();

			DRO params = new DRO("PARAMS");
			// Copies every parameter of the read definition into a PARAMS DRO, except that
			// StatusOfDtc is always sent as "00".
			for (Map.Entry<?, ?> e : defParams) {
				if ("StatusOfDtc".equals(e.getKey())) {
					// set to 0, regardless of any given templateVariable
					params.addChild(new DRO((String) e.getKey(), "00"));
				} else {
					params.addChild(new DRO((String) e.getKey(), e.getValue()));
				}
			}
			Service serResDtc = variant.getService(defSerName);
			EcuResults serviceResults = serResDtc.runWithData(params);

			// check result
			if (serviceResults.results.size() == 0) {
				readDtcResult = null;
			} else {
				readDtcResult = serviceResults.results.get(0);
			}
			if (readDtcResult == null) {
				throw new DtcTemplateException("Read DTC failed. No answer.");
			} else if (readDtcResult.isFailure()) {
				throw new NegativeResponseException("Negative response at " + serResDtc.getName(),
						readDtcResult.negResponseInfoList, readDtcResult.data != null ? readDtcResult.data : DRO.getNil());
			}
			// else: all ok
		} else {
			// positive response of implicitly called ReadDTC Service
			readDtcResult = readDtcResult();
		}

		// Null response data is replaced by NIL so findDescendant can still be called; the count
		// node is compared with DRO.NIL further down.
		DRO read_dtc_number_of_dtc_byte = (readDtcResult.data != null ? readDtcResult.data : DRO.getNil())
				.findDescendant(DTA_number_of_dtc_byte_name);
		DRO read_dtc_number_of_dtc_loop = (readDtcResult.data != null ? readDtcResult.data : DRO.getNil())
				.findDescendant(DTA_loopname);

		// KW71 -> number of DTC not included in response
		if (DTA_KW71 != null && DTA_KW71.equalsIgnoreCase("TRUE")) {
			// With KW71 the response carries no count, so every loop child is decoded; for
			// example, 3 children give 3 entries to decode.
			int number_of_dtc = read_dtc_number_of_dtc_loop.getChildren().size();
			return buildDtcList(number_of_dtc, read_dtc_number_of_dtc_loop, DTA_dtc_byte_name, DTA_status_byte_name);
		}

		// Without a count node the count stays 0 and the list is empty. A count above the number
		// of loop children throws, while a smaller count decodes only the first entries: count 2
		// with 5 children reads children 0 and 1.
		int number_of_dtc = 0;
		if (!read_dtc_number_of_dtc_byte.equals(DRO.NIL)) {
			number_of_dtc = read_dtc_number_of_dtc_byte.getBigInteger().intValue();
		}

		if (number_of_dtc > read_dtc_number_of_dtc_loop.getChildren().size()) {
			throw new DtcTemplateException("NumberOfDtc attribute does not match with loop elements");
		}
		return buildDtcList(number_of_dtc, read_dtc_number_of_dtc_loop, DTA_dtc_byte_name, DTA_status_byte_name);
	}

	/**
	 * Decodes loop children 0 to number_of_dtc-1 in order; skipped entries make the returned list
	 * shorter than the count.
	 */
	private ArrayList buildDtcList(int number_of_dtc, DRO read_dtc_number_of_dtc_loop, String DTA_dtc_byte_name,
			String DTA_status_byte_name) throws DtcTemplateException {

		ArrayList<Dtc> dtcList = new ArrayList<Dtc>();

		for (int i = 0; i < number_of_dtc; i++) {
			DRO read_dtc_dtc = read_dtc_number_of_dtc_loop.getChild(i);
			DRO read_dtc_dtcbyte_dto = read_dtc_dtc.findDescendant(DTA_dtc_byte_name);
			if (read_dtc_dtcbyte_dto.equals(DRO.NIL)) {
				if (log.isDebugEnabled()) {
				}
			}
			DRO read_dtc_statusbyte_dto = read_dtc_dtc.findDescendant(DTA_status_byte_name);
			if (read_dtc_statusbyte_dto.equals(DRO.NIL)) {
				if (log.isDebugEnabled()) {
				}
			}
			// special case: DTC FFFF with status 88 (forget about DTC)
			if (read_dtc_dtcbyte_dto.getBigInteger().intValue() == 0xffff
					&& read_dtc_statusbyte_dto.getBigInteger().intValue() == 0x88) {
				continue;
			}
			// forget DTC if the value is missing or zero
			if (read_dtc_dtcbyte_dto.equals(DRO.NIL) || read_dtc_dtcbyte_dto.getBigInteger().equals(BigInteger.ZERO)) {
				continue;
			}
			BigInteger read_dtcbyte_dto = read_dtc_dtcbyte_dto.getBigInteger();

			// extract the status
			BigInteger read_statusbyte_dto = read_dtc_statusbyte_dto.getBigInteger();
			// Get DTC in hexadecimal format
			String read_dtcbyte_dto_hex = read_dtcbyte_dto.toString(16);

			// Convert the DTC value into its code string
			int read_dtcbyte_dto_hex_int = read_dtcbyte_dto.intValue();
			String dtcToCheck = null;
			boolean definedDtc = true;
			// In J2012 mode the code comes from DtcJ2012Converter.toObdCode. Otherwise
			// DtcVagConverter is used, and a null result there throws, which ends the whole read
			// instead of skipping one entry.
			if ((useJ2012Format)) {

				dtcToCheck = DtcJ2012Converter.toObdCode(read_dtcbyte_dto_hex_int);
			} else {

				dtcToCheck = DtcVagConverter.toVagCode(read_dtcbyte_dto_hex_int);
				if (dtcToCheck == null) {
					throw new DtcTemplateException("pcode table error");
				}
			}
			// look up the trouble code

			DDOTroubleCode trouble_code_dto = null;

			String dtc_text_dto = null;
			Integer dtc_text_minor = null;
			Integer dtc_text_major = null;

			if (globalData != null) {
				trouble_code_dto = globalData.getTroubleCode(dtcToCheck, GlobalDTCDataType.VW);
			} else {
				trouble_code_dto = getTroubleCodeOfType(dtcToCheck, GlobalDTCDataType.VW);
			}

			// An unknown code is marked undefined and gets the fixed text id "@12971", with no
			// major or minor numbers. A known code uses its description directly only when major
			// is 0 and the description is non-null; otherwise it uses "@" plus major, with high
			// and low as the numbers.
			if (trouble_code_dto == null) {
				definedDtc = false;
				dtc_text_dto = "@12971";
			} else {

				if (trouble_code_dto.major == 0 && trouble_code_dto.description != null) {
					dtc_text_dto = trouble_code_dto.description;
				} else {
					dtc_text_dto = "@" + trouble_code_dto.major;
				}

				dtc_text_major = trouble_code_dto.high;
				dtc_text_minor = trouble_code_dto.low;
			}

			if (log.isDebugEnabled()) {
				String[] params = { String.valueOf(read_dtcbyte_dto), dtcToCheck, dtc_text_dto };
			}
			// The status-calculation protocol from the ident results chooses between the KW71 and
			// KWP2000 condition ids below.
			String protocol = informativeIdent.identResults.dtcStatusCalc;
			// minor text: from the trouble code, else from the fault symptom dynamic condition

			String dtc_text_minor_ddo = null;

			if (trouble_code_dto != null) {
				// When minor is 0, the minor text comes from a fault-symptom condition keyed by
				// the status: the low 7 bits for KW71, otherwise the low 4 bits. For example,
				// status 0x2B outside KW71 gives 0x0B and "X_STATUS_FAULT_SYMPTOM_KWP2000_0B";
				// with no threshold found the text is "@0".
				if (trouble_code_dto.minor == 0) {
					String dataId;
					if ("KW71".equals(protocol)) {
						dataId = "X_STATUS_FAULT_SYMPTOM_KW71_"
								+ String.format("%02X", read_statusbyte_dto.and(BigInteger.valueOf(127)));
					} else {
						dataId = "X_STATUS_FAULT_SYMPTOM_KWP2000_"
								+ String.format("%02X", read_statusbyte_dto.and(BigInteger.valueOf(15)));
					}

					Integer threshold;
					if (globalData != null) {
						DDODynamicDTCCondition symptomCondition = globalData.getDynamicCondition(dataId,
								GlobalDTCDataType.VW);
						threshold = symptomCondition != null ? symptomCondition.threshold : null;
					} else {
						threshold = getDynamicConditionValue(dataId, GlobalDTCDataType.VW);
					}

					if (threshold != null) {
						dtc_text_minor_ddo = "@" + threshold;
					} else {
						dtc_text_minor_ddo = "@0";
					}
				} else {
					dtc_text_minor_ddo = "@" + trouble_code_dto.minor;
				}
			} else {
				dtc_text_minor_ddo = "@0";
			}
			String rid = null;
			// The storage-state id uses bit 7 for KW71 (status 0x80 gives "_01") and otherwise
			// bits 5 and 6 (status 0x60 gives 0x60>>5=3 and "_03").
			if ((protocol != null) && "KW71".equals(protocol)) {
				rid = "X_DTC_STORAGE_STATE_KW71_"
						+ String.format("%02X", read_statusbyte_dto.and(BigInteger.valueOf(128)).shiftRight(7));
			} else {
				rid = "X_DTC_STORAGE_STATE_KWP2000_"
						+ String.format("%02X", read_statusbyte_dto.shiftRight(5).and(BigInteger.valueOf(3)));
			}

			Integer threshold = null;
			if (globalData != null) {
				DDODynamicDTCCondition ddoDynamicDtcCond = globalData.getDynamicCondition(rid, GlobalDTCDataType.VW);
				if (ddoDynamicDtcCond != null) {
					threshold = ddoDynamicDtcCond.threshold;
				}
			} else {
				threshold = getDynamicConditionValue(rid, GlobalDTCDataType.VW);
			}
			String textIdDtcRid = null;

			if (threshold != null) {
				textIdDtcRid = "@" + threshold;
			} else {
				textIdDtcRid = "@0";
			}

			// The status holds null as its first text, the storage-state text as its second, and
			// "@0" as its third.
			TextValueImpl rid_ctv_dto = TextHelper.createTextValue(application, ecuContainer, textIdDtcRid);
			TextValueImpl not_required_ctv = TextHelper.createTextValue(application, ecuContainer, "@0");
			DtcStatus temp_ctv = new DtcStatus(null, rid_ctv_dto, not_required_ctv);

			TextValueImpl text_ctv_dto = TextHelper.createTextValueWithNumber(application, ecuContainer, dtc_text_dto,
					dtc_text_major);

			TextValueImpl minor_text_ctv_dto = TextHelper.createTextValueWithNumber(application, ecuContainer,
					dtc_text_minor_ddo, dtc_text_minor);

			Dtc dtc = new Dtc(dtcToCheck, text_ctv_dto, minor_text_ctv_dto, temp_ctv, definedDtc);

			if (log.isDebugEnabled()) {
			}

			dtcList.add(dtc);
		}

		return dtcList;

	}
}
