/*
 * Turns OBD-II results (mode 1 PID values, mode 5 oxygen-sensor tests, mode 6 monitor tests, mode
 * 9 vehicle info and ECU addresses) into JSON inside a car-info object that the caller supplies.
 * Each static add method writes its own array under a fixed key into that shared JSONObject. Each
 * one also sets "uplink" to the ecu/OBDII path, so calling several of them on one object merges
 * their sections and rewrites the same uplink. The nested holder classes collect the fields for
 * each entry before these are copied into JSON. EcuGroupName maps an ECU address to a short group
 * name and text number, and the get helpers search mode 1 PID lists by long name.
 */
package com.bosch.diax.controller.impl.data;

import com.bosch.diax.controller.url.Url;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.EcuAddress;
import com.bosch.diax.divaa.base.impl.ByteEcuAddress;
import com.bosch.diax.divaa.base.impl.IntEcuAddress;
import com.bosch.diax.divaa.impl.OBDTextValueImpl;
import com.bosch.diax.divaa.obd2.model.data.Mode1PidValue;
import com.bosch.diax.divaa.obd2.model.data.Mode5TestValue;
import com.bosch.diax.divaa.obd2.model.data.Mode6MonitorValue;
import com.bosch.diax.divaa.obd2.model.data.Mode6TestValue;
import com.bosch.diax.divaa.obd2.model.data.Mode9ElementData;
import com.bosch.diax.divaa.obd2.model.data.Mode9ListValue;
import com.bosch.diax.divaa.obd2.model.data.PIDListElementMode9;
import com.bosch.diax.divaa.obd2.model.ddos.DDOPid;
import com.bosch.diax.divaa.obd2.model.ddos.DDOSwitchData;
import com.bosch.diax.json.JSONArray;
import com.bosch.diax.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ObdIIServiceNameObject extends BaseDataObject {

    private final Logger logger = LoggerFactory.getLogger(getClass());
    
    public String serviceName;

    /**
     * Passes the fixed source "OBDII" to the base class and keeps the service name in a public
     * field.
     */
    public ObdIIServiceNameObject(String serviceName) {
        super("OBDII");
        this.serviceName = serviceName;
    }

    @Override
    public String toString() {
        return "OBDII service name: ";
    }
    
    /**
     * Builds one entry per address, in list order. Each entry has the address string as source and
     * a name text taken from the address's ECU group, with "@" plus the group's text number as the
     * third argument. Example: address 0x19 lies in the 0x18–0x1f range, so its entry is named
     * TCM.
     */
    public static void addSystemNames(ArrayList<EcuAddress> addrs, JSONObject jCarInfos) {
    	jCarInfos.put("uplink", Url.buildPath(new String[] {"ecu", "OBDII"}));
    	JSONArray jSystemnames = new JSONArray();
        for (EcuAddress addr : addrs) {
        	SystemNameObject systemname = new SystemNameObject(addr.toString());
			String shortName = EcuGroupName.getShortName(addr);
			long ktsTextNo = EcuGroupName.getKtsTextNo(addr);
			TextValueImpl text = new TextValueImpl(shortName, ktsTextNo, "@" + String.valueOf(ktsTextNo));
			systemname.name = new TextValueObject(text);
			JSONObject jSystemname = new JSONObject();
			jSystemname.put("source", systemname.source);
			if (systemname.name != null) {
				jSystemname.put("name", systemname.name.toJson());
			}
			jSystemnames.list.add(jSystemname);
        }
        jCarInfos.put("systemnames", jSystemnames);
    }

    /**
     * Returns the value of the first PID whose long name is DTC_CNT, cast to int. A null list or a
     * missing PID gives -1, which differs from a reported count of 0.
     */
    public static int getDtcCount(List<Mode1PidValue> dtcPids) {		
		if (null != dtcPids) {
			for(Mode1PidValue pv : dtcPids) {
				if ("DTC_CNT".equals(pv.pid.longName)) {
					return (int)pv.value;				
				}
			}
		}
		return -1;
	}

	/**
	 * Looks for PIDs named MIL whose short name is "switch" in any letter case. It returns the
	 * PID's value only if that value equals one of the PID's supported switch values. A MIL PID
	 * that fails this check does not end the search, and later ones are still tried. Returns 0
	 * when nothing matches or the list is null. Example: value 1 with supported values {0,1}
	 * returns 1, while value 2 returns 0.
	 */
	public static int getMilSwitchValue(List<Mode1PidValue> dtcPids) {		
		if (null != dtcPids) {
			for (Mode1PidValue pv : dtcPids) {
				DDOPid pid = pv.pid;
				if ("MIL".equals(pid.longName) && "switch".equals(pid.shortName.toLowerCase())) {
					List<DDOSwitchData> switchDatas = pid.supportedValues;
					if (null != switchDatas) {
						for (DDOSwitchData data : switchDatas) {
							int switchPidValue = (int)pv.value;
							if (switchPidValue == data.value.intValue()) {
								return switchPidValue;
							}
						}
					}
				}
			}
		}
		return 0;
	}

    /**
     * True as soon as any PID with long name DIESEL has the string value DIESEL. The list is
     * iterated without a null check, so it must not be null, and each scanned PID's longName must
     * be non-null.
     */
    public static boolean isDiesel(List<Mode1PidValue> dtcPids) {
    	for (Mode1PidValue pv : dtcPids) {
    		if (pv.pid.longName.equals("DIESEL") && "DIESEL".equals(pv.valueAsString)) {
    			return true;
    		}
    	}
		return false;
	}

	/**
	 * The loop has no break, so when several PIDs share the key the last one wins. Returns null
	 * for a null list or no match. The text carries the PID's own text number, not its value.
	 */
	public static TextValueImpl getPidTextValue(String keyName,
            List<Mode1PidValue> PidValues) {
    	TextValueImpl txtValue = null;
        if (PidValues != null) {
            for (Mode1PidValue pv : PidValues) {
            	DDOPid pid = pv.pid;
                String longName = pid.longName;
                if (longName.equals(keyName)) {
                	txtValue = new TextValueImpl(longName, pid.ktsTextNo, "@" + pid.ktsTextNo);
                }
            }
        }
        return txtValue;
    }
    
    /**
     * Returns null only when no PID matches. A matching PID always yields a ValueObject, even when
     * it is not a switch PID or its value is not among the supported values. In those cases the
     * object stays empty and its toJson returns null. Example: a switch PID with value 2 that
     * matches a supported entry with text number 500 gets number 2 and a text built on 500. Later
     * matches overwrite earlier ones.
     */
    public static ValueObject getPidValue(String keyName, List<Mode1PidValue> PidValues) {
		ValueObject vobj = null;				
		if (null != PidValues) {
			for(Mode1PidValue pv : PidValues) {
				DDOPid pid = pv.pid;
				String longName = pid.longName;
				if (longName.equals(keyName)) {					
					vobj = new ValueObject();					
					if ("switch".equals(pid.shortName.toLowerCase())) {
						List<DDOSwitchData> switchDatas = pid.supportedValues;
	    				if (null != switchDatas) {
							for (DDOSwitchData data : switchDatas) {
								int switchPidValue = (int)pv.value;
								if (switchPidValue == data.value.intValue()) {
									long ktsTextNo = data.ktsTextNo.longValue();
									TextValueImpl txtValue = new TextValueImpl(longName, ktsTextNo, "@" + ktsTextNo);
									vobj.number = switchPidValue;
									vobj.text = txtValue;
								}
							}
	    				}
					}
				}
			}
		}
		return vobj;
	}
    
	public static void addSensors(ArrayList<Mode5TestValue> vatestdata, JSONObject jCarInfos) {
		jCarInfos.put("uplink", Url.buildPath(new String[] {"ecu", "OBDII"}));
        JSONArray jSensors = new JSONArray();
        // The array is put before it is filled, so "sensors" is present as an empty array even
        // when the input list is null.
        jCarInfos.put("sensors", jSensors);
		if (null != vatestdata) {
			for (Mode5TestValue oxSensor : vatestdata) {
				EcuAddress addr = oxSensor.ecuAddress;
				O2SensorObject sensor = new O2SensorObject(addr.toString());
				// The addition belongs to the non-null branch of the conditional: null gives 0,
				// and 3 gives 21528.
				int ktsTextNo = oxSensor.ktxTextNo == null ? 0 : oxSensor.ktxTextNo.intValue() + 21525;
				TextValueImpl name = new TextValueImpl("", Long.valueOf(ktsTextNo), "@" + ktsTextNo);
				sensor.name = new TextValueObject(name);				
				sensor.tid = oxSensor.tid;				
                if (null != oxSensor.min) {
                	ValueObject min = new ValueObject();
                	min.number = oxSensor.min;
                	sensor.min = min;
                }
				if (null != oxSensor.max) {
					ValueObject max = new ValueObject();
					max.number = oxSensor.max;
					sensor.max = max;
				}
				if (null != oxSensor.value) {
					ValueObject value = new ValueObject();
					value.number = oxSensor.value;
					sensor.value = value;
				}
				if (null != oxSensor.valueKtsTextNo) {
					// The unit string is used both as the text and as the third argument, with its
					// number from valueKtsTextNo. The unit text is built only when that number is
					// present, whether or not unit itself is null.
					TextValueImpl unitValue = new TextValueImpl(oxSensor.unit, Long.valueOf(oxSensor.valueKtsTextNo.intValue()), oxSensor.unit);
					sensor.unit = new TextValueObject(unitValue);
				}
				// A missing label becomes an empty description. oxSensor.sensor must be non-null,
				// because its name() and pid are always read.
				String description = "";
				if (oxSensor.sensor.label != null) {
					description = oxSensor.sensor.label;
				}
				OBDTextValueImpl sensorDescription = new OBDTextValueImpl(oxSensor.sensor.name(), Long.valueOf(oxSensor.sensor.pid), description, description);
				sensor.sensorDescription = new TextValueObject(sensorDescription);
				
				// "source" is always written, and every other key appears only when its field was
				// set above.
				JSONObject jsensor = new JSONObject();
				jsensor.put("source", sensor.source);
				if (null != sensor.name) {
					jsensor.put("name", sensor.name.toJson());
				}
				if (null != sensor.tid) {
					jsensor.put("tid", sensor.tid);
				}
				if (null != sensor.value) {
					jsensor.put("value", sensor.value.toJson());
				}
				if (null != sensor.min) {
					jsensor.put("min", sensor.min.toJson());
				}
				if (null != sensor.max) {
					jsensor.put("max", sensor.max.toJson());
				}
				if (null != sensor.unit) {
					jsensor.put("unit", sensor.unit.toJson());
				}
				if (null != sensor.sensorDescription) {
					jsensor.put("sensordesciption", sensor.sensorDescription.toJson());
				}				
				jSensors.list.add(jsensor);
			}
		}
	}

	/**
	 * Emits one JSON entry per test value, not per monitor, so a monitor with three values yields
	 * three entries that share mid and midname. The tests list must not be null. Monitors whose
	 * testValues is null contribute nothing.
	 */
	public static void addTestData(ArrayList<Mode6MonitorValue> tests, JSONObject jCarInfos) {
		jCarInfos.put("uplink", Url.buildPath(new String[] {"ecu", "OBDII"}));
        JSONArray jTestDatas = new JSONArray();
        jCarInfos.put("testdata", jTestDatas);
		for (Mode6MonitorValue test : tests) {
			if (null != test.testValues) {
			    for (Mode6TestValue testValue : (List<Mode6TestValue>) test.testValues) {
			        EcuAddress addr = test.ecuAddress;
			        TestDataObject testdata = new TestDataObject(addr.toString());
			        int ktsTextNo = test.ktsTextNo;
			        TextValueImpl testName = new TextValueImpl(null, Long.valueOf(ktsTextNo), "@" + ktsTextNo);
			        testdata.midName = new TextValueObject(testName);
			        int textNo = 0;
					// The name's text number depends on tid. For tid 1–9 it is testTextId plus
					// 21525 (tid 3 with id 7 gives 21532). For tid 10–12 it is testTextId
					// unchanged. Any other tid leaves 0, and no name is set.
					if (testValue.tid > 0 && testValue.tid <= 12) {
					    if (testValue.tid > 0 && testValue.tid < 10) {
					        textNo = testValue.testTextId + 21525;
					    } else {
					        textNo = testValue.testTextId;
					    }
					}
					if (textNo > 0) {
						TextValueImpl name = new TextValueImpl(null, Long.valueOf(textNo), "@" + textNo);
						testdata.name = new TextValueObject(name);
					}
					if (null != testValue.value) {
						// The formatted value may use a comma as decimal separator.
						// Double.parseDouble accepts only a dot, so "1,5" is first rewritten to
						// "1.5". A string with grouping separators or extra text would throw
						// NumberFormatException.
						String value=testValue.formatValue(testValue.value);
						value=value.replace(',', '.');
						ValueObject valueObj = new ValueObject();
						valueObj.number = Double.parseDouble(value);
						testdata.value = valueObj;
					}
					if (null != testValue.min) {
						String value=testValue.formatValue(testValue.min);
						value=value.replace(',', '.');
						ValueObject min = new ValueObject();
						min.number = Double.parseDouble(value);
						testdata.min = min;						
					}
					if (null != testValue.max) {
						String value=testValue.formatValue(testValue.max);
						value=value.replace(',', '.');
						ValueObject max = new ValueObject();
						max.number = Double.parseDouble(value);
						testdata.max = max;
					}
					if (null != testValue.unit) {
						TextValueImpl unit = new TextValueImpl(testValue.unit, Long.valueOf(testValue.unitKtsTxtNo), testValue.unit);
						testdata.unit = new TextValueObject(unit);
					}
					int valueFlag = testValue.valueFlag;
					// Scaling is always set; a valueFlag of 0 still produces a text with "@0".
					TextValueImpl scaling = new TextValueImpl(null, Long.valueOf(valueFlag), "@" + valueFlag);
					testdata.scaling = new TextValueObject(scaling);
					int ktsStatusTextNo = testValue.ktsStatusTextNo;
					// Status is added only for a positive text number, so 0 means no status.
					if (ktsStatusTextNo > 0) {
						TextValueImpl status = new TextValueImpl(null, Long.valueOf(ktsStatusTextNo), "@" + ktsStatusTextNo);
						testdata.status = new TextValueObject(status);
					}
					// test.mid is unboxed here, so it must not be null.
					testdata.mid = test.mid.intValue();
					testdata.tid = testValue.tid;
					JSONObject jtestdata = new JSONObject();
					jtestdata.put("source", testdata.source);
					if (null != testdata.name) {
						jtestdata.put("name", testdata.name.toJson());
					}
					if (null != testdata.midName) {
						jtestdata.put("midname", testdata.midName.toJson());
					}
					if (null != testdata.value) {
						jtestdata.put("value", testdata.value.toJson());
					}
					if (null != testdata.min) {
						jtestdata.put("min", testdata.min.toJson());
					}
					if (null != testdata.max) {
						jtestdata.put("max", testdata.max.toJson());
					}
					if (null != testdata.unit) {
						jtestdata.put("unit", testdata.unit.toJson());
					}
					if (null != testdata.scaling) {
						jtestdata.put("scaling", testdata.scaling.toJson());
					}
					if (null != testdata.status) {
						jtestdata.put("status", testdata.status.toJson());
					}
					if (null != testdata.mid) {
						jtestdata.put("mid", testdata.mid);
					}
					if (null != testdata.tid) {
						jtestdata.put("tid", testdata.tid);
					}					
					jTestDatas.list.add(jtestdata);
				}
			}
		}
	}
	
	/**
	 * Emits one "carinfo" entry per key of infodata. HashMap iteration order is unspecified, so
	 * the order of entries in the array can differ between runs. The key's unit string becomes the
	 * name text and its ktsTextNo the name's number.
	 */
	public static void addCarInfo(ArrayList<Mode9ElementData> datadef,
			HashMap<PIDListElementMode9, List<Mode9ListValue>> infodata, JSONObject jCarInfos) {
		jCarInfos.put("uplink", Url.buildPath(new String[] {"ecu", "OBDII"}));
        JSONArray jCarInfo = new JSONArray();
        jCarInfos.put("carinfo", jCarInfo);
		if (null != infodata) {
	    	for (Map.Entry<PIDListElementMode9, List<Mode9ListValue>> entry : infodata.entrySet()) {
				PIDListElementMode9 key = entry.getKey();
	    		CarInfoObject carinfo = new CarInfoObject();
				int textNo = key.ktsTextNo;				
				String name = key.unit;
				int pid = key.pid;
				carinfo.name = new TextValueImpl(name, Long.valueOf(textNo), "@" + textNo);
				List<Mode9ListValue> mode9values = entry.getValue();
				// For PIDs 8 and 11, cnt numbers consecutive values from the same ECU. lastSource
				// starts as "", so the first value always resets cnt to 0. If ECUs interleave in
				// the list, counting restarts each time the source changes.
				int cnt = -1;
				String lastSource = "";
				for (Mode9ListValue mode9value : mode9values) {
					String source = mode9value.ecuAddress.toString();
					CarInfoObject.ValueInfo valueInfo = new CarInfoObject.ValueInfo(source);
					ValueObject value = new ValueObject();					
					if (pid == 8 || pid == 11) {
					    if (!lastSource.equals(source)) { 
					        cnt = 0;
					        lastSource = source;
					    }
					    // With a null datadef, values of PIDs 8 and 11 get only a source, with no
					    // value or counts.
					    if (datadef != null) {		
    						String textName = null;
    						// The first definition whose bytePos equals the PID supplies the name;
    						// textName stays null if there is none.
    						for(Mode9ElementData dd : datadef) {		    						
    							if (dd.bytePos == pid) {
    								textName = dd.name;
    								break;
    							}
    						}                                                  
		                    Number bitLength = 0;                                               
		                    // The bit length comes from the definition at bytePos equal to the PID
		                    // and bitPos equal to cnt times two. Example: the third value from one
		                    // ECU has cnt 2 and matches bitPos 4. With no match the length stays
		                    // 0, and the length becomes the text's number.
		                    for(Mode9ElementData dd : datadef) {
		                        if (dd.bytePos == pid && dd.bitPos == cnt << 1) {
		                            bitLength = dd.bitLen;
		                            break;
		                        }
		                    }                                                      
		                    TextValueImpl txtImpl = new TextValueImpl(textName, bitLength.longValue(), "@" + bitLength.longValue());
	                        String textvalue = mode9value.value;
	                        value.text = txtImpl;
	                        valueInfo.value = value;
	                        // The value string must be a decimal integer, or Integer.valueOf
	                        // throws NumberFormatException.
	                        valueInfo.counts = Integer.valueOf(textvalue);
	                        cnt++;
		                }
					} else {
						// For every other PID the raw string becomes the text's third argument,
						// with null name and number.
						String textvalue = mode9value.value;
						value.text = new TextValueImpl((String) null, (Long) null, textvalue);
						valueInfo.value = value;						
					}
					carinfo.valueInfos.add(valueInfo);
				}
                JSONObject jcarinfo = carinfo.toJson();
                jCarInfo.list.add(jcarinfo);
			}
		}
	}	
	
	/**
	 * An inner non-static class, so each instance needs an enclosing ObdIIServiceNameObject.
	 * OverviewObject.toJson reads its package-private source and readiness fields directly, and
	 * dtcCount starts at 0.
	 */
	public class InfoObject {
		String source;
		public TextValueObject mil;
        public int dtcCount;
        ArrayList<ReadinessObject> readiness;

        public InfoObject(String source) {
			this.source = source;
			this.dtcCount = 0;
			this.readiness = new ArrayList<>();
		}
        
        /**
         * A pair with a null name or null status is dropped without notice. The readiness list
         * therefore holds only complete pairs, which toString relies on when it calls toString on
         * both parts.
         */
        public final void addReadiness(TextValueImpl name, ValueObject status) {
            if (name != null && status != null) {
                ReadinessObject readiness = new ReadinessObject();
                readiness.name = new TextValueObject(name);
                readiness.value = status;
                this.readiness.add(readiness);
            }
        }
		
		@Override
		public String toString() {
			StringBuffer sr = new StringBuffer();
			for (ReadinessObject item: readiness) {
			    String name = item.name.toString();
			    String value = item.value.toString();
			    sr.append("name: ");
			    sr.append(name);
			    sr.append(", status: ");
			    sr.append(value);
			    sr.append("; ");
			}
			return "INFO: " + "source:" + source + ", NrOfDTC: " + dtcCount + ", readiness: [" + sr.toString() + "]";
		}
		
		class ReadinessObject {
			TextValueObject name;
			ValueObject value;
		}
	}	
	
	/**
	 * vin is written only when set. Each info always gets source, dtc_count and a readiness array,
	 * which may be empty. mil is written only when present.
	 */
	public static class OverviewObject {
		
		public String vin;
        public ArrayList<InfoObject> infos = new ArrayList<>();
        
        public final JSONObject toJson() {
            JSONObject json = new JSONObject();
            if (vin != null) {
                json.put("vin", vin);
            }
            JSONArray jinfos = new JSONArray();
            for (InfoObject info : infos) {
                JSONObject jinfo = new JSONObject();
                jinfo.put("source", info.source);
                if (info.mil != null) {
                    jinfo.put("mil", info.mil.toJson());
                }
                jinfo.put("dtc_count", info.dtcCount);
                JSONArray jReadinessArry = new JSONArray();
                for (InfoObject.ReadinessObject readiness : info.readiness) {
                	JSONObject jReadiness = new JSONObject();
                	if (readiness.name != null) {
                		jReadiness.put("name", readiness.name.toJson());
                	}
                    if (readiness.value != null) {
                    	jReadiness.put("value", readiness.value.toJson());
                    }
                    jReadinessArry.list.add(jReadiness);
                }
                jinfo.put("readiness", jReadinessArry);
                jinfos.list.add(jinfo);
            }
            json.put("infos", jinfos);
            return json;
        }

    }

    /**
     * addSystemNames always sets name, and toString assumes it is non-null.
     */
    static class SystemNameObject {
        String source;
        TextValueObject name;

        public SystemNameObject(String source) {
            this.source = source;
        }

        @Override
        public String toString() {
            return "System name: " + name.toString();
        }
	}

    /**
     * mid and tid are boxed so that they can be absent. addTestData always sets both, so their
     * keys always appear in its output.
     */
    public static class TestDataObject {
        
        String source;
        Integer mid;
        Integer tid;
        TextValueObject name;
        ValueObject value;
        ValueObject min;
        ValueObject max;
        TextValueObject scaling;
        TextValueObject unit;
        TextValueObject status;
        TextValueObject midName;
        
        public TestDataObject(String source) {
            this.source = source;
        }
    }

    /**
     * Filled field by field in addSensors, where each non-null field becomes a JSON key.
     */
    public static class O2SensorObject {

        String source;
        TextValueObject name;
        Integer tid;
        ValueObject value;
        ValueObject min;
        ValueObject max;
        TextValueObject unit;
        TextValueObject sensorDescription;

        public O2SensorObject(String source) {
            this.source = source;
        }
    }

    /**
     * toJson returns null when both number and text are empty. The text becomes "displayvalue",
     * and the number is written twice: as "numbervalue" and, through toString, as "localvalue".
     * Example: 2.5 gives numbervalue 2.5 and localvalue "2.5".
     */
    public static class ValueObject {
        Number number;
        TextValueImpl text;

        public final JSONObject toJson() {
            if (number == null && text == null) {
                return null;
            }
            JSONObject json = new JSONObject();
            if (text != null) {
                json.put("displayvalue", TextValueObject.toJson(text));
            }
            if (number != null) {
            	json.put("numbervalue", number);
            	json.put("localvalue", number.toString());
            }
            return json;
        }

        @Override
        public String toString() {
            String sr = "";
            if (number != null) {
                sr += number.toString();
            }
            if (text != null) {
                sr += text.toString();
            }
            return sr;
        }
    }

    public static class CarInfoObject {
        TextValueImpl name;
        ArrayList<ValueInfo> valueInfos = new ArrayList<>();

        public CarInfoObject() {
        }

        /**
         * The "values" array is always present. Each element has its source plus value and counts
         * only when these are set.
         */
        public final JSONObject toJson() {
            JSONObject json = new JSONObject();
            JSONArray values = new JSONArray();
            if (name != null) {
            	json.put("name", TextValueObject.toJson(name));
            }
            for (ValueInfo value : valueInfos) {
            	JSONObject jValue = new JSONObject();
            	jValue.put("source", value.source);
                if (value.value != null) {
                	jValue.put("value", value.value.toJson());
                }
                if (value.counts != null) {
                	jValue.put("counts", value.counts);
                }
                values.list.add(jValue);                
            }
            json.put("values", values);
            return json;
        }

        public static class ValueInfo {
            String source;
            ValueObject value;
            Integer counts;

            public ValueInfo(String source) {
                this.source = source;
            }
        }
    }

    public static class EcuGroupName {

        public static class Group {
            int from;
            int to;
            String shortName;
            int ktsTextNo;

            public Group(int from, int to, String shortName, int ktsTextNo) {
                super();
                this.from = from;
                this.to = to;
                this.shortName = shortName;
                this.ktsTextNo = ktsTextNo;
            }
        }

        /**
         * The fallback's own 208–223 range is never tested. findGroup returns this group for any
         * address that no entry in groups covers, such as 0xe0 or 0xef, and for a null address.
         */
        static private final Group fallbackGroup = new Group(208, 223, "OTHERS", 0xfff4);

        /**
         * Scanned in declared order, and the first range that contains the address wins. The
         * ranges do not overlap, so the order does not change the result. The spans 0xd0–0xe7 and
         * 0xef are left to the fallback.
         */
        private static final Group[] groups = {
                new Group(0x00, 0x0f, "ECM", 0x1FA6),
                new Group(0x10, 0x17, "ECM", 0x1FA6),
                new Group(0x18, 0x1f, "TCM", 0xffe8),
                new Group(0x20, 0x27, "BCM", 0xffe1),
                new Group(0x28, 0x2f, "ABS", 0xffe9),
                new Group(0x30, 0x37, "CCM", 0xffea),
                new Group(0x38, 0x3f, "SCM", 0xffeb),
                new Group(0x40, 0x57, "DCM", 0xffec),
                new Group(0x58, 0x5f, "RCM", 0xffe6),
                new Group(0x60, 0x6f, "DINF", 0xffed),
                new Group(0x70, 0x7f, "LCM", 0xffee),
                new Group(0x80, 0x8f, "ETM", 0xffef),
                new Group(0x90, 0x97, "COMM", 0xfff0),
                new Group(0x98, 0x9f, "HVAC", 0xfff1),
                new Group(0xa0, 0xbf, "COMF", 0x1FA8),
                new Group(0xc0, 0xc7, "SCU", 0xfff2),
                new Group(0xc8, 0xcf, "EXPA", 0xfff3),            
                new Group(0xf0, 0xfd, "DIAG", 0xfff5),
                new Group(0xfe, 0xff, "ALLN", 0xfff6),
                new Group(0xe8, 0xe8, "ECM1", 0x26d7),
                new Group(0xe9, 0xe9, "DCM/ECM2", 0x063a),
                new Group(0xea, 0xea, "HYB/ECM3", 0x063b),
                new Group(0xeb, 0xeb, "BM", 0x3b3a),
                new Group(0xec, 0xec, "DCM2/ECM2", 0x063c),
                new Group(0xed, 0xed, "HYB/DCM", 0x063d),
                new Group(0xee, 0xee, "ECM2", 0x1FAD)
        };

        public static String getShortName(EcuAddress ecuAddr) {		
			Group group = findGroup(ecuAddr);
			if (null != group)
				return group.shortName;
			else
				return "?";
		}
		
		public static int getKtsTextNo(EcuAddress ecuAddr) {
			Group group = findGroup(ecuAddr);
			if (null != group)
				return group.ktsTextNo;
			else
				return 0x65;
		}
        
        /**
         * Reads the int address from the two supported subtypes. Any other EcuAddress subtype
         * throws IllegalArgumentException, while a null address skips the scan. Addresses outside
         * 0x00–0xff match no range and also get the fallback group.
         */
        private static Group findGroup(EcuAddress ecuAddr) {
            if (ecuAddr != null) {
                int addr = 0;
                if (ecuAddr instanceof ByteEcuAddress) {
                    ByteEcuAddress byteEcuAddr = (ByteEcuAddress) ecuAddr;
                    addr = byteEcuAddr.address;
                } else if (ecuAddr instanceof IntEcuAddress) {
                    IntEcuAddress intEcuAddr = (IntEcuAddress) ecuAddr;
                    addr = intEcuAddr.address;
                } else {
                    throw new IllegalArgumentException();
                }
                for (Group group : groups) {
                    if (addr >= group.from && addr <= group.to) {
                        return group;
                    }
                }
            }
            return fallbackGroup;
        }
    }
}
