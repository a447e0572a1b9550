/*
 * Reads monitor test results for one monitor id over the link and turns each ECU reply into a
 * Mode6MonitorValue. The constructor loads the MID list from the database and indexes scalings by
 * scaling bits and test definitions by test id. These maps supply descriptions, text numbers and
 * scaling formulas when replies are decoded. Replies are parsed in one of two layouts, chosen by
 * link.isConnected(): a single fixed record when it returns false, or a sequence of 8-byte records
 * when it returns true. When no ECU answers, one placeholder value without an ECU address is
 * returned.
 */
package com.bosch.diax.obd2.iso27145;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.EcuAddress;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.coding.raw.ByteOrder;
import com.bosch.diax.divaa.coding.raw.IntegerDecoder;
import com.bosch.diax.divaa.coding.raw.Signed;
import com.bosch.diax.divaa.obd2.Mode6;
import com.bosch.diax.divaa.obd2.Obd2Exception;
import com.bosch.diax.divaa.obd2.db.Obd2Database;
import com.bosch.diax.divaa.obd2.model.ReadInfoType;
import com.bosch.diax.divaa.obd2.model.data.Mode5TestDefinition;
import com.bosch.diax.divaa.obd2.model.data.Mode6MidListElements;
import com.bosch.diax.divaa.obd2.model.data.Mode6Mids;
import com.bosch.diax.divaa.obd2.model.data.Mode6MonitorValue;
import com.bosch.diax.divaa.obd2.model.data.Mode6TestValue;
import com.bosch.diax.divaa.obd2.model.ddos.DDOMonitorScaling;
import com.bosch.diax.divaa.obd2.model.ddos.DDOPidFormulaData;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.api.EcuResponses;
import com.bosch.diax.pdu.comlink.impl.CllHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Obd2Mode6WWH implements Mode6 {

	private Logger log = LoggerFactory.getLogger(getClass());
	private ComLogicalLink link;
	private Mode6MidListElements mids;
	private HashMap scalingById;
	private HashMap testDefinitions;

	public Obd2Mode6WWH(ComLogicalLink link, Obd2Database database) throws Obd2Exception {
		this.link = link;
		mids = database.readMode6Mids();
		// Make a scaling Id to scaling map
		final List<DDOMonitorScaling> scalings = database.readMonitorScalings();
		this.scalingById = new HashMap();
		for (DDOMonitorScaling scaling : scalings) {
			// A later scaling with the same scaling bits replaces an earlier one in the map; the
			// same holds for duplicate test ids below.
			scalingById.put(scaling.scalingBits, scaling);
		}
		// Make a Test Id to test value map
		final List<Mode5TestDefinition> tests = database.readMode5Tests();
		this.testDefinitions = new HashMap();
		for (Mode5TestDefinition tempTest : tests) {
			testDefinitions.put(tempTest.testId, tempTest);
		}

	}

	@SuppressWarnings("rawtypes")
	@Override
	public final ArrayList readMonitorIds() throws EcuException, VciException, Obd2Exception, InterruptedException {
		// Delegates to the shared supported-info-type reader with data identifier 0x22F6.
		return ReadInfoType.readSupportedInfoTypes(link, 0x22F6);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final ArrayList readMonitorTestResults(int monitorId) throws EcuException, VciException, InterruptedException {
		final ArrayList results = new ArrayList<Mode6MonitorValue>();
		// Create and send request
		final ByteArray request = new ByteArray();
		request.appendByte(0x22);
		request.appendByte(0xF6);
		// Only the low byte of the monitor id is sent, e.g. 0x1A1 is requested as 0xA1.
		request.appendByte(monitorId & 0xFF);

		final EcuResponses responses = CllHelper.sendAndReceive(link, request);
		// Loop through each ecu's response
		for (EcuResponse response : responses) {

			final EcuAddress ecuAddress = response.ecuAddress;
			final ByteArray data = response.response;

			log.isDebugEnabled();
			int index = 0;
			// These reads only advance the index past the two header bytes, leaving it at 2.
			data.byteAt(index++); // response service id
			data.byteAt(index++); // data identifier high byte
			Mode6MonitorValue value = null;
			log.isDebugEnabled();

			// Fixed layout: byte 2 must echo the monitor id, otherwise an EcuException aborts the
			// whole call, including results already gathered for other ECUs.
			if (!link.isConnected()) {
				value = new Mode6MonitorValue(monitorId, ecuAddress, null, 0);
				if (data.byteAt(2) != monitorId) {
					throw new EcuException("MID != 0x" + Integer.toHexString(monitorId));
				}
				// Bit 7 of byte 3 selects whether the limit is an upper or a lower bound, and the
				// low 7 bits give the unit id; e.g. 0x85 gives unit 5 with a lower limit, so a
				// value of 0x0010 against a limit of 0x0020 is marked Faulty.
				int temp = data.byteAt(3);
				int unitId = (temp & 0x7F);
				boolean pass = ((temp >> 7) == 1) ? false : true;
				// Value from bytes 4 and 5 and limit from bytes 6 and 7, both big-endian.
				int value1 = (data.byteAt(4) << 8) | (data.byteAt(5));
				int upperLimit = (data.byteAt(6) << 8) | (data.byteAt(7));
				String status = "OK";
				int statusAvailable = 11117;
				Integer uLimit = null;
				Integer lLimit = null;
				if (pass) {
					uLimit = upperLimit;
					if (value1 > uLimit) {
						status = "Faulty";
						statusAvailable = 11118;
					}
				} else {
					lLimit = upperLimit;
					if (value1 < lLimit) {
						status = "Faulty";
						statusAvailable = 11118;
					}
				}
				int languageTextNo = 0;
				if (mids.midElements.get(monitorId) != null) {
					languageTextNo = mids.midElements.get(monitorId).ktsTextNoDescription;
				}
				int languageTxt = 0;
				// In this layout the test definition is looked up by the monitor id.
				if ((Mode5TestDefinition)testDefinitions.get(monitorId) != null)
					languageTxt = ((Mode5TestDefinition) testDefinitions.get(monitorId)).ktxTextNo;

				Mode6TestValue mode6TestValue = new Mode6TestValue(unitId, "Manufacturer specific value", value1, lLimit, uLimit, status,
						statusAvailable, languageTextNo, languageTxt);

				mode6TestValue.resetScaling();

				log.isDebugEnabled();
				value.testValues.add(mode6TestValue);

			} else {

				// Record layout: the description and text number come from the MID list when the
				// MID is known, otherwise null and 0.
				value = new Mode6MonitorValue(monitorId, ecuAddress, mids.midElements.get(monitorId)!= null ? mids.midElements.get(monitorId).midDescription : null,
					mids.midElements.get(monitorId)!= null ? mids.midElements.get(monitorId).ktsTextNoDescription : 0);
				index++; // skipping OBDMID, since one service request has only one OBDMID
				// A mismatching echoed MID is only logged here, and parsing continues.
				if (response.response.byteAt(2) != monitorId) {
					log.isDebugEnabled();
				}
				// Each record needs 8 bytes: test id, scaling id, then value, minimum and maximum
				// as 16-bit fields. With length 19, records start at 3 and 11, and index 19 ends
				// the loop.
				while ((index + 8) <= data.length) {
					int unitId = data.byteAt(index++);
					int scalingId = data.byteAt(index++);
					final DDOMonitorScaling scaling = (DDOMonitorScaling)scalingById.get(scalingId);
					if (scaling == null) {
						log.error("Scaling id {} is not defined in the database. Skipping MID ${} ", scalingId, Integer.toHexString(monitorId));
						// index has already passed test and scaling id; the 6 value bytes are
						// skipped so the next record starts at its own test id.
						index += 6;
						continue;
					}
					String unit = scaling.name;
					final DDOPidFormulaData formulaData = scaling.formulaData;
					// Values are decoded unsigned unless the scaling's formula data marks them
					// signed, in which case two's complement is used.
					Signed signed = Signed.UNSIGNED;
					String sprintF = null;
					if (formulaData != null) {
						if (Boolean.TRUE.equals(formulaData.signed)) {
							signed = Signed.SIGNED_TWO_COMPLEMENT;
						}
						sprintF = formulaData.sprintf;
					}
					// Value
					int value1 = IntegerDecoder.decode(data, index++, 0, 16, ByteOrder.BIG_ENDIAN, signed)
							.intValue();
					// Each decode reads 16 bits from the current index; the index++ in the call
					// plus this one advance past both bytes.
					index++;
					// min
					int minLimit = IntegerDecoder.decode(data, index++, 0, 16, ByteOrder.BIG_ENDIAN, signed)
							.intValue();
					index++;
					// max
					int maxLimit = IntegerDecoder.decode(data, index++, 0, 16, ByteOrder.BIG_ENDIAN, signed)
							.intValue();
					index++;
					String status = "";
					int statusAvailable = 0;
					// For scaling bits 0x2E the value itself is the status: 0 gives faulty, 1
					// gives OK, and any other value leaves the status empty with 0.
					if (scaling.scalingBits.intValue() == 0x2E) {
						if (value1 == 0) {
							status = "faulty";
							statusAvailable = 11118;
						} else if (value1 == 1) {
							status = "OK";
							statusAvailable = 11117;
						}
					}

					int languageTextNo = 0;
					if (mids.midElements.get(monitorId) != null) {
						languageTextNo = mids.midElements.get(monitorId).ktsTextNoDescription;
					}
					int languageTxt = 0;
					// Unlike the fixed layout, the test definition is looked up by the record's
					// first byte.
					if (testDefinitions.get(unitId) != null) {
						languageTxt = ((Mode5TestDefinition) testDefinitions.get(unitId)).ktxTextNo;
					}
					Mode6TestValue mode6TestValue = new Mode6TestValue(unitId, unit, value1, minLimit, maxLimit,
							status, statusAvailable, languageTextNo, languageTxt);
					mode6TestValue.applyScalingFormula(formulaData);

					mode6TestValue.format = sprintF;
					// Set after applying the formula: the format, value flag, unit and unit text
					// number are all taken from the scaling entry.
					mode6TestValue.valueFlag = (scaling.ktsTextNo != null) ? scaling.ktsTextNo	.intValue() : 0;
					if (scaling.formulaData != null) {
						mode6TestValue.unit = scaling.formulaData.unit;
						mode6TestValue.unitKtsTxtNo = (scaling.formulaData.unitKtsTextNo != null) ? scaling.formulaData.unitKtsTextNo.intValue() : 0;
					}
					log.isDebugEnabled();
					value.testValues.add(mode6TestValue);
				}

			}
			// Each responding ECU contributes one value, even when none of its records could be
			// decoded.
			results.add(value);
		}
		// If no ECU responded -> Create an empty Mode6MonitorValue
		if (responses.responses.size() <= 0) {
			results.add(new Mode6MonitorValue(monitorId, null, mids.midElements.get(monitorId)!= null ? mids.midElements.get(monitorId).midDescription : null,
				mids.midElements.get(monitorId)!= null ? mids.midElements.get(monitorId).ktsTextNoDescription : 0));
		}
		return results;
	}
}
