/*
 * Reads OBD-II mode 5 test data in stages. A request starting with byte 1 finds which sensor
 * positions the ECUs report, then the supported list for each sensor is read, and requests
 * starting with byte 5 return raw values that are scaled with the test definitions. Those
 * definitions are loaded from the database once, in the constructor, and keyed by test id. Sensor
 * discovery writes a label and an id onto the shared Sensor enum constants, so those fields
 * reflect the latest readTestDefinitions call.
 */
package com.bosch.diax.obd2.iso15031;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.EcuAddress;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.obd2.Mode5;
import com.bosch.diax.divaa.obd2.Obd2Exception;
import com.bosch.diax.divaa.obd2.db.Obd2Database;
import com.bosch.diax.divaa.obd2.model.ReadInfoType;
import com.bosch.diax.divaa.obd2.model.data.Mode5TestDefinition;
import com.bosch.diax.divaa.obd2.model.data.Mode5TestValue;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.api.EcuResponses;
import com.bosch.diax.pdu.comlink.impl.CllHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Mode5Impl implements Mode5 {
  private Logger logger = LoggerFactory.getLogger(getClass());
  private ComLogicalLink comLogicalLink;
  /**
   * Test definitions keyed by testId; if the database lists one id twice, the later entry wins.
   */
  private HashMap<Integer, Mode5TestDefinition> definitions;

  public Mode5Impl(ComLogicalLink cll, Obd2Database db) throws Obd2Exception {
    this.comLogicalLink = cll;
    List<Mode5TestDefinition> testDefinitions = db.readMode5Tests();
    this.definitions = new HashMap();
    for (Mode5TestDefinition def : testDefinitions)
      this.definitions.put(def.testId, def);
  }

  @Override
  public final HashMap readTestDefinitions() throws EcuException, VciException, Obd2Exception, InterruptedException {
    // Sensors are requested with 19 first; 29 is tried only when no ECU reported any sensor under
    // 19.
    List sensors = requestSensors(19);
    if (0 == sensors.size()) {
      sensors = requestSensors(29);
    }

    HashMap testsDefinition = new HashMap();

    if (0 == sensors.size()) {
      return testsDefinition;
    }

    ListIterator sensorList = 
      sensors.listIterator();
    while (sensorList.hasNext()) {
      Sensor sensor = (Sensor)sensorList.next();
      // Each found sensor is mapped to the list ReadInfoType returns for its bitmask, keyed by the
      // Sensor constant.
      List supportedTest = ReadInfoType.readSupportedInfoTypesVariant(this.comLogicalLink, sensor.bitMask);
      testsDefinition.put(sensor, supportedTest);
    }

    return testsDefinition;
  }

  /**
   * Sends byte 1 followed by the given service byte and collects, without duplicates, the Sensor
   * constants whose bits are set at byte index 2 of any positive reply. Replies starting with 127
   * are skipped; any other reply that does not start with 65, or that echoes a different value at
   * index 1, throws EcuException.
   */
  private ArrayList<Sensor> requestSensors(int service) throws EcuException, VciException, InterruptedException {
    ByteArray request = new ByteArray();
    request.appendByte(1);
    request.appendByte(service & 0xFF);

    EcuResponses responses = CllHelper.sendAndReceive(this.comLogicalLink, request);

    ArrayList definitions = new ArrayList();

    for (EcuResponse response : responses) {
      ByteArray data = response.response;

      int resSID = data.byteAt(0);

      if (resSID != 127)
      {
        if (resSID == 65)
        {
          int tid = data.byteAt(1);
          if (tid != service) {
            throw new EcuException("TID != 0x" + Integer.toHexString(service));
          }
          // Each bit selects one Sensor: 0x33 sets bits 1, 2, 16 and 32, giving SENSOR1, SENSOR2,
          // SENSOR5 and SENSOR6.
          int sensors = data.byteAt(2);
          Sensor[] arr = Sensor.values();
          for (Sensor availableSensor : arr)
            if (((sensors & availableSensor.bitMask) != 0) && 
              (definitions.indexOf(availableSensor) == -1))
            {
              // Label and pid are written onto the shared enum constant, so the values from the
              // last call stay visible to every user of Sensor; 29 and 19 use different label and
              // id tables.
              switch (service)
              {
              case 29:
                availableSensor.label = getPairedSensorLabel(availableSensor);
                availableSensor.pid = getValueId(availableSensor);
                break;
              case 19:
                availableSensor.label = getSensorLabel(availableSensor);
                availableSensor.pid = getSensorId(availableSensor);
                break;
              default:
                availableSensor.label = "null";
                availableSensor.pid = 0;
              }
              definitions.add(availableSensor);
            }
        }
        else {
          throw new EcuException("SID != 0x41");
        }
      }
    }
    return definitions;
  }

  /**
   * Maps a sensor bitmask to the id used for service 29; a bitmask outside the eight cases gives
   * 0.
   */
  private static int getValueId(Sensor s)
  {
    int valueId = 0;
    switch (s.bitMask) { case 1:
      valueId = 27018;
      break;
    case 2:
      valueId = 27019;
      break;
    case 4:
      valueId = 27022;
      break;
    case 8:
      valueId = 27023;
      break;
    case 16:
      valueId = 5095;
      break;
    case 32:
      valueId = 5096;
      break;
    case 64:
      valueId = 5097;
      break;
    case 128:
      valueId = 5098;
    }

    return valueId;
  }

  /**
   * Id table for service 19; any other bitmask gives 0. The tables differ: bitmask 4 gives 27020
   * here but 27022 in getValueId.
   */
  private static int getSensorId(Sensor s)
  {
    int sensorId = 0;
    switch (s.bitMask) {
    case 1:
      sensorId = 27018;
      break;
    case 2:
      sensorId = 27019;
      break;
    case 4:
      sensorId = 27020;
      break;
    case 8:
      sensorId = 27021;
      break;
    case 16:
      sensorId = 27022;
      break;
    case 32:
      sensorId = 27023;
      break;
    case 64:
      sensorId = 27024;
      break;
    case 128:
      sensorId = 27025;
    }

    return sensorId;
  }

  /**
   * Labels for service 29, two sensors per bank over four banks: bitmask 4 gives Bank 2 - Sensor
   * 1.
   */
  private static String getPairedSensorLabel(Sensor s)
  {
    String label = "null";
    switch (s.bitMask) {
    case 1:
      label = "Bank 1 - Sensor 1";
      break;
    case 2:
      label = "Bank 1 - Sensor 2";
      break;
    case 4:
      label = "Bank 2 - Sensor 1";
      break;
    case 8:
      label = "Bank 2 - Sensor 2";
      break;
    case 16:
      label = "Bank 3 - Sensor 1";
      break;
    case 32:
      label = "Bank 3 - Sensor 2";
      break;
    case 64:
      label = "Bank 4 - Sensor 1";
      break;
    case 128:
      label = "Bank 4 - Sensor 2";
    }

    return label;
  }

  /**
   * Labels for service 19, four sensors per bank over two banks: bitmask 4 gives Bank 1 - Sensor
   * 3.
   */
  private static String getSensorLabel(Sensor s)
  {
    String label = "null";
    switch (s.bitMask) {
    case 1:
      label = "Bank 1 - Sensor 1";
      break;
    case 2:
      label = "Bank 1 - Sensor 2";
      break;
    case 4:
      label = "Bank 1 - Sensor 3";
      break;
    case 8:
      label = "Bank 1 - Sensor 4";
      break;
    case 16:
      label = "Bank 2 - Sensor 1";
      break;
    case 32:
      label = "Bank 2 - Sensor 2";
      break;
    case 64:
      label = "Bank 2 - Sensor 3";
      break;
    case 128:
      label = "Bank 2 - Sensor 4";
    }

    return label;
  }

  /**
   * Sends 5, the test id and the sensor bitmask, then turns each reply starting with 69 into a
   * Mode5TestValue after checking that bytes 1 and 2 echo the test id and the bitmask. Replies
   * starting with 127 are skipped, other replies throw EcuException, and a test id without a
   * database definition throws Obd2Exception.
   */
  @Override
  public final ArrayList readTestResults(Sensor sensor, int tid) throws EcuException, VciException, Obd2Exception, InterruptedException {
    ArrayList values = new ArrayList();
    int sensorId = sensor.bitMask;

    ByteArray request = new ByteArray();
    request.appendByte(5);
    request.appendByte(tid & 0xFF);
    request.appendByte(sensorId & 0xFF);

    EcuResponses responses = CllHelper.sendAndReceive(this.comLogicalLink, request);

    for (EcuResponse response : responses) {
      EcuAddress address = response.ecuAddress;
      ByteArray data = response.response;

      this.logger.isDebugEnabled();

      int resSID = data.byteAt(0);

      if (resSID != 127)
      {
        if (resSID == 69)
        {
          int resTid = data.byteAt(1);
          if (resTid != tid) {
            throw new EcuException("TID != 0x" + Integer.toHexString(tid));
          }
          int resSensorId = data.byteAt(2);
          if (sensorId != resSensorId) {
            throw new EcuException("SensorID != 0x" + Integer.toHexString(sensorId));
          }

          Mode5TestValue value = new Mode5TestValue(sensor, address, resTid);

          Mode5TestDefinition definition = this.definitions.get(Integer.valueOf(resTid));

          if (definition == null) {
            throw new Obd2Exception("TID without definition" + Integer.toHexString(tid));
          }

          // Without scalingPerBit the divisor stays 0, so every scaled result comes out as 0;
          // otherwise raw 200 with a scaling of 0.005 gives 1.0.
          double divisor = 0.0D;
          if (definition.scalingPerBit != null)
            divisor = definition.scalingPerBit.doubleValue();
          value.ktxTextNo = definition.ktxTextNo;
          value.unit = definition.unit;
          value.valueKtsTextNo = definition.unitKtsTextNo;
          value.isoDesc = definition.isoDesc;
          value.value = (data.byteAt(3) * divisor);

          // tests above 0x04 also report their limits
          if (resTid > 4) {
            // Byte 4 is scaled as min and byte 5 as max.
            value.min = (data.byteAt(4) * divisor);
            value.max = (data.byteAt(5) * divisor);
          }

          this.logger.isDebugEnabled();
          values.add(value);
        }
        else {
          throw new EcuException("SID != 0x45");
        }
      }
    }
    return values;
  }

  /**
   * Eight sensor positions, one bit each of a single byte; bitMask is fixed, while pid and label
   * are set during sensor discovery.
   */
  public static enum Sensor
  {
    SENSOR1(1), 
    SENSOR2(2), 
    SENSOR3(4), 
    SENSOR4(8), 
    SENSOR5(16), 
    SENSOR6(32), 
    SENSOR7(64), 
    SENSOR8(128);

    int bitMask;
    public int pid;
    public String label;

    private Sensor(int bitMask) {
      this.bitMask = bitMask;
    }
  }
}
