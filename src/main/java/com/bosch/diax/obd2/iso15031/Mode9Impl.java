/*
 * Reads OBD service $09 vehicle information. readInfoTypeData sends 09 plus an info type and
 * filters the responses when the link reports not connected. It then decodes each positive 0x49
 * reply into per-ECU Mode9ListValue strings, using a layout chosen by info type. readVin picks one
 * VIN from the info type 02 results via VinUtils, and readInfoTypeIds queries supported info types
 * through ReadInfoType.
 */
package com.bosch.diax.obd2.iso15031;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.EcuAddress;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.util.Hex;
import com.bosch.diax.divaa.base.util.StringUtil;
import com.bosch.diax.divaa.obd2.Mode9;
import com.bosch.diax.divaa.obd2.Obd2Exception;
import com.bosch.diax.divaa.obd2.VinUtils;
import com.bosch.diax.divaa.obd2.model.KLineResponseFilter;
import com.bosch.diax.divaa.obd2.model.ReadInfoType;
import com.bosch.diax.divaa.obd2.model.data.Mode9ListValue;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.api.EcuResponses;
import com.bosch.diax.pdu.comlink.impl.CllHelper;

import java.util.ArrayList;
import java.util.ListIterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of OBD-II Mode 09.
 */
public class Mode9Impl implements Mode9 {

	private Logger log = LoggerFactory.getLogger(getClass());

	private ComLogicalLink comLink;

	public Mode9Impl(ComLogicalLink cll) {
		comLink = cll;
	}

