/*
 * Turns a Diax JSON response into an array of DiaxResponseBase objects for Gson. deserialize first
 * decides which format it has. If the object holds an "av" or "sensor" array, or "avs" together
 * with "uuidlink", each array entry goes through parseObject. parseObject cuts the entry's
 * uuidlink or link down to its last path segment with suffix and looks that name up in requestMap
 * to pick the concrete class. Otherwise the single object is mapped to one class, chosen by the
 * key it holds, and wrapped in a one-element array. Entries without a "value" become placeholders
 * through createMissing.
 */
package com.bosch.CDLSDK.model.diax.response.misc;

import com.bosch.CDLSDK.model.diax.response.DiaxResponse;
import com.bosch.CDLSDK.model.diax.response.DiaxResponseBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Diax has old and new GET format.
 * <p>
 * Responses holding an "av" array, or an "avs" array together with a "uuidlink",
 * are parsed entry by entry; every other response is mapped to a single object.
 */
public class DiaxResponseArrayDeserializer implements JsonDeserializer<DiaxResponseBase[]> {

    /**
     * Maps the last path segment of a link or uuidlink to the response class that parses it.
     * Lookups are exact and case-sensitive, so keys such as "c_LOCK_FAILURE" and "CrashDetected"
     * must match that spelling. Several keys share a class; for example "ECT",
     * "ENGINE_COOLANT_TEMP" and a UUID-style key all give EngineCoolantTemp.
     */
    private static final Map<String, Class<? extends DiaxResponseBase>> requestMap;

