/*
 * Turns the DTC frames an ECU returns into Dtc objects, reading a static and a sporadic set of
 * frames and reporting each code once. getTemplateDtcs first loads the template variables into
 * fields, which the other methods then read. It takes the first static frame from readDtcResult
 * and asks for the further frames with readStaticFrames, while readSporadicFrames gets the
 * sporadic frames from their own service. Each frame then goes through collectDtcs, where the
 * seenDtcCodes list is shared across all frames of both kinds, so a code met a second time is
 * dropped.
 */
package com.bosch.diax.extensions.dtc;

import lombok.SneakyThrows;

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
import com.bosch.diax.divaa.impl.dtctemplates.DtcJ2012Converter;
import com.bosch.diax.divaa.impl.dtctemplates.DtcTemplateException;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.Service;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HonDtcWithNextFrameByte extends AbstractDtcTemplate {
	private Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * This field and the string fields below it are set from template variables at the start of
	 * each getTemplateDtcs call, and collectDtcs and the frame readers rely on that setup having
	 * run first.
	 */
	private String dtcComparison;

	private String statusByteName;

	private String frameNoParam;

	private String nextFrameByteName;

	private String loopName;

	private String sporadicDtcService;

	private String staticDtcService;

	private String displayUnknownDtc;

	private String unknownDtcDisplay;

	/**
	 * Holds every code already reported across all frames and both kinds; it is cleared at the
	 * start of each read, so a code is reported once per read.
	 */
	private ArrayList<Integer> seenDtcCodes = new ArrayList<>();

	public HonDtcWithNextFrameByte(DivaaVariantImpl variant, Application application, EcuContainer ecuContainer) {
		super(variant, application, ecuContainer);
	}


	@Override
	public final ArrayList<Dtc> getTemplateDtcs() throws DtcTemplateException {
		ArrayList<Dtc> result = new ArrayList<Dtc>();
		List<EcuResult> allResults;
		Map<String, List<EcuResult>> dtcs = new HashMap<String, List<EcuResult>>();
		// The instance outlives a single read, so without this clear, codes from an earlier read
		// would hide the same codes in this one.
		seenDtcCodes.clear();
		
		// Unlike the variables below, the status byte name is optional, so it may come back null
		// or empty, and collectDtcs then skips the status byte lookup.
		statusByteName = getTemplateVariable("DTA_SER_STATUS_BYTE_NAME");
		
		dtcComparison = requireTemplateVariable("DTA_COMP_DTC_COMPARISON");
		displayUnknownDtc = requireTemplateVariable("DTA_BOOL_DISPLAY_UNKNOWN_DTC");
		unknownDtcDisplay = requireTemplateVariable("DTA_COMP_UNKNOWN_DTC_DISPLAY");
		
		staticDtcService = requireTemplateVariable("DTA_REQ_SERVICE_STATIC_DTC");
		sporadicDtcService = requireTemplateVariable("DTA_REQ_SERVICE_SPORADIC_DTC");
		nextFrameByteName = requireTemplateVariable("DTA_SER_DTC_NEXT_FRAME");
		loopName = requireTemplateVariable("DTA_SER_LOOPNAME"); 
		frameNoParam = requireTemplateVariable("DTA_PAR_DTC_FRAME_NO");
		
		
		{
			// Frame 1 of the static set comes from the template's standard read, and
			// readStaticFrames asks for the frames after it, so the Static list keeps that frame
			// order.
			EcuResult ecuResult =  readDtcResult();
			allResults = new ArrayList<EcuResult>();
			allResults.add(ecuResult);
			allResults.addAll(readStaticFrames(ecuResult));
			dtcs.put("Static", allResults);
			allResults = new ArrayList<EcuResult>();
			allResults.addAll(readSporadicFrames());
			dtcs.put("Sporadic", allResults);
		}
		
		
		// Go through the results and collect the DTCs of every frame
		Iterator it = dtcs.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, List<EcuResult>> pair = (Map.Entry<String, List<EcuResult>>) it.next();
			String dtcStatus = pair.getKey();
			ArrayList<EcuResult> arrays = (ArrayList<EcuResult>) pair.getValue();
			for (EcuResult ecuResult : arrays) {
				ArrayList<Dtc> collectDtcs = collectDtcs(dtcStatus, ecuResult);
				result.addAll(collectDtcs);
			}
		}
		
		return result;
	}

	private ArrayList<Dtc> collectDtcs(String status, EcuResult ecuResult) throws DtcTemplateException {
		ArrayList<Dtc> dtcs = new ArrayList<Dtc>();
		DRO data = ecuResult.data != null ? ecuResult.data : DRO.getNil();
		DRO dtcDescriptionLoop = data.findDescendant(loopName);
		for (DRO dtcDescription : dtcDescriptionLoop.getChildren()) {
			DRO dtcStatusPath = dtcDescription.findDescendant(statusByteName);
			TextValueImpl statustext = null;
			// When both service names are set, the status text shows only which kind of frame held
			// the code, and the status byte is not read. Otherwise the status byte is turned into
			// a parameter key.
			if ((staticDtcService != null && !"".equals(staticDtcService)) && (sporadicDtcService != null && !"".equals(sporadicDtcService))) {
				if (status.equals("Static"))
					statustext = TextHelper.createTextValue(application, ecuContainer, "@11021");
				else
					statustext = TextHelper.createTextValue(application, ecuContainer, "@11022");
			} else if (statusByteName != null && !"".equals(statusByteName) && !dtcStatusPath.equals(DRO.NIL)) {
				// For example, a status byte of 5 becomes "05" and the key becomes the status byte
				// name followed by "_05". When no parameter exists under that key, the status text
				// stays null.
				String dtcStatusHex = String.format("%02X", dtcStatusPath.getBigInteger().intValue());
				String parameter = variant.getParameter(statusByteName+"_"+dtcStatusHex);
				if (parameter != null) 
					statustext = TextHelper.createTextValue(application, ecuContainer, parameter);
			}
			
			// The status is built before the code is checked, so a statustext of null gives a
			// DtcStatus that has no text.
			DtcStatus dtcStatus = new DtcStatus(statustext, null, null);
			
			// Get the code value
			BigInteger dtcCodeInt = dtcDescription.findDescendant(requireTemplateVariable("DTA_SER_DTC_BYTE_NAME")).getBigInteger();
			// A zero code marks an empty slot in the loop and is skipped before any formatting or
			// lookup.
			if (dtcCodeInt.intValue() == 0) {
				continue;
			}
			String dtcCodeStr;
			if (dtcComparison.equalsIgnoreCase("HEX")) {
				if (BigInteger.ZERO.equals(dtcCodeInt)) {
					continue;
				}
				dtcCodeStr = ConvertDtcBytesToObdHexDec.formatDtcValue("HEX", dtcCodeInt, 4);
			} else {
				dtcCodeStr = dtcCodeInt.toString(10);
			}
			// Search the DTC in our values found until now
			// TODO: we shall not exclude dtc just because have a same code
			// this might exclude important information
			if (!seenDtcCodes.contains(dtcCodeInt.intValue())) {
				seenDtcCodes.add(dtcCodeInt.intValue());

				// Translate the PC to human readable format
				DDOTroubleCode troubleCode = getTroubleCode(dtcCodeStr);

				// Known codes get major and minor texts and the frame status; unknown ones become a
				// plain code without status only when unknown codes are to be displayed.
				if (troubleCode != null) {
					// create Subtype , majortext , minortext

					String subType = troubleCode.subtype;

					TextValueImpl major = TextHelper.createTextValueWithNumber(application, ecuContainer, "@"+troubleCode.major, troubleCode.high);

					TextValueImpl minor = TextHelper.createTextValueWithNumber(application, ecuContainer, "@"+troubleCode.minor, troubleCode.low);

					Dtc dtc = new Dtc(subType, major, minor, null, null, true);

					logger.isDebugEnabled();
					dtc.status = dtcStatus;

					logger.isDebugEnabled();
					dtcs.add(dtc);
					continue;
				} else if ("TRUE".equalsIgnoreCase(displayUnknownDtc)) {

					// Unknown codes are shown as an OBD code, as four hex digits, or in decimal
					// when the display setting is any other value.
					if ("OBD".equalsIgnoreCase(unknownDtcDisplay)) {
						dtcCodeStr = DtcJ2012Converter.toObdCode(dtcCodeInt.intValue());
					} else if ("HEX".equalsIgnoreCase(unknownDtcDisplay)) {
						dtcCodeStr = ConvertDtcBytesToObdHexDec.formatDtcValue("HEX", dtcCodeInt, 4);
					} else {
						dtcCodeStr = dtcCodeInt.toString(10);
					}

					Dtc dtc = new Dtc(dtcCodeStr, null, null, null, false);

					logger.isDebugEnabled();
					dtcs.add(dtc);
				}
			}
		}

		return dtcs;
	}


	@SneakyThrows
	private ArrayList<EcuResult> readSporadicFrames() {
		ArrayList<EcuResult> result = new ArrayList<EcuResult>();
		
		int i =0;
		
		if (!"".equals(sporadicDtcService)) {
			Service dtcReportService = variant.getService(sporadicDtcService);
			EcuResults ecuResults;
			ecuResults = dtcReportService.runWithData(new DRO(frameNoParam, 1));
			// No response leaves frameResult null, which ends the sporadic read without frames.
			EcuResult frameResult = 0<ecuResults.results.size()?ecuResults.results.get(0):null;
			if (frameResult == null)
				return result;
			result.add(frameResult);
		
			int nextFrameValue = (frameResult.data!=null?frameResult.data:DRO.getNil()).findDescendant(nextFrameByteName).getBigInteger().intValue();
		
			while (nextFrameValue != 0) {
				ecuResults = dtcReportService.runWithData(new DRO(frameNoParam, i+1));
				frameResult = 0<ecuResults.results.size()?ecuResults.results.get(0):null;
				if (frameResult == null)
					break;
				result.add(frameResult);
				nextFrameValue = (frameResult.data!=null?frameResult.data:DRO.getNil()).findDescendant(nextFrameByteName).getBigInteger().intValue();
				i++;
			}
		}
		return result;
	}
	
	/**
	 * Follows on from the first static frame. Because i starts at 1 and is pre-incremented, the
	 * requests ask for frames 2, 3 and so on. The loop stops when a reply's next-frame byte is 0
	 * or a request gets no reply. If the first frame's next-frame byte is already 0, no request is
	 * sent and the list is empty.
	 */
	@SneakyThrows
	private ArrayList<EcuResult> readStaticFrames(EcuResult ecuResult) {
		ArrayList<EcuResult> result = new ArrayList<EcuResult>();
		
		EcuResults ecuResults;
		
		int nextFrameValue = (ecuResult.data!=null?ecuResult.data:DRO.getNil()).findDescendant(nextFrameByteName).getBigInteger().intValue();
		int i=1;
		while (nextFrameValue != 0) {
			Service dtcReportService = variant.getService(staticDtcService);
			ecuResults = dtcReportService.runWithData(new DRO(frameNoParam, ++i));
			EcuResult frameResult = 0<ecuResults.results.size()?ecuResults.results.get(0):null;
			if (frameResult == null)
				break;
			result.add(frameResult);
			nextFrameValue = (frameResult.data!=null?frameResult.data:DRO.getNil()).findDescendant(nextFrameByteName).getBigInteger().intValue();
		}
		
		return result;
	}
}
