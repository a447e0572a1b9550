/*
 * Orders protocol-info objects so that nulls come last and two KTS protocol infos are ranked field
 * by field, stopping at the first field that differs. The fields are checked in this order:
 * bus/pin combinations, pin status, bus pin status, raw data, bus-initialized status bytes, ECU
 * responses and bus speed. Combinations are matched position by position, ranked by bus type
 * priority and then by PinListComparator on their pins. Two non-null infos that are not both KTS
 * infos compare as 0.
 */
package com.bosch.diax.service.discovery.comparator;

import com.bosch.diax.darth.model.protocol.DDOProtocolInfo;
import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolBusPinCombination;
import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolInfo;

import java.math.BigInteger;
import java.util.Comparator;
import java.util.List;

public class BusPinComparator implements Comparator {
	/**
	 * Built once per comparator and reused by every compare call; a lower index means the
	 * combination sorts earlier.
	 */
	private DefaultBusTypeSortPriority busTypePriority = new DefaultBusTypeSortPriority();

	/*
	 * This method compares two objects of type DDOProtocolInfo.
	 */
	@Override
	public int compare(Object o1, Object o2) {
		DDOProtocolInfo protocolInfo1 = (DDOProtocolInfo) o1;
		DDOProtocolInfo protocolInfo2 = (DDOProtocolInfo) o2;
		int compareResult = 0;
		if (protocolInfo1 == null && protocolInfo2 != null) {
			compareResult = 1;
		} else if (protocolInfo1 != null && protocolInfo2 == null) {
			compareResult = -1;
		} else if (protocolInfo1 != null && protocolInfo2 != null) {
			if (protocolInfo1 instanceof DDOKtsProtocolInfo
					&& protocolInfo2 instanceof DDOKtsProtocolInfo) {
				DDOKtsProtocolInfo ktsProtocolInfo1 = (DDOKtsProtocolInfo) protocolInfo1;
				DDOKtsProtocolInfo ktsProtocolInfo2 = (DDOKtsProtocolInfo) protocolInfo2;
				List<DDOKtsProtocolBusPinCombination> binPinCombinationList1 = ktsProtocolInfo1.busPinCombinations;
				List<DDOKtsProtocolBusPinCombination> binPinCombinationList2 = ktsProtocolInfo2.busPinCombinations;
				if (binPinCombinationList1 != null && binPinCombinationList2 != null) {
					int numPinCombsBusInfo1 = binPinCombinationList1.size();
					int numPinCombsBusInfo2 = binPinCombinationList2.size();
					// The loop runs to the longer length, so a shorter list that matches the
					// other's prefix sorts after it. For example, sizes 1 and 2 with equal first
					// elements reach i = 1 with i >= size1, which gives 1.
					int numPinCombs = Math.max(numPinCombsBusInfo1, numPinCombsBusInfo2);
					int compareResult2 = 0;
					for (int i = 0 ; i < numPinCombs ; i++){
						if (i >= numPinCombsBusInfo1){
							compareResult2 = 1;
						}else if (i >= numPinCombsBusInfo2){
							compareResult2 = -1;
						}else {
							DDOKtsProtocolBusPinCombination busPinCombination1 = binPinCombinationList1.get(i);
							DDOKtsProtocolBusPinCombination busPinCombination2 = binPinCombinationList2.get(i);
							// Equal combinations skip the priority lookup and leave the loop
							// running to the next position.
							if (busPinCombination1.equals(busPinCombination2)){
								compareResult2 = 0;
							}else{
								int busType1Priority = busTypePriority.priorityOf(busPinCombination1.busType);
								int busType2Priority = busTypePriority.priorityOf(busPinCombination2.busType);
								// A bus type missing from the priority table gets
								// Integer.MAX_VALUE, so it sorts after every listed type.
								if (busType1Priority < busType2Priority){
									compareResult2 = -1;
								}else if (busType1Priority > busType2Priority){
									compareResult2 = 1;
								}else{
									// PinListComparator sorts both pin lists in place before
									// walking them, so comparing can reorder the combinations' pin
									// lists.
									PinListComparator pinListComparator = new PinListComparator();
									compareResult2 = pinListComparator.compare(busPinCombination1.pins, busPinCombination2.pins);
								}
							}
						}
						// The first position that differs decides the result for the whole list.
						if (compareResult2 != 0){
							break;
						}
					}
					compareResult = compareResult2;
				} else if (binPinCombinationList1 == null && binPinCombinationList2 != null){
					compareResult = 1;
				} else if (binPinCombinationList1 != null && binPinCombinationList2 == null){
					compareResult = -1;
				}

				if (compareResult == 0) {
					// For this string field and the two that follow, null sorts after non-null and
					// two non-null values use String's natural order.
					String pinStatus1 = ktsProtocolInfo1.pinStatus;
					String pinStatus2 = ktsProtocolInfo2.pinStatus;
					if ((pinStatus1 == null) && (pinStatus2 == null)) {
						compareResult = 0;
					} else if (pinStatus1 == null) {
						compareResult = 1;
					} else if (pinStatus2 == null) {
						compareResult = -1;
					} else {
						compareResult = pinStatus1.compareTo(pinStatus2);
					}
				}
				
				if (compareResult == 0) {
					String busPinStatus1 = ktsProtocolInfo1.busPinStatus;
					String busPinStatus2 = ktsProtocolInfo2.busPinStatus;
					if ((busPinStatus1 == null) && (busPinStatus2 == null)) {
						compareResult = 0;
					} else if (busPinStatus1 == null) {
						compareResult = 1;
					} else if (busPinStatus2 == null) {
						compareResult = -1;
					} else {
						compareResult = busPinStatus1.compareTo(busPinStatus2);
					}
				}
				
				if (compareResult == 0) {
					String rawData1 = ktsProtocolInfo1.rawData;
					String rawData2 = ktsProtocolInfo2.rawData;
					if ((rawData1 == null) && (rawData2 == null)) {
						compareResult = 0;
					} else if (rawData1 == null) {
						compareResult = 1;
					} else if (rawData2 == null) {
						compareResult = -1;
					} else {
						compareResult = rawData1.compareTo(rawData2);
					}
				}
				
				if (compareResult == 0) {
					// The status bytes are compared as signed numbers by compareByteArrays.
					byte[] statusBusInitialized1 = ktsProtocolInfo1.statusBusInitialized;
					byte[] statusBusInitialized2 = ktsProtocolInfo2.statusBusInitialized;
					compareResult = compareByteArrays(statusBusInitialized1, statusBusInitialized2);
				}
				
				if (compareResult == 0) {
					List<byte[]> ecuResps1 = ktsProtocolInfo1.ecuResponses;
					List<byte[]> ecuResps2 = ktsProtocolInfo2.ecuResponses;
					if ((ecuResps1 == null) && (ecuResps2 == null)) {
						compareResult = 0;
					} else if (ecuResps1 == null) {
						compareResult = 1;
					} else if (ecuResps2 == null) {
						compareResult = -1;
					} else {
						// More ECU responses sort first, because compareLongs is descending. For
						// example, 3 responses against 2 gives -1.
						compareResult = compareLongs(Long.valueOf(ecuResps1.size()), Long.valueOf(ecuResps2.size()));
						if (compareResult == 0) {
							// Both lists have the same size here, so bounding by the second list
							// also covers the first.
							for (int i = 0; i < ecuResps2.size(); i++) {
								compareResult = compareByteArrays(ecuResps1.get(i), ecuResps2.get(i));
								if (compareResult != 0) {
									break;
								}
							}
						}
					}
				}
				
				if (compareResult == 0) {
					Long busSpeedAsInt1 = ktsProtocolInfo1.busSpeedAsInt;
					Long busSpeedAsInt2 = ktsProtocolInfo2.busSpeedAsInt;
					// The faster bus speed sorts first; a null speed sorts last.
					compareResult = compareLongs(busSpeedAsInt1, busSpeedAsInt2);
				}

			}
			
		}
		
		return compareResult;
	}

