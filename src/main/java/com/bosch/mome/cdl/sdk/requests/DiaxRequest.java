/*
 * Gathers the string keys of a diagnostic request API as constants on an annotation type. The keys
 * come in three shapes: paths that start with "/", plain value names, and UUID strings declared
 * beside some of those names. allRequests lists every one of them except
 * ENGINE_COOLANT_TEMPERATURE, for code that must walk or search all known keys. There are no
 * methods and no state beyond these constants. The String fields are compile-time constants and
 * are copied into each class that uses them, so changing a value here takes effect there only once
 * those classes are recompiled as well.
 */
package com.bosch.mome.cdl.sdk.requests;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DiaxRequest {

    /**
     * A name constant declared next to a *_UUID constant gives the same item as both a readable
     * key and a UUID key. Nothing in this type links the two, so the pairing rests only on their
     * names and their place in the file.
     */
    String BATTERY_VOLTAGE = "BATTERY_VOLTAGE";
    /**
     * Matched as exact text, so any change in case, hyphens or digits yields a different key;
     * allRequests holds it separately from BATTERY_VOLTAGE.
     */
    String BATTERY_VOLTAGE_UUID = "02900594-49c4-49aa-a27c-cface0827015";
    /**
     * Values that start with "/" are paths and not value names; the leading slash is the only mark
     * within the value that sets them apart.
     */
    String ECU_LIST = "/ecus";
    String AVS = "/avs";
    /**
     * Holds one %s slot and cannot be used as it stands: String.format(ECU_AVS, "OBDII") gives
     * "/ecu/OBDII/avs". If it is sent unformatted, the literal "%s" stays in the path.
     */
    String ECU_AVS = "/ecu/%s/avs";
    String VIN = "/vin";
    String VCI = "/vci";
    String STATUS = "/status";
    /**
     * Unlike ECU_AVS, the ECU segment is fixed here, so this path needs no formatting.
     */
    String DTC = "/ecu/OBDII/dtcs";
    /**
     * Long name keys like this one are matched as whole strings; a key that is only a shared
     * prefix, such as "DISTANCE", is a different key.
     */
    String DISTANCE_TRAVELED_SINCE_DTCS_CLEARED = "DISTANCE_TRAVELED_SINCE_DTCS_CLEARED";
    String DISTANCE_TRAVELED_SINCE_DTCS_CLEARED_UUID = "06c22595-c60b-45f9-8ef0-61a938a8f35e";
    String FUEL_AVG_CONSUMPTION = "FUEL_AVG_CONSUMPTION";
    String FUEL_AVG_CONSUMPTION_UUID = "06b5cdf7-4daa-48e6-ad60-5f9d2b9cd3df";

    /**
     * FUEL_LEVEL and FUEL_LEVEL_PERCENT are separate keys with separate UUIDs, so a lookup of one
     * never returns the other.
     */
    String FUEL_LEVEL = "FUEL_LEVEL";
    String FUEL_LEVEL_UUID = "0066e5e2-538c-4c0e-a127-4794bb47c580";

    String FUEL_LEVEL_PERCENT = "FUEL_LEVEL_PERCENT";
    String FUEL_LEVEL_PERCENT_UUID = "0250a9c3-2214-4f05-ab0c-8bc28e8ea44f";

    /**
     * The value differs from the constant name: the key sent or compared is "RPM", not
     * "ENGINE_SPEED". Code that derives keys from field names would get this wrong.
     */
    String ENGINE_SPEED = "RPM";
    String ENGINE_SPEED_UUID = "0784e538-a061-4a80-a0b7-078f0286686a";

    /**
     * MAF has no *_UUID companion in this type; MIL_LAMP, FUEL_RATE, FUEL_LEVEL_INPUT and
     * VEHICLE_STATE have none either.
     */
    String MAF = "MAF";

    String MILEAGE = "MILEAGE";
    String MILEAGE_UUID = "02a0e12c-9d5f-499e-a654-0f26b4ec72d7";

    String NEXT_SERVICE_INTERVAL_DISTANCE = "NEXT_SERVICE_INTERVAL_DISTANCE";
    String NEXT_SERVICE_INTERVAL_DISTANCE_UUID = "00f6070c-d533-4438-a5a1-f724f0ff1821";

    String NEXT_SERVICE_INTERVAL_DAYS = "NEXT_SERVICE_INTERVAL_DAYS";
    String NEXT_SERVICE_INTERVAL_DAYS_UUID = "0325cfe4-66f8-4ea4-a3b4-621ae11555bf";

    String OIL_LEVEL = "OIL_LEVEL";
    String OIL_LEVEL_UUID = "06d3d51b-94ec-4a69-a6cb-f7f36651264a";

    String OIL_PRESSURE = "OIL_PRESSURE";
    String OIL_PRESSURE_UUID = "02ebe6c4-cff1-4d03-a0fd-58cbf743a7dc";

    /**
     * The value is "ECT", not the field name. This is the only constant left out of allRequests,
     * so a walk over that array never meets "ECT".
     */
    String ENGINE_COOLANT_TEMPERATURE = "ECT";
    /**
     * Named TEMP, while the constant above is named TEMPERATURE. This UUID is in allRequests even
     * though "ECT" is not.
     */
    String ENGINE_COOLANT_TEMP_UUID = "0161dcc8-dd8d-4cf4-aca0-62609578d775";

    String MIL_LAMP = "MIL_LAMP";

    /**
     * The value is "VSS", not the field name; VEHICLE_SPEED_UUID below is declared as its UUID
     * companion.
     */
    String VEHICLE_SPEED = "VSS";
    String VEHICLE_SPEED_UUID = "0238ab35-8664-48ad-a21d-be742e3f7737";
    String FUEL_RATE = "FUEL_RATE";
    /**
     * The value "FLI" is unlike the field name and is a separate key from FUEL_LEVEL and
     * FUEL_LEVEL_PERCENT.
     */
    String FUEL_LEVEL_INPUT = "FLI";
    String VEHICLE_STATE = "VEHICLE_STATE";

    /**
     * From here to the end of the list, each constant is a plain name key and none has a UUID
     * companion. In most of them the value repeats the field name exactly.
     */
    String ABS_MALFUNCTION = "ABS_MALFUNCTION";
    String ABS_NOT_PRESENT = "ABS_NOT_PRESENT";
    String AIRBAG_CRASH_DETECTED = "AIRBAG_CRASH_DETECTED";
    String AIRBAG_CRASH_ORDER = "AIRBAG_CRASH_ORDER";
    String AIRBAG_MALFUNCTION = "AIRBAG_MALFUNCTION";
    String ALERT_BRAKING_FAILURE = "ALERT_BRAKING_FAILURE";
    String ALS_MALFUNCTION = "ALS_MALFUNCTION";
    String ASR_MALFUNCTION = "ASR_MALFUNCTION";
    String ATCVT_RANGE_INDICATION = "ATCVT_RANGE_INDICATION";
    String AUTOMATIC_GEARBOX_FAILURE = "AUTOMATIC_GEARBOX_FAILURE";
    String AUTOMATIC_GEARBOX_HIGHTEMP_FAILURE = "AUTOMATIC_GEARBOX_HIGHTEMP_FAILURE";
    String AUTOMATIC_GEARBOX_MINOR_FAILURE = "AUTOMATIC_GEARBOX_MINOR_FAILURE";
    String AYC_MALFUNCTION = "AYC_MALFUNCTION";
    String BADGE_BATTERY_LOW = "BADGE_BATTERY_LOW";
    String BDU_COMMANDLINE_FAILURE = "BDU_COMMANDLINE_FAILURE";
    String BDU_SAFETYLINE_FAILURE = "BDU_SAFETYLINE_FAILURE";
    String BOOT_OPEN_WARNING = "BOOT_OPEN_WARNING";
    /**
     * Lower-case "c" in both the name and the value; matching is case-sensitive, so
     * "C_LOCK_FAILURE" is a different key. It sits last in allRequests, not at its declared place.
     */
    String c_LOCK_FAILURE = "c_LOCK_FAILURE";
    String CHILD_PROOF_LOCK_FAILURE = "CHILD_PROOF_LOCK_FAILURE";
    String CLUTCH_OVERHEATING_WARNING = "CLUTCH_OVERHEATING_WARNING";
    String CLUTCH_PROTECTION_MODE_WARNING = "CLUTCH_PROTECTION_MODE_WARNING";
    String CLUTCH_SWITCH_FAULT_DISPLAY = "CLUTCH_SWITCH_FAULT_DISPLAY";
    String COMPUTED_OIL_DRAINING_RANGE = "COMPUTED_OIL_DRAINING_RANGE";
    String CRUISE_CONTROL_STATUS_DISPLAY = "CRUISE_CONTROL_STATUS_DISPLAY";
    /**
     * This value is mixed case, "CrashDetected", and is not equal to the field name. It is also a
     * different key from AIRBAG_CRASH_DETECTED.
     */
    String CRASH_DETECTED = "CrashDetected";
    String DIESEL_FILTER_WATER_DETECTION = "DIESEL_FILTER_WATER_DETECTION";
    String DISPLAYED_OIL_LEVEL = "DISPLAYED_OIL_LEVEL";
    String DRIVER_DOOR_STATE = "DRIVER_DOOR_STATE";
    String DRIVER_SAFETY_BELT_REMINDER = "DRIVER_SAFETY_BELT_REMINDER";
    String EBV_STATUS_DISPLAY = "EBV_STATUS_DISPLAY";
    String EMERGENCY_BRAKING_FAILURE = "EMERGENCY_BRAKING_FAILURE";
    String EMERGENCY_ENGINE_STOP = "EMERGENCY_ENGINE_STOP";
    String ENGINE_CONTROL_FAILURE_LEVEL1 = "ENGINE_CONTROL_FAILURE_LEVEL1";
    String ENGINE_CONTROL_FAILURE_LEVEL2 = "ENGINE_CONTROL_FAILURE_LEVEL2";
    /**
     * The value "ENGINE_COOLANT_TEMP" is a different key from ENGINE_COOLANT_TEMPERATURE ("ECT");
     * only this one appears in allRequests.
     */
    String ENGINE_COOLANT_TEMP = "ENGINE_COOLANT_TEMP";
    String ENGINE_OIL_LEVEL_OK = "ENGINE_OIL_LEVEL_OK";
    String ENGINE_OIL_PRESSURE_OK = "ENGINE_OIL_PRESSURE_OK";
    String ENGINE_STOP_REQUEST_ORIGINE = "ENGINE_STOP_REQUEST_ORIGINE";
    String EPS_STEERING_FAILURE = "EPS_STEERING_FAILURE";
    String EPS_WARNING = "EPS_WARNING";
    String ESP_IN_DEFAULT_DISPLAY_REQUEST = "ESP_IN_DEFAULT_DISPLAY_REQUEST";
    String ESP_STATE_LAMP = "ESP_STATE_LAMP";
    String EXTERNAL_TEMP = "EXTERNAL_TEMP";
    String FIXED_MAINTENANCE_RANGE = "FIXED_MAINTENANCE_RANGE";
    String FRONT_LEFT_DOOR_OPEN_WARNING = "FRONT_LEFT_DOOR_OPEN_WARNING";
    String FRONT_LEFT_WHEEL_PRESSURE = "FRONT_LEFT_WHEEL_PRESSURE";
    String FRONT_LEFT_WHEEL_STATE = "FRONT_LEFT_WHEEL_STATE";
    String FRONT_PASSENGER_SAFETY_BELT_REMINDER = "FRONT_PASSENGER_SAFETY_BELT_REMINDER";
    String FRONT_RIGHT_DOOR_OPEN_WARNING = "FRONT_RIGHT_DOOR_OPEN_WARNING";
    String FRONT_RIGHT_WHEEL_PRESSURE = "FRONT_RIGHT_WHEEL_PRESSURE";
    String FRONT_RIGHT_WHEEL_STATE = "FRONT_RIGHT_WHEEL_STATE";
    String FUEL_LOW = "FUEL_LOW";
    String GEARBOX_FAILURE = "GEARBOX_FAILURE";
    String GLASHATCH_OPEN_WARNING = "GLASHATCH_OPEN_WARNING";
    String GLOBAL_VEHICLE_WARNING_STATE = "GLOBAL_VEHICLE_WARNING_STATE";
    String HEPS_WARNING = "HEPS_WARNING";
    String HSA_FAILURE_DISPLAY_REQUEST = "HSA_FAILURE_DISPLAY_REQUEST";
    String KEYLESS_CARD_READER_FAILURE_DISPLAY = "KEYLESS_CARD_READER_FAILURE_DISPLAY";
    String LDW_FAILURE_TYPE_DISPLAY = "LDW_FAILURE_TYPE_DISPLAY";
    String LONGITUDINAL_ACCELERATION = "LONGITUDINAL_ACCELERATION";
    String LOST_FRAME_MMI_BCM = "LOST_FRAME_MMI_BCM";
    String LOST_FRAME_MMI_ECM = "LOST_FRAME_MMI_ECM";
    String LOST_FRAME_MMI_USM = "LOST_FRAME_MMI_USM";
    String LOW_BATTERY_VOLTAGE_DISPLAY = "LOW_BATTERY_VOLTAGE_DISPLAY";
    String LOW_BATTERY_WARNING = "LOW_BATTERY_WARNING";
    String LOW_BEAM_OUTPUT_STATUS = "LOW_BEAM_OUTPUT_STATUS";
    /**
     * MBL_* and MLB_* below are four distinct keys that differ only in letter order; each one is
     * listed in allRequests.
     */
    String MBL_FAILURE_CONDITION = "MBL_FAILURE_CONDITION";
    String MBL_FAILURE_DISPLAY = "MBL_FAILURE_DISPLAY";
    String MLB_FAILURE_CONDITION = "MLB_FAILURE_CONDITION";
    String MLB_FAILURE_DISPLAY = "MLB_FAILURE_DISPLAY";
    String MSR_MALFUNCTION = "MSR_MALFUNCTION";
    String NEUTRAL_SWITCH_FAULT_DISPLAY = "NEUTRAL_SWITCH_FAULT_DISPLAY";
    /**
     * OIL_DRAINING_RANGE and COMPUTED_OIL_DRAINING_RANGE are separate keys; matching is on the
     * whole string, not a suffix.
     */
    String OIL_DRAINING_RANGE = "OIL_DRAINING_RANGE";
    String OIL_DRAIN_ALERT_DISPLAY = "OIL_DRAIN_ALERT_DISPLAY";
    String OIL_PRESSURE_SWITCH = "OIL_PRESSURE_SWITCH";
    String OIL_PRESSURE_SWITCH_FAULT_DISPLAY = "OIL_PRESSURE_SWITCH_FAULT_DISPLAY";
    String OVERHEATING_BATTERY_WARNING = "OVERHEATING_BATTERY_WARNING";
    /**
     * The PARKINGBRAKE_* and PARKING_BRAKE_* spellings are four distinct keys. A caller must use
     * the exact spelling that the other side reports.
     */
    String PARKINGBRAKE_MALFUNCTION_DISPLAY_MAJOR = "PARKINGBRAKE_MALFUNCTION_DISPLAY_MAJOR";
    String PARKINGBRAKE_MALFUNCTION_DISPLAY_MINOR = "PARKINGBRAKE_MALFUNCTION_DISPLAY_MINOR";
    String PARKING_BRAKE_MALFUNCTION_MAJOR = "PARKING_BRAKE_MALFUNCTION_MAJOR";
    String PARKING_BRAKE_MALFUNCTION_MINOR = "PARKING_BRAKE_MALFUNCTION_MINOR";
    String PARTICULATE_FILTER_FAILURE_DISPLAY = "PARTICULATE_FILTER_FAILURE_DISPLAY";
    String PARTICULATE_FILTER_FAILURE_STATE = "PARTICULATE_FILTER_FAILURE_STATE";
    String PASSENGER_DOOR_STATE = "PASSENGER_DOOR_STATE";
    String RCU_FAILURE_WARNING = "RCU_FAILURE_WARNING";
    String REAR_GEAR_ENGAGED = "REAR_GEAR_ENGAGED";
    String REAR_LEFT_DOOR_OPEN_WARNING = "REAR_LEFT_DOOR_OPEN_WARNING";
    String REAR_LEFT_WHEEL_PRESSURE = "REAR_LEFT_WHEEL_PRESSURE";
    String REAR_LEFT_WHEEL_STATE = "REAR_LEFT_WHEEL_STATE";
    String REAR_RIGHT_DOOR_OPEN_WARNING = "REAR_RIGHT_DOOR_OPEN_WARNING";
    String REAR_RIGHT_WHEEL_PRESSURE = "REAR_RIGHT_WHEEL_PRESSURE";
    String REAR_RIGHT_WHEEL_STATE = "REAR_RIGHT_WHEEL_STATE";
    String RWS_FAILURE = "RWS_FAILURE";
    String RWS_FAILURE_DISPLAY = "RWS_FAILURE_DISPLAY";
    /**
     * The _L1 and _L2 keys are separate from RWS_FAILURE_DISPLAY and from each other; each is a
     * full key of its own.
     */
    String RWS_FAILURE_DISPLAY_L1 = "RWS_FAILURE_DISPLAY_L1";
    String RWS_FAILURE_DISPLAY_L2 = "RWS_FAILURE_DISPLAY_L2";
    String SECONDROW_CENTER_SAFETY_BELT_STATE = "SECONDROW_CENTER_SAFETY_BELT_STATE";
    String SECONDROW_LEFT_SAFETY_BELT_STATE = "SECONDROW_LEFT_SAFETY_BELT_STATE";
    String SECONDROW_RIGHT_SAFETY_BELT_STATE = "SECONDROW_RIGHT_SAFETY_BELT_STATE";
    String SMARTKEYLESS_INFORMATION_DISPLAY = "SMARTKEYLESS_INFORMATION_DISPLAY";
    String STEERING_LOCK_BCM_FAILURE = "STEERING_LOCK_BCM_FAILURE";
    String STEERING_LOCK_FAILURE = "STEERING_LOCK_FAILURE";
    String STOP_AUTO_STATE_DISPLAY_REQUEST = "STOP_AUTO_STATE_DISPLAY_REQUEST";
    String STOP_LAMP_FAILURE_DISPLAY = "STOP_LAMP_FAILURE_DISPLAY";
    String STOP_START_STATE_DISPLAY_REQUEST = "STOP_START_STATE_DISPLAY_REQUEST";
    String TRANSVERSAL_ACCELERATION = "TRANSVERSAL_ACCELERATION";
    String TRIP_UNIT_DISTANCE = "TRIP_UNIT_DISTANCE";
    String TRIP_CONSUMPTION = "TRIP_CONSUMPTION";
    String TRIP_DISTANCE = "TRIP_DISTANCE";
    String UPA_FAILURE_DISPLAY_REQUEST = "UPA_FAILURE_DISPLAY_REQUEST";
    String VALID_AIRBAG_INFORMATION = "VALID_AIRBAG_INFORMATION";
    String VAR_POWSTEERING_FAILURE_DISPLAY = "VAR_POWSTEERING_FAILURE_DISPLAY";
    String WARNING_WATER_TEMP = "WARNING_WATER_TEMP";
    /**
     * Last declared key; any key added after it also has to be added to allRequests by hand, since
     * the array is not built from these fields.
     */
    String WEAK_OIL_PRESSURE_WARNING = "WEAK_OIL_PRESSURE_WARNING";


    /**
     * Implicitly public like every annotation field, and not a compile-time constant, so callers
     * read it from this class at run time. Its order follows no single rule: paths and value names
     * come first, then UUIDs mixed with a few names, then the plain keys. GEARBOX_FAILURE,
     * MIL_LAMP, VEHICLE_STATE and c_LOCK_FAILURE sit away from their declared places. Each
     * constant in this type appears once, except ENGINE_COOLANT_TEMPERATURE. Searches should
     * therefore use equals over the whole array and should not rely on position or on sorted
     * order.
     */
    static final String[] allRequests = {ECU_LIST, AVS, ECU_AVS, VIN, VCI, STATUS, DTC,
            BATTERY_VOLTAGE, DISTANCE_TRAVELED_SINCE_DTCS_CLEARED, FUEL_AVG_CONSUMPTION,
            FUEL_LEVEL, FUEL_LEVEL_PERCENT, MAF, MILEAGE, NEXT_SERVICE_INTERVAL_DISTANCE,
            NEXT_SERVICE_INTERVAL_DAYS, OIL_LEVEL, OIL_PRESSURE,
            ENGINE_SPEED,VEHICLE_SPEED, ENGINE_SPEED_UUID, VEHICLE_SPEED_UUID,
            FUEL_LEVEL_UUID,FUEL_AVG_CONSUMPTION_UUID, FUEL_LEVEL_PERCENT_UUID, FUEL_LEVEL_INPUT,
            FUEL_RATE, MILEAGE_UUID, NEXT_SERVICE_INTERVAL_DISTANCE_UUID, NEXT_SERVICE_INTERVAL_DAYS_UUID,
            BATTERY_VOLTAGE_UUID, OIL_LEVEL_UUID, OIL_PRESSURE_UUID,
            DISTANCE_TRAVELED_SINCE_DTCS_CLEARED_UUID, ENGINE_COOLANT_TEMP_UUID,
            DiaxRequest.ABS_MALFUNCTION,
            DiaxRequest.ABS_NOT_PRESENT,
            DiaxRequest.AIRBAG_CRASH_DETECTED,
            DiaxRequest.AIRBAG_CRASH_ORDER,
            DiaxRequest.AIRBAG_MALFUNCTION,
            DiaxRequest.ALERT_BRAKING_FAILURE,
            DiaxRequest.ALS_MALFUNCTION,
            DiaxRequest.ASR_MALFUNCTION,
            DiaxRequest.ATCVT_RANGE_INDICATION,
            DiaxRequest.AUTOMATIC_GEARBOX_FAILURE,
            DiaxRequest.AUTOMATIC_GEARBOX_HIGHTEMP_FAILURE,
            DiaxRequest.AUTOMATIC_GEARBOX_MINOR_FAILURE,
            DiaxRequest.AYC_MALFUNCTION,
            DiaxRequest.BADGE_BATTERY_LOW,
            DiaxRequest.BDU_COMMANDLINE_FAILURE,
            DiaxRequest.BDU_SAFETYLINE_FAILURE,
            DiaxRequest.BOOT_OPEN_WARNING,
            DiaxRequest.CHILD_PROOF_LOCK_FAILURE,
            DiaxRequest.CLUTCH_OVERHEATING_WARNING,
            DiaxRequest.CLUTCH_PROTECTION_MODE_WARNING,
            DiaxRequest.CLUTCH_SWITCH_FAULT_DISPLAY,
            DiaxRequest.COMPUTED_OIL_DRAINING_RANGE,
            DiaxRequest.CRUISE_CONTROL_STATUS_DISPLAY,
            DiaxRequest.CRASH_DETECTED,
            DiaxRequest.DIESEL_FILTER_WATER_DETECTION,
            DiaxRequest.DISPLAYED_OIL_LEVEL,
            DiaxRequest.DRIVER_DOOR_STATE,
            DiaxRequest.DRIVER_SAFETY_BELT_REMINDER,
            DiaxRequest.EBV_STATUS_DISPLAY,
            DiaxRequest.EMERGENCY_BRAKING_FAILURE,
            DiaxRequest.EMERGENCY_ENGINE_STOP,
            DiaxRequest.ENGINE_CONTROL_FAILURE_LEVEL1,
            DiaxRequest.ENGINE_CONTROL_FAILURE_LEVEL2,
            DiaxRequest.ENGINE_COOLANT_TEMP,
            DiaxRequest.ENGINE_OIL_LEVEL_OK,
            DiaxRequest.ENGINE_OIL_PRESSURE_OK,
            DiaxRequest.ENGINE_STOP_REQUEST_ORIGINE,
            DiaxRequest.EPS_STEERING_FAILURE,
            DiaxRequest.EPS_WARNING,
            DiaxRequest.ESP_IN_DEFAULT_DISPLAY_REQUEST,
            DiaxRequest.ESP_STATE_LAMP,
            DiaxRequest.EXTERNAL_TEMP,
            DiaxRequest.FIXED_MAINTENANCE_RANGE,
            DiaxRequest.FRONT_LEFT_DOOR_OPEN_WARNING,
            DiaxRequest.FRONT_LEFT_WHEEL_PRESSURE,
            DiaxRequest.FRONT_LEFT_WHEEL_STATE,
            DiaxRequest.FRONT_PASSENGER_SAFETY_BELT_REMINDER,
            DiaxRequest.FRONT_RIGHT_DOOR_OPEN_WARNING,
            DiaxRequest.FRONT_RIGHT_WHEEL_PRESSURE,
            DiaxRequest.FRONT_RIGHT_WHEEL_STATE,
            DiaxRequest.FUEL_LOW,
            DiaxRequest.GLASHATCH_OPEN_WARNING,
            DiaxRequest.GEARBOX_FAILURE,
            DiaxRequest.GLOBAL_VEHICLE_WARNING_STATE,
            DiaxRequest.HEPS_WARNING,
            DiaxRequest.HSA_FAILURE_DISPLAY_REQUEST,
            DiaxRequest.KEYLESS_CARD_READER_FAILURE_DISPLAY,
            DiaxRequest.LDW_FAILURE_TYPE_DISPLAY,
            DiaxRequest.LONGITUDINAL_ACCELERATION,
            DiaxRequest.LOST_FRAME_MMI_BCM,
            DiaxRequest.LOST_FRAME_MMI_ECM,
            DiaxRequest.LOST_FRAME_MMI_USM,
            DiaxRequest.LOW_BATTERY_VOLTAGE_DISPLAY,
            DiaxRequest.LOW_BATTERY_WARNING,
            DiaxRequest.LOW_BEAM_OUTPUT_STATUS,
            DiaxRequest.MBL_FAILURE_CONDITION,
            DiaxRequest.MBL_FAILURE_DISPLAY,
            DiaxRequest.MIL_LAMP,
            DiaxRequest.MLB_FAILURE_CONDITION,
            DiaxRequest.MLB_FAILURE_DISPLAY,
            DiaxRequest.MSR_MALFUNCTION,
            DiaxRequest.NEUTRAL_SWITCH_FAULT_DISPLAY,
            DiaxRequest.OIL_DRAINING_RANGE,
            DiaxRequest.OIL_DRAIN_ALERT_DISPLAY,
            DiaxRequest.OIL_PRESSURE_SWITCH,
            DiaxRequest.OIL_PRESSURE_SWITCH_FAULT_DISPLAY,
            DiaxRequest.OVERHEATING_BATTERY_WARNING,
            DiaxRequest.PARKINGBRAKE_MALFUNCTION_DISPLAY_MAJOR,
            DiaxRequest.PARKINGBRAKE_MALFUNCTION_DISPLAY_MINOR,
            DiaxRequest.PARKING_BRAKE_MALFUNCTION_MAJOR,
            DiaxRequest.PARKING_BRAKE_MALFUNCTION_MINOR,
            DiaxRequest.PARTICULATE_FILTER_FAILURE_DISPLAY,
            DiaxRequest.PARTICULATE_FILTER_FAILURE_STATE,
            DiaxRequest.PASSENGER_DOOR_STATE,
            DiaxRequest.RCU_FAILURE_WARNING,
            DiaxRequest.REAR_GEAR_ENGAGED,
            DiaxRequest.REAR_LEFT_DOOR_OPEN_WARNING,
            DiaxRequest.REAR_LEFT_WHEEL_PRESSURE,
            DiaxRequest.REAR_LEFT_WHEEL_STATE,
            DiaxRequest.REAR_RIGHT_DOOR_OPEN_WARNING,
            DiaxRequest.REAR_RIGHT_WHEEL_PRESSURE,
            DiaxRequest.REAR_RIGHT_WHEEL_STATE,
            DiaxRequest.RWS_FAILURE,
            DiaxRequest.RWS_FAILURE_DISPLAY,
            DiaxRequest.RWS_FAILURE_DISPLAY_L1,
            DiaxRequest.RWS_FAILURE_DISPLAY_L2,
            DiaxRequest.SECONDROW_CENTER_SAFETY_BELT_STATE,
            DiaxRequest.SECONDROW_LEFT_SAFETY_BELT_STATE,
            DiaxRequest.SECONDROW_RIGHT_SAFETY_BELT_STATE,
            DiaxRequest.SMARTKEYLESS_INFORMATION_DISPLAY,
            DiaxRequest.STEERING_LOCK_BCM_FAILURE,
            DiaxRequest.STEERING_LOCK_FAILURE,
            DiaxRequest.STOP_AUTO_STATE_DISPLAY_REQUEST,
            DiaxRequest.STOP_LAMP_FAILURE_DISPLAY,
            DiaxRequest.STOP_START_STATE_DISPLAY_REQUEST,
            DiaxRequest.TRANSVERSAL_ACCELERATION,
            DiaxRequest.TRIP_UNIT_DISTANCE,
            DiaxRequest.TRIP_CONSUMPTION,
            DiaxRequest.TRIP_DISTANCE,
            DiaxRequest.UPA_FAILURE_DISPLAY_REQUEST,
            DiaxRequest.VALID_AIRBAG_INFORMATION,
            DiaxRequest.VAR_POWSTEERING_FAILURE_DISPLAY,
            DiaxRequest.VEHICLE_STATE,
            DiaxRequest.WARNING_WATER_TEMP,
            DiaxRequest.WEAK_OIL_PRESSURE_WARNING,
            DiaxRequest.c_LOCK_FAILURE
    };
}
