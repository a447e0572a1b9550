package com.bosch.diax.divaa.obd2.model;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.EcuAddress;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.coding.formula.FormulaParserException;
import com.bosch.diax.divaa.coding.formula.Parser;
import com.bosch.diax.divaa.coding.raw.ByteOrder;
import com.bosch.diax.divaa.coding.raw.IntegerDecoder;
import com.bosch.diax.divaa.coding.raw.Signed;
import com.bosch.diax.divaa.obd2.Obd2Exception;
import com.bosch.diax.divaa.obd2.db.Obd2Database;
import com.bosch.diax.divaa.obd2.model.data.EcuSupportVariable;
import com.bosch.diax.divaa.obd2.model.data.InfoTypeSupport;
import com.bosch.diax.divaa.obd2.model.data.Mode1PidFocus;
import com.bosch.diax.divaa.obd2.model.data.Mode1PidList;
import com.bosch.diax.divaa.obd2.model.data.Mode1PidValue;
import com.bosch.diax.divaa.obd2.model.ddos.DDOPid;
import com.bosch.diax.divaa.obd2.model.ddos.DDOPidFormulaData;
import com.bosch.diax.divaa.obd2.model.ddos.DDOSupportedValue;
import com.bosch.diax.divaa.obd2.model.ddos.DDOSwitchData;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.api.EcuResponses;
import com.bosch.diax.pdu.comlink.impl.CllHelper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PidReader {

	/** Current PID focus. */
	private volatile Mode1PidFocus focus;

	/** Logger instance for this class. */
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	/** Logical link used for ECU requests. */
	public ComLogicalLink comLink;

	/** OBD-II Database. */
	private Obd2Database database;

	/** Cache for Mode 01 PID values. */
	private Mode1PidCache pidCache;

	/** Names of support variables found while decoding. */
	private HashSet supportedVariables;

	/**
	 * Constructor for PIDReader.
	 */
	public PidReader(ComLogicalLink cll, Obd2Database db) throws Obd2Exception {
		comLink = cll;
		database = db;
		pidCache = new Mode1PidCache();
		supportedVariables = new HashSet();

		if (db == null) {
			throw new Obd2Exception("Required database object is null");
		}

		if (!db.isOpen()) {
			throw new Obd2Exception("Database of OBDII module is not open");
		}
	}

	/**
	 * Get supported PIDs for given mode. It is necessary to make this step, even if only specific PIDs are
	 * used, to check if these PIDs are available.
	 * 
	 * @param infoTypeSupport List with supported InfoTypes (= PIDs) per ECU
	 */
	public final Mode1PidList readSupportedPids(List<InfoTypeSupport> infoTypeSupport, int mode)
			throws EcuException, VciException, Obd2Exception, InterruptedException {
		List<EcuSupportVariable> ecuSupportedVars = null;

		ArrayList<Mode1PidValue> result = new ArrayList<Mode1PidValue>();
		Set<Integer> pidSet = new HashSet<Integer>();

		// load all PIDs
		ArrayList<DDOPid> pidList = database.readPidList(infoTypeSupport);

		// do checks
		if (pidList.size() > 0) {
			// get supported variables by separate request
			ArrayList<DDOPid> supportPids = selectSupportPids(pidList);
			ecuSupportedVars = querySupportedVariables(supportPids, mode);
			if (logger.isDebugEnabled()) {
			}

			// for each ECU
			for (InfoTypeSupport infoTypes : infoTypeSupport) {
				final EcuAddress ecuAddress = infoTypes.ecuAddress;
				List<Integer> infoTypeList = new ArrayList<Integer>(infoTypes.supportedInfoTypes);
				Collections.sort(infoTypeList);

				// for each pid received for this ecu, add supported pid to result-list
				for (Integer infoType : infoTypeList) {
					final int iInfoType = infoType.intValue();

					// The PID number is held in the length field of the database record, so this
					// compares PID numbers, not data lengths.
					for (DDOPid pid : pidList) {
						// check pid
						if (pid.length.intValue() == iInfoType) {
							boolean isActive = false;

							// A non-null unitText names the support variable that must have been
							// reported by this same ECU; the match is case-insensitive.
							if (pid.unitText != null) {
								String unitText = pid.unitText;

								// If no support PIDs were found, this list is empty and every PID
								// with a unitText stays inactive.
								for (EcuSupportVariable variable : ecuSupportedVars) {
									if (variable.ecuAddress.equals(ecuAddress)
											&& variable.supportVariableName
													.equalsIgnoreCase(unitText)) {
										isActive = true;
									}
								}
							} else {
								// no unit text means pid is always active
								isActive = true;
							}

							if (isActive) {
								// add value object to list
								result.add(new Mode1PidValue(ecuAddress, pid));
								// The set keeps each PID number once even when several ECUs
								// support it.
								pidSet.add(iInfoType);
							}
						}
					}
				}
			}
		} else {
			logger.warn("PID Data couldnt be loaded from database or nothing supported");
		}

		// generate sorted list of used PIDs by removing duplicate entries
		// using a set
		List<Integer> pids = new ArrayList<Integer>(pidSet);
		// Sorting gives a request order by ascending PID number.
		Collections.sort(pids);

		return new Mode1PidList(result, new ArrayList<Integer>(pids));
	}

	/**
	 * Requests the given support PIDs from all ECUs and collects the support variables each ECU reports.
	 */
	private ArrayList querySupportedVariables(ArrayList<DDOPid> test, int mode) throws EcuException,
			VciException, InterruptedException {
		final ArrayList<EcuSupportVariable> supportVariables = new ArrayList<EcuSupportVariable>();

		// read for all supported pids
		for (DDOPid pid : test) {
			final int pidValueInt = pid.length.intValue();
			ByteArray basicInquiry = new ByteArray();
			// either highByte-lowByte
			if (mode > 255) {
				int highByte = mode / 256;
				int lowByte = mode & 0xff;
				basicInquiry.appendByte(highByte);
				basicInquiry.appendByte(lowByte);
			}
			// or only (non-expanded) mode
			else {
				basicInquiry.appendByte(mode);
			}

			// append PID value to request
			basicInquiry.appendByte(pidValueInt);

			// mode 0x02 requests get an additional null byte
			if (mode == 0x02) {
				basicInquiry.appendByte(0);
			}

			// read from all ECUs
			EcuResponses responses = CllHelper.sendAndReceive(comLink, basicInquiry);
			// A PID with no answers adds no support variables and the next support PID is tried.
			if (responses == null || responses.responses.size() == 0) {
				continue;
			}

			// for all responses received from all ECUs
			for (EcuResponse response : responses) {

				final EcuAddress ecuAddress = response.ecuAddress;
				final ByteArray rawValue = response.response;
				final int rawLength = rawValue.length;

				// check header: either one byte equal to mode + 0x40
				// or two bytes equal to mode + 0x4000, followed by the PID
				if (rawLength >= 2 && rawValue.byteAt(0) == (mode + 0x40) && rawValue.byteAt(1) == pidValueInt
						|| rawLength >= 3 && (rawValue.byteAt(0) << 8) + rawValue.byteAt(1) == (mode + 0x4000)
								&& rawValue.byteAt(2) == pidValueInt) {

					// remove repeated byte at index 2
					if (mode == 0x02 || mode > 255) {
						// Dropping the byte at index 2 lines mode 0x02 and two-byte-mode answers
						// up with the one-byte layout, so the data offset below means the same in
						// every mode.
						rawValue.removeBytes(2, 1);
					}

					// The data starts two bytes after the header, offset by pidType; pidType 0
					// reads from index 2, right after mode and PID.
					final int supportStartInd = pid.pidType.intValue() + 2;
					final int supportLng = pid.dataLength.intValue();

					// The priority field carries the byte order argument handed to the decoder.
					final int supportByteOrderInt = pid.priority.intValue();

					try {
						// decode value (big endian)
						final int supportedActive = IntegerDecoder.decode(rawValue, supportStartInd,
								supportLng, supportByteOrderInt, ByteOrder.BIG_ENDIAN).intValue();

						// check supported bits
						List<DDOSupportedValue> switchData = pid.switchData;
						if (switchData != null) {
							for (DDOSupportedValue switchDataValue : switchData) {
								// An entry matches when the masked bits equal the expected value,
								// so several support variables can be set by one response.
								final int value = supportedActive & switchDataValue.bitMask.intValue();
								if (value == switchDataValue.expectedValue.intValue()) {
									final String supportVariableName = switchDataValue.supportedValue;

									supportVariables.add(new EcuSupportVariable(ecuAddress,
											supportVariableName));
								}
							}
						}
					} catch (ArrayIndexOutOfBoundsException e) {
						// A response shorter than start index plus data length only loses this
						// ECU's support variables; the other responses are still processed.
						logger.warn(
								"Not enough bytes in ECU answer {} when reading supported PIDs. {}",
								rawValue, e);
					}
				}
			}

		}

		return supportVariables;
	}

	/**
	 * Select all "support" type PID's from pid list.
	 */
	private static ArrayList selectSupportPids(ArrayList pidList) {
		// list for found support pids
		ArrayList result = new ArrayList();

		// loop over all pids
		for (Iterator iter = pidList.iterator(); iter.hasNext();) {
			DDOPid pid = (DDOPid) iter.next();

			// if it is a support pid add pid to result list
			if (pid.shortName.equalsIgnoreCase("support")) {
				result.add(pid);
			}
		}

		return result;
	}

	/**
	 * Fetches the values for the specified list of PIDs.
	 */
	public final Mode1PidList fetchPidValues(Mode1PidList pidList, int mode) throws EcuException,
			VciException, InterruptedException {
		// The focus is read once so the whole pass sees one value even if another thread replaces
		// it.
		Mode1PidFocus localFocus = focus;

		pidList.logger.trace("Using non-optimized pid list (full range)");

		for (Object pidObject : pidList.pids) {
			final Integer pidInt = (Integer) pidObject;
			HashSet<Mode1PidValue> allPidValues = null;

			final int pidValueInt = pidInt.intValue();

			// check if value already exists in cache
			boolean hasCache = pidCache.pidValues.get(pidInt) != null;
			// A PID already in the cache sends no request; its entries take the cached values, and
			// entries without a cached value get the failed state below.
			if (hasCache) {
				List<Mode1PidValue> cachedValues = (List<Mode1PidValue>) pidCache.pidValues.get(pidValueInt);
				List<Mode1PidValue> valuesFromList = pidList.getValues(null, pidValueInt);
				allPidValues = new HashSet<Mode1PidValue>(valuesFromList);
				for (Mode1PidValue pidValue : valuesFromList) {
					int idx = cachedValues.indexOf(pidValue);
					if (idx >= 0) {
						Mode1PidValue cachedValue = cachedValues.get(idx);
						pidValue.value = cachedValue.value;
						pidValue.valueAsString = cachedValue.valueAsString;
						pidValue.hasValue = cachedValue.hasValue;
						pidValue.switchData = cachedValue.switchData;
						allPidValues.remove(pidValue);
					}
				}
			} else {
				if (logger.isDebugEnabled()) {
				}

				ByteArray basicInquiry = new ByteArray();

				// append either two byte mode or 1 byte mode
				if (mode > 255) {
					int highByte = mode / 256;
					int lowByte = mode & 0xff;

					basicInquiry.appendByte(highByte);
					basicInquiry.appendByte(lowByte);
				} else {
					basicInquiry.appendByte(mode);
				}

				basicInquiry.appendByte(pidValueInt);

				// mode 0x02 requests get an additional null byte
				if (mode == 0x02) {
					basicInquiry.appendByte(0);
				}

				List<Mode1PidValue> valuesFromList = pidList.getValues(null, pidValueInt);

				// create copy of values from list; values that got an answer are removed from it
				allPidValues = new HashSet<Mode1PidValue>(valuesFromList);

				// Yields before the blocking request so other threads can run between PID
				// requests.
				Thread.yield();

				EcuResponses responses = CllHelper.sendAndReceive(comLink, basicInquiry);
				if (responses != null && responses.responses.size() != 0) {
					// for all responses received from all ECUs
					for (EcuResponse response : responses) {
						final EcuAddress ecuAddress = response.ecuAddress;
						final ByteArray rawValue = response.response;

						List<Mode1PidValue> pidValuesFromList = pidList.getValues(ecuAddress,
								pidValueInt);
						// Responses from ECUs that were not asked for this PID are ignored.
						if (pidValuesFromList.size() > 0) {

							// These reads assume at least two bytes in the response; a shorter one
							// throws here, outside decodePidValue's catch.
							int checkByte0 = rawValue.byteAt(0);
							int checkByte1 = rawValue.byteAt(1);
							int checkWord = 0;

							// two byte mode: build the 16-bit response id
							if (mode > 255) {
								// In two-byte mode the header word is built from bytes 0 and 1 and
								// the PID is taken from byte 2, before that byte is removed.
								checkWord = (rawValue.byteAt(0) << 8) + rawValue.byteAt(1);
								checkByte1 = rawValue.byteAt(2);

								// remove repeated byte at index 2
								rawValue.removeBytes(2, 1);
							}

							// remove repeated byte at index 2
							if (mode == 0x02) {
								rawValue.removeBytes(2, 1);
							}

							// check header
							for (Mode1PidValue pidValue : pidValuesFromList) {
								// A value whose header does not match is marked as failed instead
								// of being decoded.
								if ((checkByte0 == (mode + 0x40) || checkWord == (mode + 0x4000))
										&& checkByte1 == pidValueInt) {

									// decode value with given DDOPid object
									decodePidValue(rawValue, pidValue, pidList);
								} else {
									if (logger.isDebugEnabled()) {
									}

									// set values for failed pid
									pidValue.value = Double.NaN;
									pidValue.valueAsString = "---";
									pidValue.hasValue = false;
									if (pidValue.switchData != null)
										pidValue.switchData = null;
								}

								final DDOPid pid = pidValue.pid;

								// add value to cache
								if (Boolean.TRUE.equals(pid.hasScaling)) {
									pidCache.addValue(pidValueInt, pidValue);
								}

								// remove value from temporary set
								allPidValues.remove(pidValue);
							}
						}

					}
				} else if (logger.isDebugEnabled()) {
				}
			}

			// Values for which no ECU sent a usable answer get the failed state: NaN, "---" and no
			// switch data.
			if (allPidValues != null) {
				// error for all values from this pid that got no answer
				for (Mode1PidValue pidValue : allPidValues) {
					if (logger.isDebugEnabled()) {
					}

					pidValue.value = Double.NaN;
					pidValue.valueAsString = "---";
					pidValue.hasValue = false;
					if (pidValue.switchData != null)
						pidValue.switchData = null;
				}
			}

		}

		return pidList;
	}

	/**
	 * Reads additional scaling pid by a new request to the module, unless it is found in the cache.
	 */
	private Mode1PidValue refreshPidValue(Mode1PidList pidList, Mode1PidValue pidValue) throws EcuException,
			VciException, InterruptedException {
		Mode1PidValue result = null;

		// abort if null
		if (pidValue == null)
			return null;

		// calculate pid value as integer
		int scalingValue = pidValue.pid.length.intValue();

		// check if value already exists in cache
		boolean hasCache = pidCache.pidValues.get(scalingValue) != null;
		if (hasCache) {
			List<Mode1PidValue> pidValues = (List<Mode1PidValue>) pidCache.pidValues.get(scalingValue);
			// The cache is searched for this particular value object; a cached list for the PID
			// without it still leads to a new request.
			int idx = pidValues.indexOf(pidValue);
			if (idx >= 0) {
				result = pidValues.get(idx);
				if (logger.isDebugEnabled()) {
				}

				// found value in cache, so return cache value
				return result;
			}
		}

		// scaling value not found
		if (logger.isDebugEnabled()) {
		}

		// build PDU for scaling value
		ByteArray basicInquiry = new ByteArray();
		// Scaling values are always requested in mode 0x01, whatever mode the caller used.
		basicInquiry.appendByte(0x01);
		basicInquiry.appendByte(scalingValue);

		EcuResponses responses = CllHelper.sendAndReceive(comLink, basicInquiry);
		// Only the answer from the ECU that owns this value is used for the result.
		EcuResponse response = responses == null ? null : responses.findResponse(pidValue.ecuAddress);

		if (response != null) {
			final ByteArray rawValue = response.response;

			final int checkByte0 = rawValue.byteAt(0);
			final int checkByte1 = rawValue.byteAt(1);

			// check header
			if (checkByte0 == 0x41 && checkByte1 == scalingValue) {
				// decode value with given DDOPid object
				result = decodePidValue(response.response, pidValue, pidList);
			} else {
				if (logger.isDebugEnabled()) {
				}

				// return NaN if value could not be retrieved
				result = pidValue;
				// On failure the passed-in value object is itself changed and returned.
				result.value = Double.NaN;
				result.valueAsString = "---";
				result.hasValue = false;
			}
		} else {
			if (logger.isDebugEnabled()) {
			}

			// return NaN if value could not be retrieved
			result = pidValue;
			result.value = Double.NaN;
			result.valueAsString = "---";
			result.hasValue = false;
		}

		// add value to cache
		boolean hasCacheList = pidCache.pidValues.get(scalingValue) != null;
		// The cache is filled only once per scaling PID, with the decoded values from every
		// responding ECU flagged for caching.
		if (hasCacheList == false && responses != null) {
			for (EcuResponse currentResponse : responses) {
				final List<Mode1PidValue> pidValues = pidList.getValues(currentResponse.ecuAddress,
						scalingValue);

				for (Mode1PidValue currentPidValue : pidValues) {
					// add to cache if pid is flagged for caching
					DDOPid pid = currentPidValue.pid;
					if (Boolean.TRUE.equals(pid.hasScaling)) {
						Mode1PidValue currentResult = decodePidValue(currentResponse.response, currentPidValue,
								pidList);
						pidCache.addValue(scalingValue, currentResult);
					}
				}
			}
		}

		return result;
	}

	/**
	 * The method decodes the ECU answer, evaluates the formula and sets the value to the Mode1PidValue
	 * object.
	 */
	private Mode1PidValue decodePidValue(ByteArray rawValue, Mode1PidValue dimValue, Mode1PidList pidList)
			throws EcuException, VciException, InterruptedException {
		try {
			final DDOPid pid = dimValue.pid;
			// The same layout as for support PIDs: data from index pidType + 2, dataLength bytes,
			// byte order from priority.
			final int startIndex = pid.pidType.intValue() + 2;
			final int length = pid.dataLength.intValue();
			final int byteOrderInt = pid.priority.intValue();
			final BigInteger rawValueAsInt = IntegerDecoder.decode(rawValue, startIndex, length,
					byteOrderInt, ByteOrder.BIG_ENDIAN);

			if (logger.isDebugEnabled()) {
			}

			final String shortName = pid.shortName.toLowerCase();
			if ("formel".equals(shortName)) {
				final DDOPidFormulaData formulaData = pid.formula;
				if (formulaData != null) {
					// The unsigned decoding is the default; it is replaced by a two's complement
					// decoding only when the formula data says signed. For one byte, 0xFF gives x
					// = 255 unsigned and x = -1 signed.
					BigInteger xValue = rawValueAsInt;
					if (Boolean.TRUE.equals(formulaData.signed)) {
						xValue = IntegerDecoder.decode(rawValue, startIndex, length, byteOrderInt,
								ByteOrder.BIG_ENDIAN, Signed.SIGNED_TWO_COMPLEMENT);
					}

					if (logger.isDebugEnabled()) {
					}
					Parser p = Parser.create();
					// The formula sees the raw number as the variable x.
					p.variables.set("x", new BigDecimal(xValue));
					BigDecimal formulaResult = p.evaluate(formulaData.formula);

					// evaluate scaling pid if one is configured
					if (formulaData.useScalingPid != null) {
						final String scalingPid = formulaData.useScalingPid;
						// The scaling value is looked up for the same ECU by its name and may
						// trigger a request of its own.
						final Mode1PidValue scalingDimValue = pidList.findValue(dimValue.ecuAddress, scalingPid);
						final Mode1PidValue scalingValueAsDouble = refreshPidValue(pidList, scalingDimValue);
						if (scalingValueAsDouble != null) {
							double dScalingValue = scalingValueAsDouble.value;
							// The scaling step runs only for a positive scaling value; zero,
							// negative, NaN or a missing value fall through to the unscaled
							// result.
							if (dScalingValue > 0) {
								if (logger.isDebugEnabled()) {
								}
								// no scaling formula defined: use unscaled result
								if (dimValue.pid.scalingFormula == null) {
									formatPidValue(dimValue, formulaResult, formulaData);
									return dimValue;
								}

								if (logger.isDebugEnabled()) {
									Object[] messageArguments = { formulaResult, dScalingValue,
											dimValue.pid.scalingFormula.formula };
								}

								p = Parser.create();
								p.variables.set("x", formulaResult);
								// The second formula gets the first result as x and the scaling
								// value as s.
								p.variables.set("s", new BigDecimal(dScalingValue));
								formulaResult = p.evaluate(dimValue.pid.scalingFormula.formula);

								// The scaling formula's own sprintf pattern formats the scaled
								// result.
								formatPidValue(dimValue, formulaResult, dimValue.pid.scalingFormula);
								return dimValue;
							}
						}

					}

					formatPidValue(dimValue, formulaResult, formulaData);
				} else {
					logger.error("No formula defined for {}", pid);
					dimValue.value = Double.NaN;
					dimValue.valueAsString = "---";
					dimValue.hasValue = false;
				}
			} else if ("switch".equals(shortName)) {
				// value is switched between fixed states

				final int iRawValueAsInt = rawValueAsInt.intValue();
				DDOSwitchData pidSwitchValue = null;

				// try to find matching switch value
				List<DDOSwitchData> switchData = pid.supportedValues;
				if (switchData != null) {
					for (DDOSwitchData switchDataValue : switchData) {
						// The first switch entry whose value equals the raw number wins; later
						// duplicates are never reached.
						if (switchDataValue.value.intValue() == iRawValueAsInt) {
							pidSwitchValue = switchDataValue;

							if (logger.isDebugEnabled()) {
							}

							break;
						}
					}
				}

				if (pidSwitchValue != null) {
					dimValue.switchData = pidSwitchValue;
					final String value = pidSwitchValue.switchState;
					dimValue.value = iRawValueAsInt;
					dimValue.valueAsString = value;
					dimValue.hasValue = true;
				} else {
					if (logger.isDebugEnabled()) {
					}

					dimValue.value = Double.NaN;
					dimValue.valueAsString = "---";
					dimValue.hasValue = false;
				}
			} else if ("support".equals(shortName)) {
				// value is supported or not supported as bit 1/0

				final int iRawValueAsInt = rawValueAsInt.intValue();
				DDOSupportedValue pidSupportedValue = null;

				final List<DDOSupportedValue> switchData = pid.switchData;
				// try to find matching supported value
				if (switchData != null) {
					for (DDOSupportedValue supportedDataValue : switchData) {
						// The first entry whose masked bits equal the expected value wins.
						if ((iRawValueAsInt & supportedDataValue.bitMask.intValue()) == supportedDataValue.expectedValue
								.intValue()) {
							pidSupportedValue = supportedDataValue;
							break;
						}
					}
				}

				if (pidSupportedValue != null) {
					// The name is added to a set kept by this reader across calls.
					supportedVariables.add(pidSupportedValue.supportedValue);

					final String value = pidSupportedValue.supportedValue;
					dimValue.value = iRawValueAsInt;
					dimValue.valueAsString = value;
					dimValue.hasValue = true;
				} else {
					if (logger.isDebugEnabled()) {
					}

					dimValue.value = Double.NaN;
					dimValue.valueAsString = "---";
					dimValue.hasValue = false;
				}
			} else if ("rawval".equals(shortName)) {
				if (logger.isDebugEnabled()) {
				}

				final String value = rawValueAsInt.toString();
				dimValue.value = rawValueAsInt.doubleValue();
				dimValue.valueAsString = value;
				dimValue.hasValue = true;
			} else {
				if (logger.isErrorEnabled()) {
					logger.error("Type {} NOT SUPPORTED", shortName);
				}

				dimValue.value = Double.NaN;
				dimValue.valueAsString = "---";
				dimValue.hasValue = false;
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			if (logger.isDebugEnabled()) {
			}

			dimValue.value = Double.NaN;
			dimValue.valueAsString = "---";
			dimValue.hasValue = false;
		} catch (FormulaParserException e) {
			if (logger.isErrorEnabled()) {
				logger.error("Formula parsing failed", e);
			}

			dimValue.value = Double.NaN;
			dimValue.valueAsString = "---";
			dimValue.hasValue = false;
		}

		return dimValue;
	}

	/**
	 * Apply sprintf formatting to Mode1PidValue. Used formatting is recorded in OBD-II module database. If
	 * output is %x, hexadecimal string is constructed. If output is %d, a decimal string is constructed. In
	 * any other case, String.format() is used.
	 */
	private void formatPidValue(Mode1PidValue pidValue, BigDecimal formulaResult,
			DDOPidFormulaData formulaData) {
		try {
			if (formulaData.sprintf != null) {
				// treat "%.0f" like "%d"
				String usedSprintf = formulaData.sprintf.replace("%.0f", "%d");

				if ("%d".equals(usedSprintf)) {
					// toBigInteger drops the fraction without rounding; 12.9 becomes "12", while
					// value keeps 12.9.
					BigInteger integerValue = formulaResult.toBigInteger();
					String value = integerValue.toString();

					pidValue.value = formulaResult.doubleValue();
					pidValue.valueAsString = value;
					pidValue.hasValue = true;
				} else if ("%x".equals(usedSprintf)) {
					// Building from the decimal string throws NumberFormatException when the
					// result has a fraction, such as "12.5"; the catch below then marks the value
					// as failed.
					BigInteger integerValue = new BigInteger(formulaResult.toString());
					// Hex output is upper case, so 255 becomes "FF".
					String value = integerValue.toString(16).toUpperCase();

					pidValue.value = formulaResult.doubleValue();
					pidValue.valueAsString = value;
					pidValue.hasValue = true;
				} else {
					// Any other pattern gets the result as a double, so it has to take a floating
					// point argument.
					String value = String.format(usedSprintf, formulaResult.doubleValue());

					pidValue.value = formulaResult.doubleValue();
					pidValue.valueAsString = value;
					pidValue.hasValue = true;
				}

				if (logger.isDebugEnabled()) {
				}

			} else {
				if (logger.isErrorEnabled()) {
					logger.error("No sprintf pattern defined for {}", formulaData);
				}

				pidValue.value = Double.NaN;
				pidValue.valueAsString = "---";
				pidValue.hasValue = false;
			}
		} catch (NumberFormatException e) {
			if (logger.isErrorEnabled()) {
				logger.error("Could not convert value {}. Exception: {}", pidValue, e);
			}

			pidValue.value = Double.NaN;
			pidValue.valueAsString = "---";
			pidValue.hasValue = false;
		}
	}
}