	/**
	 * Null sorts after non-null. Arrays are read as big-endian two's-complement integers, so
	 * {0x01} against {(byte)0xFF} compares 1 with -1 and returns 1, and leading zero bytes do not
	 * matter. BigInteger rejects a zero-length array with NumberFormatException.
	 */
	private static int compareByteArrays(byte[] byteArray1, byte[] byteArray2) {
		int result = 0;
		if ((byteArray1 == null) && (byteArray2 == null)) {
			result = 0;
		} else if (byteArray1 == null) {
			result = 1;
		} else if (byteArray2 == null) {
			result = -1;
		} else {
			BigInteger num1 = new BigInteger(byteArray1);
			BigInteger num2 = new BigInteger(byteArray2);
			result = num1.compareTo(num2);
		}
		return result;
	}

	// larger values are ordered first
	private static int compareLongs(Long num1, Long num2) {
		// Null sorts after non-null. For example, 500 against 250 takes the num1 > num2 branch and
		// returns -1, so 500 comes first.
		int result = 0;
		if ((num1 == null) && (num2 == null)) {
			result = 0;
		} else if (num1 == null) {
			result = 1;
		} else if (num2 == null) {
			result = -1;
		} else {
			if (num1 < num2) {
				result = 1;
			} else if (num1 > num2) {
				result = -1;
			}
		}
		return result;
	}

}
