/*
 * Reads a single DTC response whose loop entries each hold up to a fixed number of DTC_n slots and
 * no per-code status byte, and turns each filled slot into a Dtc. The entry's own storage-state
 * and static/sporadic bytes, looked up through variant parameters by buildStatusText, supply the
 * status text.
 */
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
import com.bosch.diax.divaa.impl.dtctemplates.AbstractDtcTemplate;
import com.bosch.diax.divaa.impl.dtctemplates.ConvertDtcBytesToObdHexDec;
import com.bosch.diax.divaa.impl.dtctemplates.DtcTemplateException;
import com.bosch.diax.divaa.zengine.api.EcuResult;

import java.math.BigInteger;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JagMultipleResponseWithoutStatusByte extends AbstractDtcTemplate {
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	public JagMultipleResponseWithoutStatusByte(DivaaVariantImpl variant, Application application, EcuContainer ecu) {
		super(variant, application, ecu);
	}

	@Override
	public final ArrayList<Dtc> getTemplateDtcs() throws DtcTemplateException {
		String loop = requireTemplateVariable("DTA_SER_LOOPNAME");
		// The SID check, the slot count and both status byte names are optional, while the other
		// variables are required.
		String checkSid = getTemplateVariable("DTA_BOOL_CHECK_SID");
		String ll = getTemplateVariable("DTA_VAL_MAX_NO_OF_DTCS_IN_A_FRAME");
		String dtcComparison = requireTemplateVariable("DTA_COMP_DTC_COMPARISON");
		String displayUnknownDtc = requireTemplateVariable("DTA_BOOL_DISPLAY_UNKNOWN_DTC");
		String unknownDtcDisplay = requireTemplateVariable("DTA_COMP_UNKNOWN_DTC_DISPLAY");
		String storageStateStatusByte = getTemplateVariable("DTA_SER_STORAGE_STATE_STATUS_BYTE_NAME");
		String staticSporaticByte = getTemplateVariable("DTA_SER_STATUS_STATIC_SPORADIC_BYTE_NAME");

		ArrayList<Dtc> dtcs = new ArrayList<Dtc>();

		EcuResult ecuResult = readDtcResult();

		// The loop below runs while index is less than this bound. The default of 4 covers slots
		// DTC_1 to DTC_3, and a setting of "5" becomes 6, which covers DTC_1 to DTC_5. A value
		// that is not a number makes parseInt throw NumberFormatException.
		int index_max_ll_bytes = 4;
		if (ll != null && !"".equals(ll) ) {
			index_max_ll_bytes = Integer.parseInt(ll);
			index_max_ll_bytes++;
		}
		DRO objDro = ecuResult.data != null ? ecuResult.data : DRO.getNil();
		DRO loopobj = objDro.findDescendant(loop);

		for (DRO loopDro : loopobj.getChildren()) {
			// With the check switched on, the first loop entry that has no SID child ends the
			// whole read, and only the codes gathered before it are returned.
			if (checkSid != null && !"".equals(checkSid) ) {
				if ("TRUE".equals(checkSid)) {
					DRO SID_DRO = loopDro.getChildByName("SID");
					if (SID_DRO == null || SID_DRO.equals(DRO.NIL)) {
						return dtcs;
					}
				}
			}

			for (int index = 1; index < index_max_ll_bytes; index++) {

				DRO dtcDro = loopDro.getChildByName("DTC_".concat(String.valueOf(index)));

				if(dtcDro!=null && !dtcDro.equals(DRO.NIL)){
				BigInteger dtcCode = dtcDro.getBigInteger();
				TextValueImpl storagestate = null;
				TextValueImpl staticSporatic = null;
				storagestate = buildStatusText(loopDro, storageStateStatusByte);
				staticSporatic = buildStatusText(loopDro, staticSporaticByte);

				DtcStatus dtcStatus = new DtcStatus(storagestate, staticSporatic, null);
				// The code is formatted as four digits in the comparison format, and the same
				// string is used as the lookup key.
				String pc = ConvertDtcBytesToObdHexDec.formatDtcValue(dtcComparison, dtcCode, 4);
				DDOTroubleCode troubleCode = getTroubleCode(pc);

				if (troubleCode != null) {
					String DtcNumber = troubleCode.subtype;
					TextValueImpl majorText = TextHelper.createTextValueWithNumber(application, ecuContainer, "@"+troubleCode.major, troubleCode.high);
					TextValueImpl minorText = TextHelper.createTextValueWithNumber(application, ecuContainer, "@"+troubleCode.minor, troubleCode.low);


					Dtc dtc = new Dtc(DtcNumber, majorText, minorText, dtcStatus, null, true);
					logger.isDebugEnabled();

					dtcs.add(dtc);
				} else if (!"0000".equals(pc) && "TRUE".equalsIgnoreCase(displayUnknownDtc)) {
					String DtcNumber;
					DtcNumber = ConvertDtcBytesToObdHexDec.formatDtcValue(unknownDtcDisplay, dtcCode, 4);
					Dtc dtc = new Dtc(DtcNumber, null, null, null, false);
					logger.isDebugEnabled();
					dtcs.add(dtc);
				}else{
					if (logger.isWarnEnabled()) {
						logger.warn("Ignoring the unknown DTC code: pc={}", pc);
					}
				}
			}

			}
		}
		return dtcs;
	}

	/**
	 * Returns null when the byte name is empty or missing, when the entry has no such byte, or
	 * when no parameter exists under the name followed by "_" and the byte as two hex digits, such
	 * as "_0A" for 10.
	 */
	private TextValueImpl buildStatusText(DRO loop, String value) {
		TextValueImpl valueText = null;
		if ((value != null) && !"".equals(value)) {
			DRO objDro = loop.findDescendant(value);
			if (!objDro.equals(DRO.NIL)) {
				String hexString = String.format("%02X", objDro.getBigInteger().intValue());
				String parameter = variant.getParameter(value + "_" + hexString);
				if (parameter != null) {
					valueText = TextHelper.createTextValue(application, ecuContainer, parameter);
				}
			}
		}
		return valueText;
	}

}