    static {
        // Filled in a plain HashMap first. A key added twice keeps only the later class, so a new
        // entry must not reuse an existing key.
        final Map<String, Class<? extends DiaxResponseBase>> aMap = new HashMap<>();
        aMap.put("BATTERY_VOLTAGE", DiaxResponse.Battery.class);
        aMap.put("02900594-49c4-49aa-a27c-cface0827015", DiaxResponse.Battery.class);
        aMap.put("06c22595-c60b-45f9-8ef0-61a938a8f35e", DiaxResponse.DistanceSinceDTCCLR.class);
        aMap.put("DISTANCE_TRAVELED_SINCE_DTCS_CLEARED", DiaxResponse.DistanceSinceDTCCLR.class);
        aMap.put("06b5cdf7-4daa-48e6-ad60-5f9d2b9cd3df", DiaxResponse.FuelConsumption.class);
        aMap.put("FUEL_AVG_CONSUMPTION", DiaxResponse.FuelConsumption.class);
        aMap.put("0066e5e2-538c-4c0e-a127-4794bb47c580", DiaxResponse.FuelLevel.class);
        aMap.put("FUEL_LEVEL", DiaxResponse.FuelLevel.class);
        aMap.put("0250a9c3-2214-4f05-ab0c-8bc28e8ea44f", DiaxResponse.FuelLevelPercent.class);
        aMap.put("FUEL_LEVEL_PERCENT", DiaxResponse.FuelLevelPercent.class);
        // FLI is also reached through the old-format branch of deserialize, which matches the full
        // link "/ecu/OBDII/av/FLI" and does not use this map.
        aMap.put("FLI", DiaxResponse.FuelLevelInput.class);
        aMap.put("FUEL_RATE", DiaxResponse.FuelRate.class);
        aMap.put("02a0e12c-9d5f-499e-a654-0f26b4ec72d7", DiaxResponse.Mileage.class);
        aMap.put("MILEAGE", DiaxResponse.Mileage.class);
        aMap.put("00f6070c-d533-4438-a5a1-f724f0ff1821", DiaxResponse.NextServiceIntervalDistance.class);
        aMap.put("NEXT_SERVICE_INTERVAL_DISTANCE", DiaxResponse.NextServiceIntervalDistance.class);
        aMap.put("0325cfe4-66f8-4ea4-a3b4-621ae11555bf", DiaxResponse.NextServiceIntervalDays.class);
        aMap.put("NEXT_SERVICE_INTERVAL_DAYS", DiaxResponse.NextServiceIntervalDays.class);
        aMap.put("06d3d51b-94ec-4a69-a6cb-f7f36651264a", DiaxResponse.OilLevel.class);
        aMap.put("OIL_LEVEL", DiaxResponse.OilLevel.class);
        aMap.put("02ebe6c4-cff1-4d03-a0fd-58cbf743a7dc", DiaxResponse.OilWarningLamp.class);
        aMap.put("OIL_PRESSURE", DiaxResponse.OilWarningLamp.class);
        aMap.put("0784e538-a061-4a80-a0b7-078f0286686a", DiaxResponse.RPM.class);
        aMap.put("RPM", DiaxResponse.RPM.class);
        aMap.put("0238ab35-8664-48ad-a21d-be742e3f7737", DiaxResponse.VehicleSpeed.class);
        aMap.put("VSS", DiaxResponse.VehicleSpeed.class);
        aMap.put("ABS_MALFUNCTION", DiaxResponse.AbsMalfunction.class);
        aMap.put("ABS_NOT_PRESENT", DiaxResponse.AbsNotPresent.class);
        aMap.put("AIRBAG_CRASH_DETECTED", DiaxResponse.AirbagCrashDetected.class);
        aMap.put("AIRBAG_CRASH_ORDER", DiaxResponse.AirbagCrashOrder.class);
        aMap.put("AIRBAG_MALFUNCTION", DiaxResponse.AirbagMalfunction.class);
        aMap.put("ALERT_BRAKING_FAILURE", DiaxResponse.AlertBrakingFailure.class);
        aMap.put("ALS_MALFUNCTION", DiaxResponse.AlsMalfunction.class);
        aMap.put("ASR_MALFUNCTION", DiaxResponse.AsrMalfunction.class);
        aMap.put("ATCVT_RANGE_INDICATION", DiaxResponse.AtcvtRangeIndication.class);
        aMap.put("AUTOMATIC_GEARBOX_FAILURE", DiaxResponse.AutomaticGearboxFailure.class);
        aMap.put("AUTOMATIC_GEARBOX_HIGHTEMP_FAILURE", DiaxResponse.AutomaticGearboxHightempFailure.class);
        aMap.put("AUTOMATIC_GEARBOX_MINOR_FAILURE", DiaxResponse.AutomaticGearboxMinorFailure.class);
        aMap.put("AYC_MALFUNCTION", DiaxResponse.AycMalfunction.class);
        aMap.put("BADGE_BATTERY_LOW", DiaxResponse.BadgeBatteryLow.class);
        aMap.put("BDU_COMMANDLINE_FAILURE", DiaxResponse.BduCommandlineFailure.class);
        aMap.put("BDU_SAFETYLINE_FAILURE", DiaxResponse.BduSafetylineFailure.class);
        aMap.put("BOOT_OPEN_WARNING", DiaxResponse.BootOpenWarning.class);
        aMap.put("CHILD_PROOF_LOCK_FAILURE", DiaxResponse.ChildProofLockFailure.class);
        aMap.put("CLUTCH_OVERHEATING_WARNING", DiaxResponse.ClutchOverheatingWarning.class);
        aMap.put("CLUTCH_PROTECTION_MODE_WARNING", DiaxResponse.ClutchProtectionModeWarning.class);
        aMap.put("CLUTCH_SWITCH_FAULT_DISPLAY", DiaxResponse.ClutchSwitchFaultDisplay.class);
        aMap.put("COMPUTED_OIL_DRAINING_RANGE", DiaxResponse.ComputedOilDrainingRange.class);
        aMap.put("CrashDetected", DiaxResponse.CrashDetected.class);
        aMap.put("CRUISE_CONTROL_STATUS_DISPLAY", DiaxResponse.CruiseControlStatusDisplay.class);
        aMap.put("DIESEL_FILTER_WATER_DETECTION", DiaxResponse.DieselFilterWaterDetection.class);
        aMap.put("DISPLAYED_OIL_LEVEL", DiaxResponse.DisplayedOilLevel.class);
        aMap.put("DRIVER_DOOR_STATE", DiaxResponse.DriverDoorState.class);
        aMap.put("DRIVER_SAFETY_BELT_REMINDER", DiaxResponse.DriverSafetyBeltReminder.class);
        aMap.put("EBV_STATUS_DISPLAY", DiaxResponse.EbvStatusDisplay.class);
        aMap.put("EMERGENCY_BRAKING_FAILURE", DiaxResponse.EmergencyBrakingFailure.class);
        aMap.put("EMERGENCY_ENGINE_STOP", DiaxResponse.EmergencyEngineStop.class);
        aMap.put("ENGINE_CONTROL_FAILURE_LEVEL1", DiaxResponse.EngineControlFailureLevel1.class);
        aMap.put("ENGINE_CONTROL_FAILURE_LEVEL2", DiaxResponse.EngineControlFailureLevel2.class);
        aMap.put("0161dcc8-dd8d-4cf4-aca0-62609578d775", DiaxResponse.EngineCoolantTemp.class);
        aMap.put("ECT", DiaxResponse.EngineCoolantTemp.class);
        aMap.put("ENGINE_COOLANT_TEMP", DiaxResponse.EngineCoolantTemp.class);
        aMap.put("ENGINE_OIL_LEVEL_OK", DiaxResponse.EngineOilLevelOk.class);
        aMap.put("ENGINE_OIL_PRESSURE_OK", DiaxResponse.EngineOilPressureOk.class);
        aMap.put("ENGINE_STOP_REQUEST_ORIGINE", DiaxResponse.EngineStopRequestOrigine.class);
        aMap.put("EPS_STEERING_FAILURE", DiaxResponse.EpsSteeringFailure.class);
        aMap.put("EPS_WARNING", DiaxResponse.EpsWarning.class);
        aMap.put("ESP_IN_DEFAULT_DISPLAY_REQUEST", DiaxResponse.EspInDefaultDisplayRequest.class);
        aMap.put("ESP_STATE_LAMP", DiaxResponse.EspStateLamp.class);
        aMap.put("EXTERNAL_TEMP", DiaxResponse.ExternalTemp.class);
        aMap.put("FIXED_MAINTENANCE_RANGE", DiaxResponse.FixedMaintenanceRange.class);
        aMap.put("FRONT_LEFT_DOOR_OPEN_WARNING", DiaxResponse.FrontLeftDoorOpenWarning.class);
        aMap.put("FRONT_LEFT_WHEEL_PRESSURE", DiaxResponse.FrontLeftWheelPressure.class);
        aMap.put("FRONT_LEFT_WHEEL_STATE", DiaxResponse.FrontLeftWheelState.class);
        aMap.put("FRONT_PASSENGER_SAFETY_BELT_REMINDER", DiaxResponse.FrontPassengerSafetyBeltReminder.class);
        aMap.put("FRONT_RIGHT_DOOR_OPEN_WARNING", DiaxResponse.FrontRightDoorOpenWarning.class);
        aMap.put("FRONT_RIGHT_WHEEL_PRESSURE", DiaxResponse.FrontRightWheelPressure.class);
        aMap.put("FRONT_RIGHT_WHEEL_STATE", DiaxResponse.FrontRightWheelState.class);
        aMap.put("FUEL_LOW", DiaxResponse.FuelLow.class);
        aMap.put("GEARBOX_FAILURE", DiaxResponse.GearboxFailure.class);
        aMap.put("GLASHATCH_OPEN_WARNING", DiaxResponse.GlashatchOpenWarning.class);
        aMap.put("GLOBAL_VEHICLE_WARNING_STATE", DiaxResponse.GlobalVehicleWarningState.class);
        aMap.put("HEPS_WARNING", DiaxResponse.HepsWarning.class);
        aMap.put("HSA_FAILURE_DISPLAY_REQUEST", DiaxResponse.HsaFailureDisplayRequest.class);
        aMap.put("KEYLESS_CARD_READER_FAILURE_DISPLAY", DiaxResponse.KeylessCardReaderFailureDisplay.class);
        aMap.put("LDW_FAILURE_TYPE_DISPLAY", DiaxResponse.LdwFailureTypeDisplay.class);
        aMap.put("LONGITUDINAL_ACCELERATION", DiaxResponse.LongitudinalAcceleration.class);
        aMap.put("LOST_FRAME_MMI_BCM", DiaxResponse.LostFrameMmiBcm.class);
        aMap.put("LOST_FRAME_MMI_ECM", DiaxResponse.LostFrameMmiEcm.class);
        aMap.put("LOST_FRAME_MMI_USM", DiaxResponse.LostFrameMmiUsm.class);
        aMap.put("LOW_BATTERY_VOLTAGE_DISPLAY", DiaxResponse.LowBatteryVoltageDisplay.class);
        aMap.put("LOW_BATTERY_WARNING", DiaxResponse.LowBatteryWarning.class);
        aMap.put("LOW_BEAM_OUTPUT_STATUS", DiaxResponse.LowBeamOutputStatus.class);
        aMap.put("MBL_FAILURE_CONDITION", DiaxResponse.MblFailureCondition.class);
        aMap.put("MBL_FAILURE_DISPLAY", DiaxResponse.MblFailureDisplay.class);
        aMap.put("MIL_LAMP", DiaxResponse.MilLamp.class);
        aMap.put("MLB_FAILURE_CONDITION", DiaxResponse.MlbFailureCondition.class);
        aMap.put("MLB_FAILURE_DISPLAY", DiaxResponse.MlbFailureDisplay.class);
        aMap.put("MSR_MALFUNCTION", DiaxResponse.MsrMalfunction.class);
        aMap.put("NEUTRAL_SWITCH_FAULT_DISPLAY", DiaxResponse.NeutralSwitchFaultDisplay.class);
        aMap.put("OIL_DRAINING_RANGE", DiaxResponse.OilDrainingRange.class);
        aMap.put("OIL_DRAIN_ALERT_DISPLAY", DiaxResponse.OilDrainAlertDisplay.class);
        aMap.put("OIL_PRESSURE_SWITCH", DiaxResponse.OilPressureSwitch.class);
        aMap.put("OIL_PRESSURE_SWITCH_FAULT_DISPLAY", DiaxResponse.OilPressureSwitchFaultDisplay.class);
        aMap.put("OVERHEATING_BATTERY_WARNING", DiaxResponse.OverheatingBatteryWarning.class);
        aMap.put("PARKINGBRAKE_MALFUNCTION_DISPLAY_MAJOR", DiaxResponse.ParkingbrakeMalfunctionDisplayMajor.class);
        aMap.put("PARKINGBRAKE_MALFUNCTION_DISPLAY_MINOR", DiaxResponse.ParkingbrakeMalfunctionDisplayMinor.class);
        aMap.put("PARKING_BRAKE_MALFUNCTION_MAJOR", DiaxResponse.ParkingBrakeMalfunctionMajor.class);
        aMap.put("PARKING_BRAKE_MALFUNCTION_MINOR", DiaxResponse.ParkingBrakeMalfunctionMinor.class);
        aMap.put("PARTICULATE_FILTER_FAILURE_DISPLAY", DiaxResponse.ParticulateFilterFailureDisplay.class);
        aMap.put("PARTICULATE_FILTER_FAILURE_STATE", DiaxResponse.ParticulateFilterFailureState.class);
        aMap.put("PASSENGER_DOOR_STATE", DiaxResponse.PassengerDoorState.class);
        aMap.put("RCU_FAILURE_WARNING", DiaxResponse.RcuFailureWarning.class);
        aMap.put("REAR_GEAR_ENGAGED", DiaxResponse.RearGearEngaged.class);
        aMap.put("REAR_LEFT_DOOR_OPEN_WARNING", DiaxResponse.RearLeftDoorOpenWarning.class);
        aMap.put("REAR_LEFT_WHEEL_PRESSURE", DiaxResponse.RearLeftWheelPressure.class);
        aMap.put("REAR_LEFT_WHEEL_STATE", DiaxResponse.RearLeftWheelState.class);
        aMap.put("REAR_RIGHT_DOOR_OPEN_WARNING", DiaxResponse.RearRightDoorOpenWarning.class);
        aMap.put("REAR_RIGHT_WHEEL_PRESSURE", DiaxResponse.RearRightWheelPressure.class);
        aMap.put("REAR_RIGHT_WHEEL_STATE", DiaxResponse.RearRightWheelState.class);
        aMap.put("RWS_FAILURE", DiaxResponse.RwsFailure.class);
        aMap.put("RWS_FAILURE_DISPLAY", DiaxResponse.RwsFailureDisplay.class);
        aMap.put("RWS_FAILURE_DISPLAY_L1", DiaxResponse.RwsFailureDisplayL1.class);
        aMap.put("RWS_FAILURE_DISPLAY_L2", DiaxResponse.RwsFailureDisplayL2.class);
        aMap.put("SECONDROW_CENTER_SAFETY_BELT_STATE", DiaxResponse.SecondrowCenterSafetyBeltState.class);
        aMap.put("SECONDROW_LEFT_SAFETY_BELT_STATE", DiaxResponse.SecondrowLeftSafetyBeltState.class);
        aMap.put("SECONDROW_RIGHT_SAFETY_BELT_STATE", DiaxResponse.SecondrowRightSafetyBeltState.class);
        aMap.put("SMARTKEYLESS_INFORMATION_DISPLAY", DiaxResponse.SmartkeylessInformationDisplay.class);
        aMap.put("STEERING_LOCK_BCM_FAILURE", DiaxResponse.SteeringLockBcmFailure.class);
        aMap.put("STEERING_LOCK_FAILURE", DiaxResponse.SteeringLockFailure.class);
        aMap.put("STOP_AUTO_STATE_DISPLAY_REQUEST", DiaxResponse.StopAutoStateDisplayRequest.class);
        aMap.put("STOP_LAMP_FAILURE_DISPLAY", DiaxResponse.StopLampFailureDisplay.class);
        aMap.put("STOP_START_STATE_DISPLAY_REQUEST", DiaxResponse.StopStartStateDisplayRequest.class);
        aMap.put("TRANSVERSAL_ACCELERATION", DiaxResponse.TransversalAcceleration.class);
        aMap.put("TRIP_CONSUMPTION", DiaxResponse.TripConsumption.class);
        aMap.put("TRIP_DISTANCE", DiaxResponse.TripDistance.class);
        aMap.put("TRIP_UNIT_DISTANCE", DiaxResponse.TripUnitDistance.class);
        aMap.put("UPA_FAILURE_DISPLAY_REQUEST", DiaxResponse.UpaFailureDisplayRequest.class);
        aMap.put("VALID_AIRBAG_INFORMATION", DiaxResponse.ValidAirbagInformation.class);
        aMap.put("VAR_POWSTEERING_FAILURE_DISPLAY", DiaxResponse.VarPowsteeringFailureDisplay.class);
        aMap.put("VEHICLE_STATE", DiaxResponse.VehicleState.class);
        aMap.put("WARNING_WATER_TEMP", DiaxResponse.WarningWaterTemp.class);
        aMap.put("WEAK_OIL_PRESSURE_WARNING", DiaxResponse.WeakOilPressureWarning.class);
        aMap.put("c_LOCK_FAILURE", DiaxResponse.CLockFailure.class);
        // The map is read-only after the static block, so every instance reads the same table and
        // any put after this point throws UnsupportedOperationException; a new sensor needs a put
        // above.
        requestMap = Collections.unmodifiableMap(aMap);
    }

