/*
 * Answers sensor requests from the VCI: readAllSensors lists every sensor the VCI reports, and
 * readSensor reads the live values of the one sensor named by the job's data object. Both build a
 * JSON answer with an uplink path and turn sensors into SensorObjects. Their name and unit texts
 * come from looking up "@" plus an id in the application. The answer is handed to Data.storeResult
 * for the job's entry. Failures go through reportError, which logs and calls failJob on the state
 * factory. The returned code is OK except for VCIERROR when a read throws VciException.
 */
package com.bosch.diax.controller.impl.core;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.impl.data.Data;
import com.bosch.diax.controller.impl.data.SensorObject;
import com.bosch.diax.controller.impl.states.StateFactory;
import com.bosch.diax.controller.url.Url;
import com.bosch.diax.divaa.api.BasicApplication;
import com.bosch.diax.divaa.api.TextValue;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.json.JSONArray;
import com.bosch.diax.json.JSONObject;
import com.bosch.diax.pdu.vci.api.Vci;
import com.bosch.diax.pdu.vci.sensors.api.Sensor;
import com.bosch.diax.pdu.vci.sensors.api.Sensors;

import java.util.ArrayList;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SensorAccess
{
    private final Logger log = LoggerFactory.getLogger(getClass());

    private StateFactory stateFactory;
    private Vci vci;
    private Data data;
    private BasicApplication application;
    public SensorAccess(StateFactory owner,Vci vci,  Data data)
    {
    	this.stateFactory = owner;
    	this.vci = vci;
    	this.data = data;
    	// The application is taken from the owner once, here; when it is null, all text lookups
    	// are skipped.
    	this.application = owner.getApplication();
    }

    public final IEcuAccess.ResultCode readAllSensors(QueueEntry entry)
    {
        IEcuAccess.ResultCode result = IEcuAccess.ResultCode.OK;
        Sensors sensorsFromCurrentVci = vci.getSensors();
        // A missing, null or empty sensor list fails the job and stores no answer, but the method
        // still returns OK.
        if (sensorsFromCurrentVci == null
                || sensorsFromCurrentVci.getSensors() == null
                || sensorsFromCurrentVci.getSensors().isEmpty())
        {
            reportError(new RequestException(RequestException.ReqExCode.REQUEST_ERROR,
                    "Sensors not supported by VCI"), entry);
        }
        else
       {
            JSONObject answer = new JSONObject();
            answer.put("uplink", Url.buildPath("vci"));
            JSONArray sensors = new JSONArray();
            answer.put("sensors", sensors);
            for (Sensor sensor : (ArrayList<Sensor>) sensorsFromCurrentVci.getSensors())
            {
                SensorObject sensorO = new SensorObject();
                Long id = sensor.getReadId();
                String nameText = null;
                // the text id is only given along with a looked-up text
                Long textId = null;
                if (application != null && id != null)
                {
                    // The read id names the sensor: for id 42 the key is "@42". textId stays null
                    // when no lookup is made, so the text value then carries only the raw sensor
                    // name.
                    nameText = application.lookupString("@"+(id.toString()));
                    textId = id;
                }
                sensorO.sensorName = new TextValueImpl(sensor.getName(), textId, nameText);

                id = sensor.getWriteId();
                if (application != null && id != null)
                {
                    String txt = application.lookupString("@"+(id.toString()));
                    // The write id gives the unit text, whose short name is the lookup key itself,
                    // for example "@42".
                    sensorO.unitText = new TextValueImpl("@"+(id.toString()), id, txt);
                }
                sensorO.uuid = sensor.getUuid();
                
                JSONObject sensorObj = sensorO.toJson();
                sensors.list.add(sensorObj);                
            }
            // The answer is stored once, after every sensor has been added to the "sensors" array.
            data.storeResult(entry, answer, null);
        }
        return result;
    }
    
    public final IEcuAccess.ResultCode readSensor(QueueEntry entry)
    {
        IEcuAccess.ResultCode result = IEcuAccess.ResultCode.OK;
        // Starts true and is cleared only when a sensor matches, so a missing sensor list or no
        // match ends in the "not supported" error below.
        boolean sensorError = true;
        Sensors sensorsFromCurrentVci = vci.getSensors();
        if (sensorsFromCurrentVci != null
                && sensorsFromCurrentVci.getSensors() != null)
        {
            try
            {
                JSONObject answer = new JSONObject();
                answer.put("uplink", Url.buildPath("vci", "sensors"));
                JSONArray sensorsArray = new JSONArray();
                answer.put("sensor", sensorsArray);
                // The entry's data object must be a SensorObject; it is updated in place with the
                // texts, uuid and values, then serialized.
                SensorObject sensorO = (SensorObject) entry.dataObject;

                for (Sensor sensor : (ArrayList<Sensor>) sensorsFromCurrentVci.getSensors())
                {
                    String name = sensor.getName();
                    TextValue tv = sensorO.sensorName;
                    UUID uuid = sensor.getUuid();
                    // A sensor matches by short name or by uuid. Because of the break below, the
                    // first match wins.
                    if ((tv != null && name.equals(tv.getShortName()))
                            || (uuid != null && uuid.equals(sensorO.uuid)))
                    {
                        // this sensor
                        ArrayList<Number> values = sensor.readValues();
                        // no values at all means no sensor data
                        boolean noSensorData = values == null || values.isEmpty();
                        if (!noSensorData)
                        {
                            // check for NULL entries
                            for(Number val: values)
                            {
                                // A single null makes the whole read count as no data: values
                                // [1.5, null] lead to "Could not read sensor value".
                                if(val == null)
                                {
                                    // no sensor data received
                                    noSensorData = true;
                                    break;
                                }
                            }
                        }
                        if(!noSensorData)
                        {
                            // if values are not null we have a 
                            // sensor value snapshot
                            TextValueImpl tv1val = null;
                            Long id = sensor.getReadId();
                            String nameText = null;
                            if (application != null && id != null)
                            {
                                nameText = application.lookupString("@"
                                        + (id.toString()));
                                tv1val = new TextValueImpl(name, id, nameText);
                            }
                            if (tv1val == null)
                            {
                                // Without an application the name is built with the raw id and a
                                // null text, for example (name, 42, null).
                                sensorO.sensorName = new TextValueImpl(name, id, nameText);
                            }
                            else
                                sensorO.sensorName = tv1val;
                            id = sensor.getWriteId();
                            if (application != null && id != null)
                            {
                                String txt = application.lookupString("@"
                                        + (id.toString()));
                                sensorO.unitText = new TextValueImpl("@"
                                        + (id.toString()), id, txt);
                            }
                            sensorO.uuid = uuid;
                            sensorO.values = values;
                            JSONObject sensorObj = sensorO.toJson();
                            sensorsArray.list.add(sensorObj);
                            // The stored answer holds exactly one sensor object in its "sensor"
                            // array.
                            data.storeResult(entry, answer, null);
                        }
                        else
                        {                                
                            reportError(new RequestException(
                                    RequestException.ReqExCode.REQUEST_ERROR,
                                    "Could not read sensor value " + name),
                                    entry);
                        }
                        // the sensor was found, so it is supported
                        sensorError = false;
                        // Cleared even when the value read failed, because the sensor exists and
                        // its failure has already been reported.
                        break;
                    }
                }
            }
            catch (VciException vciErr)
            {
                // The VCI error is both returned as the result code and reported to fail the job.
                result = IEcuAccess.ResultCode.VCIERROR;
                reportError(vciErr, entry);
            }
        }
        if(sensorError)
            reportError(new RequestException(RequestException.ReqExCode.REQUEST_ERROR,
                    "Requested sensor not supported by VCI"), entry);
        return result;
    }

    
    /**
     * Logs at error level only if that level is enabled, then hands the exception to failJob for
     * this entry.
     */
    private void reportError(Exception e, QueueEntry entry)
    {
        if (log.isErrorEnabled())
        {
            log.error("SensorAccess handled diaX exception", e);
        }
        stateFactory.failJob(entry, e);
    }
}
