/*
 * Reads OBD service $06 monitor test results for one MID and turns each ECU response into a
 * Mode6MonitorValue holding Mode6TestValue entries. The constructor loads MID descriptions,
 * monitor scalings and test definitions from the database once. It indexes scalings by scalingBits
 * and definitions by testId, so later requests only do map lookups. readMonitorTestResults sends
 * 06 plus the MID. It parses each response either as repeated 9-byte blocks or, when the link
 * reports not connected, as a single fixed-layout block with one raw limit. readMonitorIds hands
 * MID support discovery to ReadInfoType.
 */
package com.bosch.diax.obd2.iso15031;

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
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of Service $06.
 */
public class Mode6Impl implements Mode6 {

	private Logger log = LoggerFactory.getLogger(getClass());

	private ComLogicalLink comLink;
	private Mode6MidListElements midListElements;

	/**
	 * HashMap to store monitor scalings - key is the scaling id - values are
	 * Objects of type DDOMonitorScaling
	 */
	private HashMap monitorScalings;

	/**
	 * HashMap to store test definitions - key is the test id - values are of
	 * type Mode5TestDefinition - these define test description text keys for
	 * the testvalues
	 */
	private HashMap testDefinitions;

	/**
	 * All three database reads happen here, so a database Obd2Exception surfaces at construction
	 * and each new instance repeats the reads.
	 */
	public Mode6Impl(ComLogicalLink cll, Obd2Database db) throws Obd2Exception {
		comLink = cll;
		midListElements = db.readMode6Mids();

		List scalings = db.readMonitorScalings();
		monitorScalings = new HashMap();
		Iterator scalingsItr = scalings.iterator();
		while (scalingsItr.hasNext()) {
			DDOMonitorScaling scaling = (DDOMonitorScaling) scalingsItr.next();
			// Keyed by scalingBits, which is matched against the scaling id byte of each response
			// block; a later scaling with the same key replaces an earlier one.
			monitorScalings.put(scaling.scalingBits, scaling);
		}

		List definitions = db.readMode5Tests();
		testDefinitions = new HashMap();
		Iterator defitr = definitions.iterator();
		while (defitr.hasNext()) {
			Mode5TestDefinition def = (Mode5TestDefinition) defitr.next();
			// Keyed by testId so a block's TID can select its description text number.
			testDefinitions.put(def.testId, def);
		}

	}

	/**
	 * Reads the supported Mode 6 MIDs.
	 */
	@Override
	public final ArrayList readMonitorIds() throws EcuException, VciException, Obd2Exception, InterruptedException {
		// The same supported-ID discovery used for services 08 and 09, here with service id 0x06.
		return ReadInfoType.readSupportedInfoTypes(comLink, 0x06);

	}

