/*
 * Reads permanent DTCs from every ECU in the ECU list, one physically addressed request per ECU,
 * and decodes the replies. All responses are gathered first and only then parsed, so an exception
 * from any send leaves no partial result. Each response becomes one Mode3DtcResult: a negative
 * response (first byte 0x7F) is stored raw, while a positive one is split into 5-byte records
 * after a format byte. That format byte selects between the DtcWWHUDSFormat2, DtcWWHUDSFormat4 and
 * plain Dtc decodings.
 */
package com.bosch.diax.obd2.iso27145;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.EcuAddress;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.obd2.Mode37A;
import com.bosch.diax.divaa.obd2.db.Obd2Database;
import com.bosch.diax.divaa.obd2.model.Dtc;
import com.bosch.diax.divaa.obd2.model.DtcWWHUDSFormat2;
import com.bosch.diax.divaa.obd2.model.DtcWWHUDSFormat4;
import com.bosch.diax.divaa.obd2.model.data.Mode3DtcList;
import com.bosch.diax.divaa.obd2.model.data.Mode3DtcResult;
import com.bosch.diax.divaa.obd2.model.data.Mode9ListValue;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.api.EcuResponses;
import com.bosch.diax.pdu.comlink.impl.CllHelper;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Obd2Mode37AWWH implements Mode37A {

	private static final Logger log = LoggerFactory.getLogger(Obd2Mode37AWWH.class);
	private ComLogicalLink link;
	@SuppressWarnings({ "unused", "squid:S1450" })
	private Obd2Database database;
	private List<Mode9ListValue> ecuList;

	public Obd2Mode37AWWH(ComLogicalLink link, Obd2Database database, List<Mode9ListValue> ecuList) {
		this.link = link;
		this.database = database;
		this.ecuList = ecuList;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public final Mode3DtcList readPermanentDtcs() throws EcuException, VciException, InterruptedException {

		// Shared collector: responses from every ECU request are appended here before any parsing
		// happens.
		EcuResponses toolResponses = new EcuResponses();
		Mode3DtcList ecuResults = null;

		for (Mode9ListValue anEcuList : ecuList) {

			EcuAddress physicalTesterEcuAddress = anEcuList.ecuAddress;

			ByteArray request = new ByteArray();
			request.appendByte(0x00);
			request.appendByte(0x01);
			// The ECU address text minus its first character is parsed as hex, e.g. a tail of "7E"
			// gives byte 0x7E; a non-hex tail throws NumberFormatException.
			request.appendByte(Integer.parseInt(physicalTesterEcuAddress.toString().substring(1), 16));
			// ReadDTCInformation request for this ECU
			request.append(new ByteArray("19 42 33 08 1E"));

			// send request
			EcuResponses iTmpeEcuResponses = CllHelper.sendAndReceive(link, request);
			for (EcuResponse tempResponse : iTmpeEcuResponses) {
				toolResponses.responses.add(tempResponse);
			}
		}
		ecuResults = new Mode3DtcList();
		// handle each item of result (for each ECU)
		for (int i = 0; i < toolResponses.responses.size(); i++) {
			EcuAddress ecuAddress = toolResponses.responses.get(i).ecuAddress;
			ByteArray response = toolResponses.responses.get(i).response;
			log.isDebugEnabled();
			// handle negative response
			int sid;
			sid = response.byteAt(0);
			// Negative responses keep the raw bytes so the caller can inspect the error.
			if (sid == 0x7F) {
				ecuResults.addResult(new Mode3DtcResult(ecuAddress, response));
			} else {
				ArrayList dtcList = new ArrayList<>();
				// Bytes 0 to 4 are skipped as response header; the record walk starts at the
				// format byte.
				int index = 5;
				// DTC format identifier, 0 if the response is too short
				int dtcFormat = 0;
				if (index < response.length) {
					dtcFormat = response.byteAt(index++);
				}
				// each record holds 5 bytes: severity, three DTC bytes, status
				if (dtcFormat == 2) {
					// Runs only while a whole 5-byte record remains, so a trailing partial record
					// is ignored: with length 16, records start at 6 and 11, and index 16 stops
					// the loop.
					while (index + 4 < response.length) {
						int severity = response.byteAt(index++);
						int lowByte = response.byteAt(index++);
						int middleByte = response.byteAt(index++);
						int highBits = response.byteAt(index++);
						int status = response.byteAt(index++);
						// The top three bits of the third DTC byte are moved to bits 16 to 18,
						// e.g. low 0x34, middle 0x12, high 0xA5 gives 0x51234 with failure mode
						// 0x05.
						int dtcNumber = lowByte | ((highBits & 0xE0) << 11 | middleByte << 8);
						int failureMode = highBits & 0x1F;
						if (dtcNumber != 0) {
							dtcList.add(new DtcWWHUDSFormat2(dtcNumber, severity, status, failureMode));
						}
					}
				} else {
					// Any other format reads the first two DTC bytes as a big-endian number and
					// keeps the third separately; records whose number is zero are dropped.
					while (index + 4 < response.length) {
						int severity = response.byteAt(index++);
						int dtcHigh = response.byteAt(index++);
						int dtc = dtcHigh << 8 | response.byteAt(index++);
						int dtcLow = response.byteAt(index++);
						int status = response.byteAt(index++);
						if (dtc != 0) {
							// A nonzero format other than 2 builds a Format4 DTC; the continue
							// keeps the plain Dtc from being added too.
							if (dtcFormat != 0) {
								dtcList.add(new DtcWWHUDSFormat4(dtc, severity, dtcLow, status));
								continue;
							}
							dtcList.add(new Dtc(dtc));
						}
					}
				}
				ecuResults.addResult(new Mode3DtcResult(ecuAddress, dtcList));
			}
		}
		return ecuResults;
	}
}