    /**
     * Looks up the class for the last segment of link and asks DiaxResponse.missing for a
     * placeholder of that class. For example "/ecu/OBDII/av/FUEL_LEVEL" becomes "FUEL_LEVEL" and a
     * FuelLevel placeholder. Calling suffix on a name that is already a bare segment returns it
     * unchanged, so parseObject can pass its reduced name. An unknown name passes a null class to
     * missing.
     */
    public DiaxResponseBase createMissing(String link) {
        final Class<? extends DiaxResponseBase> clazz = requestMap.get(suffix(link));
        return DiaxResponse.missing(clazz);
    }

    @Override
    public DiaxResponseBase[] deserialize(JsonElement root, Type typeOfT, JsonDeserializationContext context) {
        // ok, we must handle both formats here.
        // both branches return an array

        if (!root.isJsonObject()) {
            // Both formats are JSON objects, so a top-level array or primitive is rejected here
            // before any key is read.
            throw new IllegalStateException("Not a JSON Object: " + root);
        }

        JsonObject container = root.getAsJsonObject();

        // The new format is an "av" array, a "sensor" array (a sensor of the VCI), or an "avs"
        // array together with a "uuidlink". A bare "avs" without "uuidlink" still counts as the
        // old format and is handled below.
        if (!(
                container.has("av") || container.has("sensor") || (
                        container.has("avs") && container.has("uuidlink")
                )
        )) {
            // Old style response
            if (container.has("avs")) {
                // Old-format branches pass either container or root, which are the same JSON
                // object, so the choice does not change the result. The checks run in this order,
                // so an object holding both "avs" and "dtcs" is read as AVS.
                return new DiaxResponseBase[]{context.deserialize(container, DiaxResponse.AVS.class)};
            } else if (container.has("dtcs")) {
                return new DiaxResponseBase[]{context.deserialize(root, DiaxResponse.DTC.class)};
            } else if (container.has("ecus")) {
                return new DiaxResponseBase[]{context.deserialize(container, DiaxResponse.ECUS.class)};
            } else if (container.has("vin")) {
                return new DiaxResponseBase[]{context.deserialize(root, DiaxResponse.VIN.class)};
            } else if (container.has("link") && container.get("link").getAsString().equals("/ecu/OBDII/av/FLI")) {
                return new DiaxResponseBase[]{context.deserialize(root, DiaxResponse.FuelLevelInput.class)};
            } else {
                Timber.e("DiaxResponseDeserializer failed at : %s", root);
                // An unknown old-format object yields an empty array rather than null or an
                // exception, so callers see zero responses.
                return new DiaxResponseBase[0];
            }
        } else {

            // We process "single" responses and create array of them
            JsonArray avs = null;
            // The array is chosen with "av" first, then "sensor", then "avs". The outer check
            // guarantees that one of them exists, and only one is read even when several are
            // present.
            if (container.has("av")) {
                avs = root.getAsJsonObject().get("av").getAsJsonArray();
            } else {
                avs = root.getAsJsonObject().get(container.has("sensor") ? "sensor" : "avs").getAsJsonArray();
            }
            // The result has one slot per entry, in the same order. A slot stays null when
            // parseObject cannot map an entry that has a value.
            DiaxResponseBase[] result = new DiaxResponseBase[avs.size()];
            for (int i = 0, avsSize = avs.size(); i < avsSize; i++) {
                JsonElement av = avs.get(i);
                // Each entry must be a JSON object; otherwise getAsJsonObject throws
                // IllegalStateException, which aborts the whole array.
                JsonObject o = av.getAsJsonObject();

                result[i] = parseObject(o, context);
            }
            return result;
        }
    }