	/**
	 * Reads all infotype data.
	 * 
	 * This is a generic method that can be used for any infotype from mode 9 (e.g.
	 * for VIN, IPT, CVN, ...). The result format is depends on the infoType number.
	 * 
	 * @return the values, or null if there is no valid response
	 */
	@Override
	public final ArrayList readInfoTypeData(int infoType) throws EcuException, VciException, InterruptedException {

		log.isDebugEnabled();

		// The cast narrows the info type to its low byte.
		EcuResponses responses = CllHelper.sendAndReceive(comLink, new ByteArray(new byte[] { 0x09, (byte) infoType }));

		if (!comLink.isConnected()) {
			responses = KLineResponseFilter.filterResponses(responses);
		}

		ArrayList resultList = new ArrayList();
		ListIterator responseItr = responses.responses.listIterator();
		while (responseItr.hasNext()) {

			int index = responseItr.nextIndex();
			EcuResponse response = (EcuResponse) responseItr.next();

			EcuAddress ecuAdress = response.ecuAddress;
			ByteArray data = response.response;

			// An empty response keeps firstByte at 0 and is skipped like any other non-positive
			// reply.
			int firstByte = 0;
			if (data.length > 0) {
				firstByte = data.byteAt(0);
			}

			// positive response 0x49 determines handling
			if (firstByte == 0x49) {
				// A mismatching echo ends the call at once with null, discarding values already
				// collected from earlier responses.
				if (data.byteAt(1) != infoType) {
					return null; // Response is not for the requested service
				}
				switch (infoType) {
				case 0x02: // Get VIN
					String vin = "";
					if (data.length > 2) {
						byte[] newData = new byte[data.length];
						System.arraycopy(data.bytes, 0, newData, 0, data.length);
						// The text starts at byte 3 and runs to the end; with 2 bytes or fewer, an
						// entry with an empty VIN is still added.
						vin = StringUtil.bytesToString(newData, 3, (data.length - 3));
					}
					Mode9ListValue objVinPart = new Mode9ListValue(ecuAdress, vin);
					resultList.add(objVinPart);
					break;
				case 0x04: // Get Calibration ID

					if (data.length > 2) {
						int lengthDataBytes = data.byteAt(2); // number of calibration IDs, 16 bytes each
						index = 1;
						while (index <= lengthDataBytes) {
							// Calibration ID n occupies bytes 3+16(n-1) to 2+16n. Example: a count
							// of 2 yields both IDs in a 35-byte reply but only the first in a
							// 34-byte reply.
							if (data.length >= ((index << 4) + 3)) {
								byte[] newData = new byte[data.length];
								System.arraycopy(data.bytes, 0, newData, 0, data.length);
								String charPart = StringUtil.bytesToString(newData, ((index - 1) << 4) + 3, 0x10);
								Mode9ListValue infoObj = new Mode9ListValue(ecuAdress, charPart);
								resultList.add(infoObj);
							}

							index++;
						}
					}
					break;

				case 0x06: // Calibration verification number
					if (data.length > 2) {
						// transform the byte array to hex decimal string
						String hex = Hex.toHex(data, true).replaceAll("[^a-zA-Z0-9]", "");

						for (int occurrenceOfProgramId = 0; //
								occurrenceOfProgramId < data.byteAt(2); occurrenceOfProgramId++) {

							// Example: the second CVN (n=1) has offset 8 and takes characters 14
							// to 21, i.e. response bytes 7 to 10; CVNs that run past the string's
							// end are skipped.
							int offset = occurrenceOfProgramId << 3;
							// check size to prevent the substring method to raise IndexOutOfBoundsException
							if (hex.length() >= (offset + 14)) {
								Mode9ListValue VerInf = new Mode9ListValue(ecuAdress,
										hex.substring(offset + 6, offset + 14));
								resultList.add(VerInf);
							}
						}
					}
					break;

				case 0x08: // Get IPT Counters

					if (data != null && data.length > 2) {
						int occurrence = data.byteAt(2);

						// two bytes per counter
						for (int numOfIptData = 0; numOfIptData < occurrence; numOfIptData++) {
							// Counter n uses bytes 3+2n and 4+2n, high byte first, and the check
							// requires byte 4+2n to exist. Example: 0x01 and 0x02 give 258.
							if (data.length > (numOfIptData * 2) + 4) {
								Mode9ListValue InfoObj = new Mode9ListValue(ecuAdress,
										Integer.toString((data.byteAt(3 + (numOfIptData * 2)) << 8)
												+ data.byteAt(4 + (numOfIptData * 2))));
								resultList.add(InfoObj);

							} else {
								log.warn("IPT response from ECU is too short: {}", data);
							}
						}

					} else {
						log.warn("No IPT response data available!");
					}
					break;

				case 0x0A: // ECU name

					// removing all zero bytes
					ByteArray nonZeroData = new ByteArray();
					// Zero bytes are dropped anywhere in the response, including the header,
					// before the first three remaining bytes are skipped.
					for (int byteNum = 0; byteNum < data.length; byteNum++) {
						if (data.byteAt(byteNum) != 0x00) {
							nonZeroData.appendByte(data.byteAt(byteNum));
						}
					}

					// skipping the three header bytes
					if (nonZeroData.length > 3) {
						byte[] NameData = new byte[nonZeroData.length];
						System.arraycopy(nonZeroData.bytes, 0, NameData, 0, nonZeroData.length);
						String Name = StringUtil.bytesToString(NameData, 3, nonZeroData.length - 3);
						objVinPart = new Mode9ListValue(ecuAdress, Name);

						resultList.add(objVinPart);
					}
					break;

				case 0x0B: // Get IPT PerformanceCounters

					// Same two-byte counter layout and per-counter length check as info type 08.
					for (int iptNum = 0; iptNum < data.byteAt(2); iptNum++) {
						// two bytes per counter, high byte first
						if (data.length > (iptNum * 2) + 4) {
							Mode9ListValue InfoObj = new Mode9ListValue(ecuAdress,
									Integer.toString((data.byteAt(3 + (iptNum * 2)) << 8)
											+ data.byteAt(4 + (iptNum * 2))));
							resultList.add(InfoObj);

						} else {
							log.warn("IPT response from ECU is too short: {}", data);
						}
					}
					break;

				case 0x0C: // Get ECU Type

					if (data.length > 3) {
						// Only byte 3 is reported, as a decimal string.
						String EcuTypeInfoString = Integer.toString(data.byteAt(3));
						Mode9ListValue objEcuTypeInf = new Mode9ListValue(ecuAdress, EcuTypeInfoString);
						resultList.add(objEcuTypeInf);
					}
					break;

				case 0x0D: // Get ECU Name

					// A reply must exceed 18 bytes. Name n covers bytes 3+17(n-1) to 2+17n, and
					// only uppercase letters and digits survive the filter.
					if (data.length > 18) {
						// 17 bytes per name
						int numOfEcuName = data.byteAt(2);

						for (int numOfName = 1; numOfName <= numOfEcuName; numOfName++) {
							if (data.length >= 17 * numOfName + 3) {
								byte[] newData = new byte[data.length];
								System.arraycopy(data.bytes, 0, newData, 0, data.length);
								String TempName = StringUtil.bytesToString(newData, (numOfName - 1) * 17 + 3, 17);
								TempName = TempName.replaceAll("[^A-Z0-9]", "");
								objVinPart = new Mode9ListValue(ecuAdress, TempName);
								resultList.add(objVinPart);
							}
						}
					}
					break;

				case 0x0E:

					if (data.length > 3) {
						// Byte 3 as a decimal string, the same as info type 0C.
						String CVNum = Integer.toString(data.byteAt(3));
						objVinPart = new Mode9ListValue(ecuAdress, CVNum);
						resultList.add(objVinPart);
					}
					break;

				case 0x0F:

					if (data.length > 18) {
						// 17 bytes per entry
						int numberOfEcus = data.byteAt(2);

						for (int i = 1; i <= numberOfEcus; i++) {
							if (data.length >= (17 * i) + 3) {
								byte[] newData = new byte[data.length];
								System.arraycopy(data.bytes, 0, newData, 0, data.length);
								String TempName = StringUtil.bytesToString(newData, (i - 1) * 17 + 3, 17);
								// The character class keeps uppercase letters, digits, space and
								// the range '*' through '/'.
								TempName = TempName.replaceAll("[^A-Z0-9 *-./]", "");
								objVinPart = new Mode9ListValue(ecuAdress, TempName);
								resultList.add(objVinPart);
							}
						}
					}
					break;
				case 0x10: // OBD standard

					if (data.length > 3) {
						// Only the value 0x01 produces an entry; other values add nothing.
						switch (data.byteAt(3)) {
						case 0x01:
							Mode9ListValue OBDString = new Mode9ListValue(ecuAdress, "ISO 27145-4");
							resultList.add(OBDString);
						}
					}
					break;
				case 0x11:

					if (data.length > 13) {
						byte[] newData = new byte[data.length];
						System.arraycopy(data.bytes, 0, newData, 0, data.length);

						// Eleven characters starting at byte 3 form the single entry, and the loop
						// below runs exactly once.
						String DataEcus = StringUtil.bytesToString(newData, 0x03, 11);
						for (int i = 0; i < 1; i++) {
							objVinPart = new Mode9ListValue(ecuAdress, DataEcus);
							resultList.add(objVinPart);
						}
					}
					break;
				// Unknown info types add nothing, so a call made only for one ends with null.
				default:
					if (log.isErrorEnabled()) {
						log.error("The PID {} is not known to us yet", infoType);
					}
					break;

				}

			}
		}

		// Callers get null rather than an empty list when no response produced a value.
		if (resultList.isEmpty()) {
			log.isDebugEnabled();
			return null; // No valid response
		} else {
			return resultList;
		}
	}

	/**
	 * Reads the VIN.
	 */
	@Override
	public final String readVin() throws EcuException, VciException, InterruptedException {
		// vinList is null when no ECU returned a usable VIN response.
		ArrayList vinList = this.readInfoTypeData(0x02);
		String vin = VinUtils.selectBestVin(vinList);
		log.isDebugEnabled();
		return vin;
	}

	/**
	 * Read InfoTypes support
	 */
	@Override
	public final ArrayList readInfoTypeIds()
			throws EcuException, VciException, Obd2Exception, InterruptedException {

		// Support discovery with service id 0x09.
		return ReadInfoType.readSupportedInfoTypes(comLink, 0x09);

	}

}
