package com.bosch.diax.obd2.iso27145;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.EcuAddress;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.util.Hex;
import com.bosch.diax.divaa.obd2.Mode1;
import com.bosch.diax.divaa.obd2.NegativeResponseException;
import com.bosch.diax.divaa.obd2.Obd2Exception;
import com.bosch.diax.divaa.obd2.Obd2Utils;
import com.bosch.diax.divaa.obd2.db.Obd2Database;
import com.bosch.diax.divaa.obd2.model.PidReader;
import com.bosch.diax.divaa.obd2.model.data.InfoTypeSupport;
import com.bosch.diax.divaa.obd2.model.data.Mode1PidList;
import com.bosch.diax.divaa.obd2.model.data.Mode9ListValue;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.api.EcuResponses;
import com.bosch.diax.pdu.comlink.impl.CllHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mode 1 access over WWH-OBD: reads which PIDs each ECU in ecuList supports and delegates value
 * reads to the shared PidReader.
 */
public class Obd2Mode1WWH implements Mode1 {

	/**
	 * Data identifier sent after the three address bytes; its high byte (0x22) is the service
	 * whose positive response id 0x62 is accepted below.
	 */
	private static int serviceId = 0x22F4;	
	private Logger log = LoggerFactory.getLogger(getClass());
	private ComLogicalLink link; 
	private List<Mode9ListValue> ecuList;	
	private PidReader pidReader; ///< shared OBD-II PID reading algorithm
	
	/**
	 * Constructs a new OBD2 interface using the specific communication logical link dedicated to Mode1
	 */
	private Obd2Mode1WWH(ComLogicalLink link, List<Mode9ListValue> ecuList, PidReader pidReader) {
		this.link = link;
		this.ecuList = ecuList;
		this.pidReader = pidReader;
	}

	/**
	 * Constructs a new OBD2 interface using the specific communication logical link dedicated to Mode1
	 */
	public Obd2Mode1WWH(ComLogicalLink link, Obd2Database database, List<Mode9ListValue> ecuList) throws Obd2Exception {
		this(link, ecuList, new PidReader(link, database));
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public final ArrayList readSupportedPids() throws EcuException, VciException, Obd2Exception, InterruptedException {
		Map<EcuAddress, InfoTypeSupport> resultMap = new HashMap<EcuAddress, InfoTypeSupport>();

		for(Mode9ListValue anEcuList : ecuList){
			int infoType = 0x00;
			log.isDebugEnabled();
			EcuAddress physicalTesterEcuAddress = anEcuList.ecuAddress;
			boolean queryNextBlock;
			do{ // do-while loop to fetch all blocks
				log.isDebugEnabled();
				queryNextBlock = false;
				
				// build request
				ByteArray request = new ByteArray();
				request.appendByte(0x00);
				request.appendByte(0x01);
				// Third address byte comes from the ECU address text minus its first character,
				// parsed as hex; text that is not hex after that character throws
				// NumberFormatException.
				request.appendByte(Integer.parseInt(physicalTesterEcuAddress.toString().substring(1),16));
				request.appendByte((serviceId >> 8) & 0xFF);
				request.appendByte(serviceId & 0xFF);
				// With serviceId fixed at 0x22F4 the 0x3101, 0x02, 0x06, 0x08 and 0x09 branches in
				// this method never run.
				if (serviceId == 0x3101) {
					request.appendByte(0xE0);
				}
				
				request.appendByte(infoType);
				if (serviceId == 0x02) {
					request.appendByte(0x00);
				}
	
				// send request
				EcuResponses responses = null;
				
				responses = CllHelper.sendAndReceive(link, request);
	
				// handle each item of result (for each ECU)
				for (int i = 0; i < responses.responses.size(); i++) {
					EcuAddress ecuAddress = responses.responses.get(i).ecuAddress;
					// the next block is requested from the last responding ECU
					physicalTesterEcuAddress = ecuAddress;
					
					InfoTypeSupport res = resultMap.get(ecuAddress);
					ByteArray response = responses.responses.get(i).response;
	
					// handle negative response
					int sid;
					sid = response.byteAt(0);
					if (sid == 0x7F) {
						// if there was no positive result for this EcuAddress yet, then generate a negative response
						if (res == null) {
							resultMap.put(ecuAddress,
									new InfoTypeSupport(ecuAddress, new NegativeResponseException(
											"Negative response on request " + Hex.toHex(request, true))));
						}
						continue;
					}
	
					// handle positive response
					if (res == null) {
						// if there was no or only negative result for this ecuAddress yet, then create new result object
						res = new InfoTypeSupport(ecuAddress);
						resultMap.put(ecuAddress, res);
					}
	
					int SIDOffset = (serviceId >> 8) & 0xFF;
					// Either the full identifier plus 0x40 or its high byte plus 0x40 (0x62) is
					// accepted; anything else aborts the whole read, not just this ECU.
					if ((sid != (serviceId + 0x40)) && (sid != (SIDOffset + 0x40))) {
						throw new Obd2Exception("SID == 0x" + Integer.toHexString(sid) + " != 0x"
								+ Integer.toHexString(serviceId + 0x40));
					}
	
					if (serviceId == 0x02) {
						response.removeBytes(2, 1);
					}
					if ((serviceId == 0x06 || serviceId == 0x08 || serviceId == 0x09)
						&& !link.isConnected()) {
						if (response.length > 2) {
							response.removeBytes(2, 1);
						}
					}
					if (serviceId == 0x3101) {
						response.removeBytes(4, 1);
						response.removeBytes(2, 1);
					}
					// check if there is enough data in the response to get a new InfoTypeBool
					if (response.length < 6) {
						continue;
					}
	
					// get the PidBool
					int rxInfoType = response.byteAt(2);
					if (rxInfoType != infoType) {
						throw new Obd2Exception("InfoType != 0x" + Integer.toHexString(infoType));
					}
					res.addInfoTypes(Obd2Utils.bitsToPidList(response, 3, infoType));
					
					// check if we must fetch another block
					if ((response.byteAt(6) & 0x01) == 0x01) {
						queryNextBlock = true;
					}
					
				}
				
				// move on to the next block of infoTypes
				infoType = infoType + 0x20;
			} while(queryNextBlock);
		}
		
		Collection<InfoTypeSupport> resultMapTemp = resultMap.values();
		// One entry per responding ECU, in HashMap order, which is not the order of ecuList.
		ArrayList resultPids = new ArrayList<>(resultMapTemp);
		
		
		log.isDebugEnabled();
		return resultPids;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public final Mode1PidList readPidValueList(ArrayList	resultPids) throws EcuException, VciException, Obd2Exception, InterruptedException {
		return pidReader.readSupportedPids(resultPids, serviceId);
	}

	@Override
	public final Mode1PidList readPidValues(Mode1PidList requestingPidList) throws EcuException, VciException, InterruptedException {
		return pidReader.fetchPidValues(requestingPidList, serviceId);
	}
}
