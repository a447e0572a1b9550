/*
 * Builds the DTC list from the inherited read result by looking up each code's 4-digit hex form.
 * When a code is not known, SER_READ_STATUS_OF_DTCS is called for its fault type, and trouble
 * codes keyed by code plus fault type are tried, first for the whole byte and then for each set
 * bit. The status text comes from a variant parameter named after the status byte. buildDtc turns
 * a found trouble code, or none, into a Dtc.
 */
package com.bosch.diax.extensions.dtc.local;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.dtc.DDOTroubleCode;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.Dtc;
import com.bosch.diax.divaa.api.DtcStatus;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.dtctemplates.AbstractDtcTemplate;
import com.bosch.diax.divaa.impl.dtctemplates.ConvertDtcBytesToObdHexDec;
import com.bosch.diax.divaa.impl.dtctemplates.DtcTemplateException;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.divaa.zengine.api.Service;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MercedesZe71LocalDtcTemplate extends AbstractDtcTemplate {
	private Logger log;

	public MercedesZe71LocalDtcTemplate(DivaaVariantImpl divaaVariant, Application application, EcuContainer ecu) {
		super(divaaVariant, application, ecu);

		log = LoggerFactory.getLogger(getClass());
	}

	@Override
	@SneakyThrows
	public final ArrayList getTemplateDtcs() {

		ArrayList listDtcs = new ArrayList();

		EcuResult readDtcResult = readDtcResult();

		// The loop runs NUMBER_OF_DTC times, but only indexes present in LOOP_OF_DTCS are handled;
		// for example, count 4 with 3 children processes 3 entries.
		DRO numberOfDtcnode = (readDtcResult.data != null ? readDtcResult.data : DRO.getNil()).findDescendant("NUMBER_OF_DTC");
		if (numberOfDtcnode == null) {
			log.error("NUMBER_OF_DTC attribute not found in positive response");
			return listDtcs;
		}

		int numberOfDtc = numberOfDtcnode.getBigInteger().intValue();
		if (log.isDebugEnabled()) {
		}

		// Each pass of the count loop processes the matching entry of the loop list.
		DRO readDtcData = readDtcResult.data != null ? readDtcResult.data : DRO.getNil();
		for (int i = 0; i < numberOfDtc; i++) {
			String fault_type_var = "FAULT_TYPE";

			// get the loop node
			DRO loop_of_dtcs = readDtcData.findDescendant("LOOP_OF_DTCS");
			List<DRO> loop_of_dtcs_children = loop_of_dtcs.getChildren();

			if (i < loop_of_dtcs_children.size()) {
				DRO dtc = loop_of_dtcs_children.get(i);

				DRO dtc_text_dto = dtc.findDescendant("DTC");
				DRO dtc_status_dto = dtc.findDescendant("STATUS_OF_DTC");

				BigInteger dtc_text = dtc_text_dto.getBigInteger();

				TextValueImpl dtc_status_ctv = null;

				// to check the Status of DTC Variant Variable and Parameter from Variant Param
				if (!"".equals("STATUS_OF_DTC") && (dtc_status_dto != null) && !dtc_status_dto.equals(DRO.NIL)) {

					String status_dtc_int = String.format("%02X", dtc_status_dto.getBigInteger().intValue());
					String status_map = "STATUS_OF_DTC_" + status_dtc_int;
					// check if the status has a mapping
					String status_map_value = null;
					status_map_value = variant.getParameter(status_map);
					if (status_map_value != null) {
						dtc_status_ctv = TextHelper.createTextValue(application, ecuContainer, status_map_value);
					}
				}
				DtcStatus status = new DtcStatus(dtc_status_ctv, null, null);

				String dtc_text_hex = ConvertDtcBytesToObdHexDec.formatDtcValue("HEX", dtc_text, 4);
				// The direct lookup by the 4-digit hex code is tried first; only a miss triggers
				// the extra status request.
				DDOTroubleCode trouble_code_dto = getTroubleCode(dtc_text_hex);

				if (trouble_code_dto != null) {
					listDtcs.add(buildDtc(trouble_code_dto, status, dtc_text_hex));
				} else {

					// read the status of the DTC
					Service readStatusService = variant.getService("SER_READ_STATUS_OF_DTCS");
					// The request carries SID 0x11 and the hex code. An empty or failed answer
					// throws, which ends getTemplateDtcs without returning the entries already
					// collected.
					DRO readStatusDro = new DRO("PARAMS");
					readStatusDro.addChild(new DRO("SID", 0x11));
					readStatusDro.addChild(new DRO("DTC", dtc_text_hex));
					EcuResults serviceResults = readStatusService.runWithData(readStatusDro);

					// to check result; the status response replaces the read DTC result
					if (serviceResults.results.size() == 0) {
						// The status response replaces readDtcResult; the DTC list is read from
						// the saved readDtcData.
						readDtcResult = null;
					} else {
						readDtcResult = serviceResults.results.get(0);
					}
					if (readDtcResult == null) {
						throw new DtcTemplateException("Read DTC failed. No answer.");
					} else if (readDtcResult.isFailure()) {
						throw new NegativeResponseException("Negative response at " + readStatusService.getName(),
								readDtcResult.negResponseInfoList,
								readDtcResult.data != null ? readDtcResult.data : DRO.getNil());
					}
					// else: all ok
					// get the fault type
					DRO statusFaultType = (readDtcResult.data != null ? readDtcResult.data : DRO.getNil())
							.findDescendant(fault_type_var);
					if (!statusFaultType.equals(DRO.NIL)) {

						// The fault type is cut to its low byte and appended after an underscore
						// as a 2-digit hex value to form a second lookup key.
						int faultTypeValue = statusFaultType.getBigInteger().intValue() & 0xff;
						String dtc_hex_with_fault_type = dtc_text_hex + "_"
								+ ConvertDtcBytesToObdHexDec.formatDtcValue("HEX", BigInteger.valueOf(faultTypeValue), 2);
						trouble_code_dto = getTroubleCode(dtc_hex_with_fault_type);
						if (trouble_code_dto != null) {
							listDtcs.add(buildDtc(trouble_code_dto, status, dtc_text_hex));
						} else {
							// If the combined key is not found, each set bit is tried on its own.
							// For example, fault type 0x05 tries the suffixes 01 and 04 and adds
							// one Dtc per set bit, and a missed lookup there yields an undefined
							// Dtc.
							for (int bit_value = 0; bit_value < 8; bit_value++) {

								if ((faultTypeValue & (1 << bit_value)) != 0) {
									String dtc_hex_appended_with_ft = dtc_text_hex + "_" + ConvertDtcBytesToObdHexDec
											.formatDtcValue("HEX", BigInteger.valueOf(0x01 << bit_value), 2);
									trouble_code_dto = getTroubleCode(dtc_hex_appended_with_ft);

									listDtcs.add(buildDtc(trouble_code_dto, status, dtc_text_hex));
								}
							}
						}
					} else {
						// No fault type in the answer gives one undefined Dtc carrying the hex
						// code.
						listDtcs.add(buildDtc(null, status, dtc_text_hex));
					}
				}
			}

		}
		return listDtcs;
	}

	private Dtc buildDtc(DDOTroubleCode trouble_code_dto, DtcStatus status, String dtc_text_hex) {
		String desc_text_dto = null;
		Dtc dtcTemp;
		if (trouble_code_dto != null) {

			String text_subtype_dto = trouble_code_dto.subtype;

			desc_text_dto = "@" + trouble_code_dto.major;
			String minDtcMeta_text_dto = "@" + String.valueOf(trouble_code_dto.minor);

			Integer minor_num = trouble_code_dto.low;
			Integer dtc_num = trouble_code_dto.high;

			TextValueImpl text_ctv_dto = TextHelper.createTextValueWithNumber(application, ecuContainer, desc_text_dto,
					dtc_num);
			TextValueImpl minText_dto = TextHelper.createTextValueWithNumber(application, ecuContainer,
					minDtcMeta_text_dto, minor_num);

			dtcTemp = new Dtc(text_subtype_dto, text_ctv_dto, minText_dto, null, null, true);
			dtcTemp.status = status;

			if (log.isDebugEnabled()) {
			}
		} else {
			dtcTemp = new Dtc(dtc_text_hex, null, null, null, null, false);
		}
		return dtcTemp;
	}

}