	/**
	 * Requests the test results of one Mode $06 MID.
	 * 
	 * @param mid
	 *            MID (unsigned byte) of the requested monitor
	 */
	@Override
	public final ArrayList readMonitorTestResults(int mid) throws EcuException, VciException, InterruptedException {
		// building the request
		ArrayList monitorValues = new ArrayList();
		ByteArray request = new ByteArray();
		request.appendByte(0x06);
		// Masking keeps only the low 8 bits, so a MID of 0x1A1 would be sent as 0xA1.
		request.appendByte(mid & 0xFF);

		// Every ECU that answers yields one entry, and each entry becomes its own monitor value
		// below.
		EcuResponses responses = CllHelper.sendAndReceive(comLink, request);

		Iterator responseItr = responses.iterator();
		while (responseItr.hasNext())

		{

			EcuResponse response = (EcuResponse) responseItr.next();

			EcuAddress responseEcuAddress = response.ecuAddress;
			ByteArray responseBytes = response.response;
			Mode6MonitorValue monitor = null;
			int testDataBlockStart = 0;

			log.isDebugEnabled();

			// skipping the service byte
			responseBytes.byteAt(testDataBlockStart++);

			// The layout is chosen from the link state: a connected link gets the multi-block
			// layout, otherwise the single-block layout with one limit is used.
			if (comLink.isConnected()) {
				// blocks of 9 bytes: MID, TID, scaling id, test value, minimum limit,
				// maximum limit (2 bytes each)
				monitor = new Mode6MonitorValue(mid, responseEcuAddress, //
						midListElements.midElements.get(mid) != null //
								? midListElements.midElements.get(mid).midDescription
								: null, //
						midListElements.midElements.get(mid) != null //
								? midListElements.midElements.get(mid).ktsTextNoDescription
								: 0);

				// Example: a 19-byte response holds the service byte plus two blocks starting at 1
				// and 10; at 19 the test 28 <= 19 fails, and trailing bytes shorter than a full
				// block are ignored.
				while (testDataBlockStart + 9 <= responseBytes.length) { // one block per test
					responseBytes.byteAt(testDataBlockStart++); // MID of the block
					int testId = responseBytes.byteAt(testDataBlockStart++);
					int scalingId = responseBytes.byteAt(testDataBlockStart++);
					DDOMonitorScaling scaling = (DDOMonitorScaling) monitorScalings.get(scalingId);

					if (scaling == null) {
						log.error("Scaling id {} is not defined in the database. Skipping MID ${} ", scalingId,
								Integer.toHexString(mid));
						// Three bytes of the block are already consumed, so adding 6 lands on the
						// next block's MID and keeps the cursor aligned.
						testDataBlockStart += 6; // skipping the values of this block
						continue;
					}

					String scalingName = scaling.name;
					DDOPidFormulaData formulaData = scaling.formulaData;

					// sign handling from the scaling Data
					Signed signed = Signed.UNSIGNED;
					String format = null;
					if (formulaData != null) {
						// Boolean.TRUE.equals treats a null signed flag as unsigned.
						if (Boolean.TRUE.equals(formulaData.signed)) {
							signed = Signed.SIGNED_TWO_COMPLEMENT;
						}
						format = formulaData.sprintf;
					}

					// decoding the 16 bit values
					int testValueType = testDataBlockStart;
					int minimumLimitAsTypeByte = testDataBlockStart + 2;
					int maximumLimitAsTypeByte = testDataBlockStart + 4;
					// Each value is a big-endian 16-bit field decoded with the scaling's
					// signedness; for example the bytes FF FE give -2 when signed and 65534 when
					// unsigned.
					int testvalue = IntegerDecoder.decode(responseBytes, testValueType, 0, 16, ByteOrder.BIG_ENDIAN,
							signed).intValue();
					int minimumLimit = IntegerDecoder
							.decode(responseBytes, minimumLimitAsTypeByte, 0, 16, ByteOrder.BIG_ENDIAN, signed)
							.intValue();
					int maximumLimit = IntegerDecoder
							.decode(responseBytes, maximumLimitAsTypeByte, 0, 16, ByteOrder.BIG_ENDIAN, signed)
							.intValue();

					testDataBlockStart += 6; // skipping the three 16 bit values

					// message text for the pass/fail scaling (0 = faulty, 1 = ok)
					String messageValue = "";
					int messageValueKts = 0;

					// Only scaling 46 gets a pass/fail text. Test values other than 0 or 1, and
					// all other scalings, keep the empty text and text number 0.
					if (scaling.scalingBits.intValue() == 46) {
						if (testvalue == 0) {
							messageValue = "faulty";
							messageValueKts = 11118;
						} else if (testvalue == 1) {
							messageValue = "OK";
							messageValueKts = 11117;
						}
					}

					int descriptionKts = 0;
					if (midListElements.midElements.get(mid) != null) {
						descriptionKts = midListElements.midElements.get(mid).ktsTextNoDescription;
					}

					int txtKts = 0;
					// A TID without a test definition gets text number 0.
					if (testDefinitions.get(testId) != null) {
						txtKts = ((Mode5TestDefinition) testDefinitions.get(testId)).ktxTextNo;
					}

					Mode6TestValue testValue = new Mode6TestValue(testId, scalingName, //
							testvalue, minimumLimit, maximumLimit, messageValue, //
							messageValueKts, descriptionKts, txtKts);
					// The value and limits are passed in unscaled, and the formula data, possibly
					// null when the scaling has none, is applied afterwards.
					testValue.applyScalingFormula(formulaData);
					testValue.format = format;
					Number valueflagtxt = scaling.ktsTextNo;
					// A missing text number on the scaling becomes 0 rather than null.
					testValue.valueFlag = (valueflagtxt != null) ? valueflagtxt.intValue() : 0;

					if (scaling.formulaData != null) {
						testValue.unit = scaling.formulaData.unit;
						valueflagtxt = scaling.formulaData.unitKtsTextNo;
						testValue.unitKtsTxtNo = (valueflagtxt != null) ? valueflagtxt.intValue() : 0;
					}
					log.isDebugEnabled();
					// Blocks with an unknown scaling are skipped, so a monitor can hold fewer test
					// values than blocks, or none.
					monitor.testValues.add(testValue);

				} // end while

			} else { // ----------------------------------------------------------------------------------

				// single block: MID, TID, test value, limit
				monitor = new Mode6MonitorValue(mid, responseEcuAddress, null, 0);
				// A response echoing another MID aborts the whole call, discarding monitors
				// already built for earlier responses.
				if (!(responseBytes.byteAt(1) == mid)) {
					throw new EcuException("MID != 0x" + Integer.toHexString(mid));
				}

				////// byte 2: ///
				int testId = responseBytes.byteAt(2);

				// bit 7 set: the limit is a minimum, otherwise a maximum
				boolean minimalLimitTypeByte = !((testId & 0x80) == 0x80);
				// Example: byte 2 = 0x85 gives TID 0x05 with a minimum limit, while 0x05 gives TID
				// 0x05 with a maximum limit.
				testId = testId & 0x7F; // isolates the TID-byte

				////// byte 3-4: ///
				int testvalue = ((responseBytes.byteAt(3) << 8) | responseBytes.byteAt(4));

				////// byte 5-6: ///
				Integer maximumLimit = null;
				Integer minimumLimit = null;

				// The result starts as OK with its text number and is downgraded only by a limit
				// violation below.
				int messageValue = 11117;
				String messageValueAsEnum = "OK";

				// Built high byte first like the test value; for example the bytes 01 2C give 300.
				int limitsValue = ((responseBytes.byteAt(5) << 8) | responseBytes.byteAt(6));

				// Only one of minimumLimit and maximumLimit is set and the other stays null.
				// Example: with a maximum of 300, a test value of 310 becomes Faulty with 11118,
				// while 300 stays OK.
				if (minimalLimitTypeByte) {
					maximumLimit = limitsValue;

					if (testvalue > maximumLimit.intValue()) {
						messageValue = 11118;
						messageValueAsEnum = "Faulty";
					}
				} // end if
				else {
					minimumLimit = limitsValue;

					if (testvalue < minimumLimit.intValue()) {
						messageValue = 11118;
						messageValueAsEnum = "Faulty";
					}
				} // end else

				int descriptionKts = 0;
				if (midListElements.midElements.get(mid) != null) {
					descriptionKts = midListElements.midElements.get(mid).ktsTextNoDescription;
				}

				int txtKts = 0;
				if (testDefinitions.get(mid) != null) {
					txtKts = ((Mode5TestDefinition) testDefinitions.get(mid)).ktxTextNo;
				}

				Mode6TestValue testValue = new Mode6TestValue(testId, //
						"Manufacturer specific value", //
						testvalue, minimumLimit, maximumLimit, messageValueAsEnum, //
						messageValue, descriptionKts, txtKts);
				// This layout carries no scaling id, so the value stays raw and the scaling name
				// is a fixed label.
				testValue.resetScaling(); // raw values, no scaling

				log.isDebugEnabled();
				monitor.testValues.add(testValue);

			}

			// One monitor per response is added, even when it holds no test values.
			monitorValues.add(monitor);

		} // end while: all responses

		// With no response at all, a single monitor without ECU address is returned, so the result
		// is never empty.
		if (responses.responses.size() <= 0) {
			monitorValues.add(new Mode6MonitorValue(Integer.valueOf(mid), null, //
					midListElements.midElements.get(Integer.valueOf(mid)) != null //
							? midListElements.midElements.get(Integer.valueOf(mid)).midDescription
							: null, //
					midListElements.midElements.get(Integer.valueOf(mid)) != null //
							? midListElements.midElements.get(Integer.valueOf(mid)).ktsTextNoDescription
							: 0));
		}

		return monitorValues;

	}
}
