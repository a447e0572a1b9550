/*
 * Asks every responding ECU on a logical link which info types it supports, one 0x20-wide range
 * per request, and gathers the answers per ECU address into InfoTypeSupport objects.
 * readSupportedInfoTypes builds each request from the service value, the current base and some
 * service-specific bytes, then sends it through CllHelper.sendAndReceive. It checks each reply's
 * service byte and echoed base, and decodes the four bitmap bytes with Obd2Utils.bitsToPidList. It
 * asks for the next range while any ECU sets the lowest bit of its last bitmap byte.
 * readSupportedInfoTypesVariant runs the same loop with a fixed 0x05 request layout, and
 * collectSupportedInfoTypes merges the per-ECU results into one list without duplicates.
 */
package com.bosch.diax.divaa.obd2.model;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.EcuAddress;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.util.Hex;
import com.bosch.diax.divaa.base.util.SetTheoryUtils;
import com.bosch.diax.divaa.obd2.NegativeResponseException;
import com.bosch.diax.divaa.obd2.Obd2Exception;
import com.bosch.diax.divaa.obd2.Obd2Utils;
import com.bosch.diax.divaa.obd2.model.data.InfoTypeSupport;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.api.EcuResponses;
import com.bosch.diax.pdu.comlink.impl.CllHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ReadInfoType {
	/**
	 * Static and mutable, so it is shared by every caller; readSupportedInfoTypes resets it to
	 * 0xe0 on each call, and the loop stops once the base passes it.
	 */
	static private int maxInfoType = 224;

	/**
	 * Shared empty start value for the carried range list.
	 */
	private static final int EMPTY_INTS[] = new int[0];

	private static Logger logger = LoggerFactory.getLogger(ReadInfoType.class);

	private ReadInfoType() {
	}

	/**
	 * Returns an ArrayList of InfoTypeSupport, one per answering ECU address; an ECU whose first
	 * reply is negative gets an entry that carries the exception and has no info types.
	 */
	public static ArrayList readSupportedInfoTypes(
			final ComLogicalLink comLogicalLink,
			final int infoType) throws EcuException, VciException,
			Obd2Exception, InterruptedException {

		int nextRangeInfoTypes[] = EMPTY_INTS;

		Map infoTypeSupportByEcu = new HashMap();
		int baseInfoType = 0x0000;
		boolean usePreviousRange = true;

		// With bases stepping 0x00, 0x20, ... 0xe0, at most eight requests are sent; after the
		// 0xe0 request the base becomes 0x100 and the loop ends.
		maxInfoType = 0xe0; // up to here read all supported PIDs

		do {
			logger.isDebugEnabled();

			// Cleared on each pass; only a reply that flags the next range sets it again.
			usePreviousRange = false;

			ByteArray costumizedRequest = new ByteArray();

			// Values above 0xff are sent as two bytes, high byte first, and 0x3101 gets an extra
			// 0xe0, so the request starts 31 01 e0.
			if (infoType > 0xff) {
				costumizedRequest.appendByte((infoType>>8)&0xff);
				costumizedRequest.appendByte(infoType & 0xff);
				if (infoType == 0x3101) {
					costumizedRequest.appendByte(0xe0);
				}
			} // if
			else {
				costumizedRequest.appendByte(infoType);
			} // else

			// The base follows the service bytes, for example infoType 0x09 with base 0x20 gives
			// 09 20.
			costumizedRequest.appendByte(baseInfoType);

			if (infoType == 0x02) {
				// MODE 2 ... dummy frame ID
				costumizedRequest.appendByte(0x00);
			} // if

			// Only when the link reports not connected is service 0x08 padded with five zero
			// bytes.
			if (!comLogicalLink.isConnected()) {
				if (infoType == 0x08) {
					costumizedRequest.append(new ByteArray("0000000000"));
				} // if
			} // if


			// Send frame

			EcuResponses responses = CllHelper.sendAndReceive(
					comLogicalLink,
					costumizedRequest);

			// Collect responses by ECU

			int nextRangeInfoTypesFromThisResponse[] = null;


			for (int responseIdx = 0; responseIdx < responses.responses.size(); ++responseIdx) {
				nextRangeInfoTypesFromThisResponse = nextRangeInfoTypes;
				EcuAddress ecuAddr = responses.responses.get(responseIdx)
						.ecuAddress;

				// Massage and add responses for this ECU

				InfoTypeSupport infoTypeSupport = (InfoTypeSupport) infoTypeSupportByEcu
						.get(ecuAddr);

				ByteArray responseBytes = responses.responses.get(responseIdx)
						.response;

				// The first byte of each reply is its service byte; 0x7f marks a negative
				// response.
				int sid = (responseBytes.byteAt(0));

				// A negative reply is recorded only for an ECU with no entry yet, so an ECU that
				// already answered positively in an earlier range keeps its positive entry.
				if (sid == 0x7f) {
					if (infoTypeSupport == null) {
						infoTypeSupportByEcu
								.put(ecuAddr,
										new InfoTypeSupport(
												ecuAddr,
												new NegativeResponseException(
														"Negative response on request "
																+ Hex.toHex(
																costumizedRequest,
																true)))
								);
					} // if
				} // if
				else {
					if (infoTypeSupport == null) {
						infoTypeSupport = new InfoTypeSupport(ecuAddr);
						infoTypeSupportByEcu.put(ecuAddr, infoTypeSupport);
					} // if

					// Either the one-byte service plus 0x40 or the high byte of a two-byte service
					// plus 0x40 is accepted: 0x09 expects 0x49 and 0x3101 expects 0x71.
					if (sid != (infoType+0x40) && sid != ((infoType>>8)&0xff)+0x40) {
						throw new Obd2Exception("SID == 0x"
								+ Integer.toHexString(sid) + " != 0x"
								+ Integer.toHexString(infoType + 0x40));
					} // if

					// Removing the echoed byte at index 2 puts the base back at index 1, where the
					// later check expects it.
					if (infoType == 0x02) {
						// MODE 2 ... discard frame ID
						responseBytes.removeBytes(2, 1);
					} // if

					// Only while not connected, and only for services 0x06, 0x08 and 0x09, is the
					// byte at index 2 dropped, and only if the reply is longer than two bytes.
					if (infoType == 0x08 || (infoType == 0x06) || (infoType == 0x09)) {
						if (!comLogicalLink.isConnected()) {
							if (responseBytes.length > 2) {
								responseBytes.removeBytes(2, 1);
							}
						}
					} // if

					// The byte at index 4 is removed before the byte at index 2, so the first
					// removal does not shift the second position.
					if (infoType == 0x3101) {
						responseBytes.removeBytes(4, 1); // 1 Byte uebersp
						responseBytes.removeBytes(2, 1); // 1 Byte uebersp
					} // if

					// Replies shorter than six bytes add no info types, but the ECU keeps the
					// empty entry created above.
					if (responseBytes.length >= 6) {
						// Already receives part of supportedInfoType

						int infoTypeIdx = 1;

						// The echoed base sits at index 1, or at index 2 after a two-byte service.
						if (infoType > 0xff) {
							infoTypeIdx++;
						} // if

						// A reply for a different range than the one requested aborts the whole
						// read with an Obd2Exception.
						if (responseBytes.byteAt(infoTypeIdx) != baseInfoType) {
							throw new Obd2Exception("InfoType != 0x"
									+ Integer.toHexString(baseInfoType));
						} // if

						// The four bitmap bytes start right after the echoed base and are decoded
						// relative to the current base.
						int mode2InfoTypes[] = Obd2Utils.bitsToPidList(
								responseBytes,
								(infoTypeIdx + 1),
								baseInfoType);

						int commonSupportedInfoTypes[] = null;
						boolean rangeInformationInvalid = false;

						if (nextRangeInfoTypesFromThisResponse != null
								&& nextRangeInfoTypesFromThisResponse.length > 0) {
							// Several ECUs may answer: only the info types
							// common to the range gathered so far are kept

							commonSupportedInfoTypes = SetTheoryUtils
									.intersection(
											nextRangeInfoTypesFromThisResponse,
											mode2InfoTypes);
							nextRangeInfoTypesFromThisResponse = SetTheoryUtils
									.difference(
											nextRangeInfoTypesFromThisResponse,
											mode2InfoTypes);

							logger.isDebugEnabled();

							if (nextRangeInfoTypesFromThisResponse.length == 0) {
								rangeInformationInvalid = true;
							} // if
						} // if

						// The byte at infoTypeIdx + 4 is the last of the four bitmap bytes; a set
						// low bit in any one ECU's reply triggers another request.
						if (!rangeInformationInvalid
								&& (responseBytes.byteAt(infoTypeIdx + 4) & 0x01) == 1) {
							// supported at next range
							usePreviousRange = true;
						} // if

						// Without a computed intersection the decoded list is added as is;
						// addInfoTypes drops multiples of 0x20.
						if (commonSupportedInfoTypes != null) {
							infoTypeSupport.addInfoTypes(commonSupportedInfoTypes);
						} // if
						else {
							infoTypeSupport.addInfoTypes(mode2InfoTypes);
						} // else
					} // if
				} // else
			} // for

			nextRangeInfoTypes = nextRangeInfoTypesFromThisResponse;

			// Moves to the next 0x20-wide range, for example 0x20 to 0x40.
			baseInfoType += 0x20;

			if (baseInfoType > maxInfoType) {
				usePreviousRange = false;
			} // if

		} while (usePreviousRange);

		// The list follows HashMap iteration order, not the order in which ECUs answered.
		Collection infoTypeSupportValues = infoTypeSupportByEcu.values();
		ArrayList infoTypeSupportValuesArray = new ArrayList(infoTypeSupportValues);

		logger.isDebugEnabled();

		return infoTypeSupportValuesArray;
	} // readSupportedInfoTypes

	/**
	 * Sends 05, then the base, then infoType, so the base comes before the info type; infoType
	 * 0x01 at base 0x20 gives 05 20 01. A positive reply must start 0x45, echo the base at index 1
	 * and carry the bitmap at indices 3 to 6, and byte 6 bit 0 asks for the next range. Ranges
	 * stop after base 0xe0, and the result is one InfoTypeSupport per ECU.
	 */
	public static ArrayList readSupportedInfoTypesVariant(
			final ComLogicalLink comLogicalLink,
			final int infoType) throws EcuException, VciException,
			Obd2Exception, InterruptedException {

		Map infoTypeSupportByEcu = new HashMap();
		boolean usePreviousRange = false;
		int baseInfoType = 0x0000;

		do {
			logger.isDebugEnabled();

			ByteArray costumizedRequest = new ByteArray();

			usePreviousRange = false;

			costumizedRequest.appendByte(0x05);

			costumizedRequest.appendByte(baseInfoType);

			costumizedRequest.appendByte(infoType);


			// Send frame

			EcuResponses responses = CllHelper.sendAndReceive(
					comLogicalLink,
					costumizedRequest);

			// Collect responses by ECU

			for (int responseIdx = 0; responseIdx < responses.responses.size(); ++responseIdx) {
				EcuAddress ecuAddr = responses.responses.get(responseIdx)
						.ecuAddress;

				// Massage and add responses for this ECU

				InfoTypeSupport infoTypeSupport = (InfoTypeSupport) infoTypeSupportByEcu
						.get(ecuAddr);

				ByteArray responseBytes = responses.responses.get(responseIdx)
						.response;

				int sid = (responseBytes.byteAt(0));

				if (sid == 0x7f) {
					if (infoTypeSupport == null) {
						infoTypeSupportByEcu
								.put(ecuAddr,
										new InfoTypeSupport(
												ecuAddr,
												new NegativeResponseException(
														"Negative response on request "
																+ Hex.toHex(
																costumizedRequest,
																true)))
								);
					} // if
				} // if
				else {
					if (infoTypeSupport == null) {
						infoTypeSupport = new InfoTypeSupport(ecuAddr);
						infoTypeSupportByEcu.put(ecuAddr, infoTypeSupport);
					} // if

					if (sid != (0x45)) {
						throw new Obd2Exception("SID != 0x"
								+ Integer.toHexString((0x45)));
					} // if

					if (responseBytes.byteAt(1) != baseInfoType) {
						throw new Obd2Exception("InfoType != 0x"
								+ Integer.toHexString(baseInfoType));
					} // if

					int mode2InfoTypes[] = Obd2Utils.bitsToPidList(
							responseBytes,
							3,
							baseInfoType);

					// The next-range flag is ORed over all replies, so one ECU flagging the next
					// range is enough to continue.
					infoTypeSupport.addInfoTypes(mode2InfoTypes);

					// supported at next range
					usePreviousRange |= (responseBytes.byteAt(6) & 0x01) == 1;
				} // else
			} // for


			baseInfoType += 0x20;

			if (baseInfoType > 0xe0) {
				usePreviousRange = false;
			} // if

		} while (usePreviousRange);

		Collection infoTypeSupportValues = infoTypeSupportByEcu.values();
		ArrayList infoTypeSupportValuesArray = new ArrayList(infoTypeSupportValues);

		logger.isDebugEnabled();

		return infoTypeSupportValuesArray;
	} // readSupportedInfoTypesVariant


	/**
	 * Each ECU's set is sorted on its own and appended without duplicates, so the result is not
	 * sorted overall: ECU A {0x05, 0x0c} then ECU B {0x01, 0x0c} gives [0x05, 0x0c, 0x01]. An ECU
	 * that answered only negatively contributes nothing.
	 */
	public static ArrayList collectSupportedInfoTypes(
			final ArrayList responses) {
		ArrayList returnValue = new ArrayList();

		Iterator respIter = responses.iterator();

		while (respIter.hasNext()) {
			InfoTypeSupport infoTypeSupportByEcu = (InfoTypeSupport) respIter
					.next();

			List infoTypeList = new ArrayList(
					infoTypeSupportByEcu.supportedInfoTypes);

			Collections.sort(infoTypeList);

			Iterator iter = infoTypeList.iterator();

			while (iter.hasNext()) {
				Integer currentPid = (Integer) iter.next();

				if (returnValue.contains(currentPid) == false) {
					returnValue.add(currentPid);
				} // if
			} // while
		} // while

		return returnValue;
	} // collectSupportedInfoTypes

} // class