    private DiaxResponseBase parseObject(JsonObject o, JsonDeserializationContext context) {
        // The name comes from "uuidlink" when present and from "link" otherwise, so each entry
        // needs one of the two. For example a link "/ecu/OBDII/av/RPM" reduces to "RPM" and is
        // parsed as RPM.
        String requestName = o.has("uuidlink") ? o.get("uuidlink").getAsString() : o.get("link").getAsString();
        requestName = suffix(requestName);
        // An entry without a "value" key counts as missing data and becomes a placeholder, even
        // when its name is not in requestMap.
        if (o.has("value")) {
            Class<? extends DiaxResponseBase> clazz = requestMap.get(requestName);
            if (clazz != null) {
                return context.deserialize(o, clazz);
            } else {
                Timber.e("Parsing Diax response '%s' failed at : %s", requestName, o.toString());
                // A valued entry with an unknown name is logged and yields null, which deserialize
                // stores in the result array.
                return null;
            }
        } else {
            return createMissing(requestName);
        }
    }

    /**
     * Returns the text after the last slash, so "/ecu/OBDII/av/VSS" gives "VSS" and a path ending
     * in "/" gives an empty string. A null path, or one without a slash, is returned as it is.
     */
    private String suffix(String path) {
        if (path != null && path.contains("/")) {
            return path.substring(path.lastIndexOf("/") + 1);
        } else {
            return path;
        }

    }
}
