/*
 * Drives OBD service $08 over the shared link. readControlTestResult sends 08 plus a test id and
 * classifies each ECU's reply into a Mode8ActuatorStatus keyed by ECU address. readControlTestIds
 * turns the per-ECU supported-ID lists from ReadInfoType into one flat list of Mode8Actuator
 * entries.
 */
package com.bosch.diax.obd2.iso15031;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.EcuAddress;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.obd2.Mode8;
import com.bosch.diax.divaa.obd2.Obd2Exception;
import com.bosch.diax.divaa.obd2.model.ReadInfoType;
import com.bosch.diax.divaa.obd2.model.data.InfoTypeSupport;
import com.bosch.diax.divaa.obd2.model.data.Mode8Actuator;
import com.bosch.diax.divaa.obd2.model.data.Mode8ActuatorStatus;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.api.EcuResponses;
import com.bosch.diax.pdu.comlink.impl.CllHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements service $08.
 */
public class Mode8Impl implements Mode8 {

	private ComLogicalLink comLink;

	public Mode8Impl(ComLogicalLink cll) {
		comLink = cll;
	}

	/**
	 * Reads the status of a test ID.
	 *
	 * @param testId test id
	 * @return status for all ECUs
	 */
	@Override
	public final HashMap readControlTestResult(Integer testId) throws EcuException, VciException, InterruptedException {

		// Send Mode 08 service request
		ByteArray request = new ByteArray();
		request.appendByte(0x08);
		// Only the low byte of the test id is sent, but positive responses are compared against
		// the full testId value.
		request.appendByte(testId.intValue() & 0xFF);
		// The extra data field is appended only when the link reports not connected.
		if (!comLink.isConnected()) {
			request.append(new ByteArray("0000000000"));
		}
		EcuResponses responses = CllHelper.sendAndReceive(comLink, request);

		// Keyed by ECU address, so a second response from the same address replaces the first.
		HashMap statusByEcuAddresseMap = new HashMap();
		// Iterate over all responses
		for (EcuResponse resp : responses) {
			EcuAddress ecuAddress = resp.ecuAddress;
			ByteArray bytes = resp.response;

			int firstByte = bytes.byteAt(0);
			// 0x7F marks a negative response. Only a 3-byte reply is checked for the codes 0x22
			// and 0x11, and any other negative reply counts as a generic negative response.
			if (firstByte == 0x7f) {
				// Negative response

				if (bytes.length == 0x3 && bytes.byteAt(2) == 0x22) {
					// conditions not correct
					statusByEcuAddresseMap.put(ecuAddress,
							new Mode8ActuatorStatus(ecuAddress, testId, Mode8ActuatorStatus.Status.PRECONDITION_FAILED));

				} else if (bytes.length == 0x3 && bytes.byteAt(2) == 0x11) {
					// service not supported
					statusByEcuAddresseMap.put(ecuAddress, new Mode8ActuatorStatus(ecuAddress, testId,
							Mode8ActuatorStatus.Status.SERVICE_NOT_SUPPORTED));

				} else {
					// any other negative response
					statusByEcuAddresseMap.put(ecuAddress,
							new Mode8ActuatorStatus(ecuAddress, testId, Mode8ActuatorStatus.Status.NEG_RESP));

				}

			} else if (firstByte == 0x48 && bytes.length >= 2 && bytes.byteAt(1) == testId.intValue()) {
				// positive response
				statusByEcuAddresseMap.put(ecuAddress,
						new Mode8ActuatorStatus(ecuAddress, testId, Mode8ActuatorStatus.Status.STARTED));

			} else {
				// cannot determine
				statusByEcuAddresseMap.put(ecuAddress,
						new Mode8ActuatorStatus(ecuAddress, testId, Mode8ActuatorStatus.Status.UNKOWN));
			}
		}

		// ECUs that did not answer have no entry in the map.
		return statusByEcuAddresseMap;
	}

	/**
	 * Reads all available control test IDs.
	 */
	@Override
	public final ArrayList readControlTestIds()
			throws EcuException, VciException, Obd2Exception, InterruptedException {

		List supportedInfoTypesPerEcu = ReadInfoType.readSupportedInfoTypes(comLink, 0x08);

		ArrayList mode8Actuators = new ArrayList();

		Iterator ecuInfoTypeSupportItr = supportedInfoTypesPerEcu.iterator();
		while (ecuInfoTypeSupportItr.hasNext()) {
			InfoTypeSupport infoTypeSupport = (InfoTypeSupport) ecuInfoTypeSupportItr.next();

			// Copying into a new list lets the IDs be sorted ascending without reordering the
			// ECU's own collection; ECU order follows the support list.
			List supportedInfoTypes = new ArrayList(infoTypeSupport.supportedInfoTypes);
			Collections.sort(supportedInfoTypes);

			Iterator itr = supportedInfoTypes.iterator();
			while (itr.hasNext()) {
				Integer supportedInfoType = (Integer) itr.next();
				mode8Actuators.add(new Mode8Actuator(infoTypeSupport.ecuAddress, supportedInfoType));
			}
		}
		return mode8Actuators;
	}

}
