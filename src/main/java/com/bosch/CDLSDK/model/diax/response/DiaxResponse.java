/*
 * Groups the concrete response types as nested classes of one holder that cannot be instantiated,
 * and offers a factory for empty placeholder responses. Most nested classes only give a shared
 * base (plain value, value with unit, boolean, ECU list, DTC list, availability list or CAN
 * signal) a distinct name. A few tighten isValid with range or NaN checks or scale the value. When
 * DongleManager reports demo mode, some of them read, or advance, static mocked values on
 * DongleManager instead of the received value. Their isValid overrides call isMissing and
 * getValue, so those overrides decide what isValid sees.
 */
package com.bosch.CDLSDK.model.diax.response;

import com.bosch.CDLSDK.dongle.DongleManager;

import timber.log.Timber;

public final class DiaxResponse {

    /**
     * Private constructor: the class serves only as a namespace and a factory.
     */
    private DiaxResponse () {

    }

    /**
     * Creates a placeholder of the requested type through its no-argument constructor and marks it
     * missing. Returns null when responseClass is null or creation fails with
     * InstantiationException or IllegalAccessException, which are logged and swallowed.
     * Value-holding types keep a null value field, so their own null check also reports them
     * missing. For VIN, the flag set here is what makes it missing. Example: missing(RPM.class)
     * yields an RPM whose isMissing is true and whose isValid is false.
     */
    public static <T extends DiaxResponseBase> T missing(Class<T> responseClass) {
        T response = null;

        if (responseClass != null) {
            try {
                response = responseClass.newInstance();
                if (response != null) {
                    response.setMissing(true);
                }
            } catch (java.lang.InstantiationException e) {
                Timber.e(e, "InstantiationException");
            } catch (IllegalAccessException e) {
                Timber.e(e, "IllegalAccessException");
            }
        }

        return response;
    }

    /**
     * VCI gives the package-private DiaxResponseVCI a public name; ECUS and AVS do the same for
     * their public bases.
     */
    public static final class VCI extends DiaxResponseVCI {

    }

    public static final class ECUS extends DiaxResponseEcus {

    }

    public static final class AVS extends DiaxResponseAvs {

    }

    /**
     * Like the other WithValueAndUnit types, returns the unit-converted value, with raw negatives
     * clamped to zero.
     */
    public static final class Battery extends DiaxResponseWithValueAndUnit {

    }

    public static final class FuelConsumption extends DiaxResponseWithValue {

    }

    /**
     * Adds a NaN check because the inherited getValue only clamps values below zero, and NaN fails
     * that comparison, so NaN would otherwise count as valid.
     */
    public static final class EngineCoolantTemp extends DiaxResponseWithValueAndUnit {
        @Override
        public final boolean isValid() {
            if (isMissing() || Double.isNaN(getValue()))
                return false;

            return super.isValid();
        }
    }

    public static final class FuelLevel extends DiaxResponseWithValueAndUnit {
        @Override
        public final double getValue() {
            // In demo mode each call lowers the static DongleManager.MOCKED_FUEL_LEVEL by 0.02 and
            // resets it to 23 once it falls under 4. For example, 4.01 becomes 3.99 and is reset
            // to 23 before being returned. All FuelLevel instances share and advance this counter.
            if (DongleManager.isDemoMode()) {
                DongleManager.MOCKED_FUEL_LEVEL -= 0.02;
                if (DongleManager.MOCKED_FUEL_LEVEL < 4) {
                    DongleManager.MOCKED_FUEL_LEVEL = 23;
                }
                return DongleManager.MOCKED_FUEL_LEVEL;
            }
            return super.getValue();
        }

        @Override
        public final boolean isValid() {
            // A non-NaN value calls getValue three times here, so in demo mode one isValid call
            // also lowers the mocked level by 0.06. Outside demo mode, NaN or any reading of 127
            // or more is invalid, while 0 is valid.
            if (isMissing() || Double.isNaN(getValue()) || (getValue() < 0) || (getValue() >= 127)) {
                return false;
            }

            return super.isValid();
        }
    }

    /**
     * Percent variant accepting 0 to 100 inclusive; it is not final, so FuelLevelInput inherits
     * the same range check.
     */
    public static class FuelLevelPercent extends DiaxResponseWithValue {
        @Override
        public boolean isValid() {
            // For example, 100 and 0 pass, while 100.5 or NaN fail.
            if (isMissing() || Double.isNaN(getValue()) || (getValue() < 0) || (getValue() > 100)) {
                return false;
            }

            return super.isValid();
        }
    }

    public static final class FuelLevelInput extends FuelLevelPercent {

    }

    public static final class FuelRate extends DiaxResponseWithValue {

    }

    public static final class Mileage extends DiaxResponseWithValueAndUnit {
        @Override
        public final double getValue() {
            if (DongleManager.isDemoMode()) {
                // Long integer arithmetic on the clock: milliseconds divided by 3600, then taken
                // modulo 500000000, so the value grows over time and wraps. For example, 7200000
                // ms gives 2000.
                return System.currentTimeMillis() / 3600 % 500000000;
            }
            // The inherited getValue has already clamped negatives and applied the unit conversion
            // before this scaling.
            return super.getValue() * 1000; // km-> m
        }

        /**
         * This override and isMissing below only delegate to the inherited checks, but making them
         * final stops any subclass from changing them.
         */
        @Override
        public final boolean isValid() {
            return super.isValid();
        }

        @Override
        public final boolean isMissing() {
            return super.isMissing();
        }
    }

    public static final class NextServiceIntervalDays extends DiaxResponseWithValue {

    }

    public static final class NextServiceIntervalDistance extends DiaxResponseWithValueAndUnit {
        /**
         * Scales the clamped, unit-converted inherited value by 1000; for example, an inherited 15
         * becomes 15000.
         */
        @Override
        public final double getValue() {
            return super.getValue() * 1000;// km -> m
        }
    }

    /**
     * Distance reading that also carries the sender's address; isValid rejects one fixed reading,
     * and a static helper checks the address.
     */
    public static final class DistanceSinceDTCCLR extends DiaxResponseWithValueAndUnit {


        @Override
        public final boolean isValid() {
            // Compares the value after unit conversion, so only a getValue result of exactly 65535
            // (0xFFFF) is rejected.
            if (isMissing() || getValue() == 0xFFFF)
                return false;

            return super.isValid();
        }

        // addresses of the engine control unit (11-bit and 29-bit identifiers)
        private static String DTC_CLR_ADDRESS_ENGINE_CONTROL_16BIT = "$7e8";
        private static String DTC_CLR_ADDRESS_ENGINE_CONTROL_29BIT = "$18daf110";

        /**
         * Case-insensitive match of the response address against either constant, so "$7E8" also
         * matches; a null address gives false, because equalsIgnoreCase returns false for null.
         */
        public static boolean isFromEngineControl(DistanceSinceDTCCLR d) {
            return DTC_CLR_ADDRESS_ENGINE_CONTROL_16BIT.equalsIgnoreCase(d.getAddress()) ||
                    DTC_CLR_ADDRESS_ENGINE_CONTROL_29BIT.equalsIgnoreCase(d.getAddress());
        }

    }

    /**
     * OilLevel and OilWarningLamp carry a boolean status; read it only after isMissing returns
     * false.
     */
    public static final class OilLevel extends DiaxResponseWithBooleanValue {

    }

    public static final class OilWarningLamp extends DiaxResponseWithBooleanValue {

    }

    public static final class RPM extends DiaxResponseWithValue {
        @Override
        public final boolean isMissing() {

            // In demo mode a mocked speed under 300 counts as missing, so isValid is false. For
            // example, 250 is missing, while 800 falls through to the normal checks, which still
            // need a received value.
            if (DongleManager.isDemoMode() && (DongleManager.MOCKED_ENGINE_SPEED < 300)) {
                return true;
            }

            if ((value != null) && value.isMissing()) {
                return true;
            }

            return super.isMissing();
        }

        @Override
        public final double getValue() {
            if (DongleManager.isDemoMode()) {
                return DongleManager.MOCKED_ENGINE_SPEED;
            }
            return super.getValue();
        }

        @Override
        public final boolean isValid() {

            // Readings of 16383 or more are invalid; in demo mode the mocked speed is the value
            // compared.
            if (isMissing() || (getValue() >= 16383)) {
                return false;
            }
            return super.isValid();
        }
    }

    public static final class VehicleSpeed extends DiaxResponseWithValue {

        @Override
        public final double getValue() {
            // In demo mode the speed comes from the static DongleManager.MOCKED_VEHICLE_SPEED and
            // ignores the received value.
            if (DongleManager.isDemoMode()) {
                return DongleManager.MOCKED_VEHICLE_SPEED;
            }
            return super.getValue();
        }

        @Override
        public final boolean isValid() {
            // For example, 254 passes and 255 fails.
            if (isMissing() || (getValue() >= 255)) return false;

            return super.isValid();
        }
    }

    /**
     * Has no value field, so it is missing only through the base flag, as when built by missing();
     * getVin returns null unless the field was filled.
     */
    public static final class VIN extends DiaxResponseBase {

        String vin;

        VIN (){

        }

        public final String getVin() {
            return vin;
        }
    }

    /**
     * Gives the package-private DiaxResponseDTC a public name.
     */
    public static final class DTC extends DiaxResponseDTC {

    }

    /**
     * Signals
     */

    public static final class AbsMalfunction extends CanSignalInt {
    }

    /**
     * Each signal class adds no members. Integer signals take their value, missing and valid rules
     * from CanSignalInt, and decimal ones from CanSignalDouble, so each class only serves as a
     * distinct type.
     */
    public static final class AbsNotPresent extends CanSignalInt {
    }

    public static final class AirbagCrashDetected extends CanSignalInt {
    }

    public static final class AirbagCrashOrder extends CanSignalInt {
    }

    public static final class AirbagMalfunction extends CanSignalInt {
    }

    public static final class AlertBrakingFailure extends CanSignalInt {
    }

    public static final class AlsMalfunction extends CanSignalInt {
    }

    public static final class AsrMalfunction extends CanSignalInt {
    }

    public static final class AtcvtRangeIndication extends CanSignalInt {
    }

    public static final class AutomaticGearboxFailure extends CanSignalInt {
    }

    public static final class AutomaticGearboxHightempFailure extends CanSignalInt {
    }

    public static final class AutomaticGearboxMinorFailure extends CanSignalInt {
    }

    public static final class AycMalfunction extends CanSignalInt {
    }

    public static final class BadgeBatteryLow extends CanSignalInt {
    }

    public static final class BduCommandlineFailure extends CanSignalInt {
    }

    public static final class BduSafetylineFailure extends CanSignalInt {
    }

    public static final class BootOpenWarning extends CanSignalInt {
    }

    public static final class ChildProofLockFailure extends CanSignalInt {
    }

    public static final class ClutchOverheatingWarning extends CanSignalInt {
    }

    public static final class ClutchProtectionModeWarning extends CanSignalInt {
    }

    public static final class ClutchSwitchFaultDisplay extends CanSignalInt {
    }

    /**
     * First of the decimal signals; CanSignalDouble also exposes a unit, which the integer signals
     * lack.
     */
    public static final class ComputedOilDrainingRange extends CanSignalDouble {
    }

    public static final class CrashDetected extends CanSignalInt {
    }

    public static final class CruiseControlStatusDisplay extends CanSignalInt {
    }

    public static final class DieselFilterWaterDetection extends CanSignalInt {
    }

    public static final class DisplayedOilLevel extends CanSignalInt {
    }

    public static final class DriverDoorState extends CanSignalInt {
    }

    public static final class DriverSafetyBeltReminder extends CanSignalInt {
    }

    public static final class EbvStatusDisplay extends CanSignalInt {
    }

    public static final class EmergencyBrakingFailure extends CanSignalInt {
    }

    public static final class EmergencyEngineStop extends CanSignalInt {
    }

    public static final class EngineControlFailureLevel1 extends CanSignalInt {
    }

    public static final class EngineControlFailureLevel2 extends CanSignalInt {
    }

    public static final class EngineOilLevelOk extends CanSignalInt {
    }

    public static final class EngineOilPressureOk extends CanSignalInt {
    }

    public static final class EngineStopRequestOrigine extends CanSignalInt {
    }

    public static final class EpsSteeringFailure extends CanSignalInt {
    }

    public static final class EpsWarning extends CanSignalInt {
    }

    public static final class EspInDefaultDisplayRequest extends CanSignalInt {
    }

    public static final class EspStateLamp extends CanSignalInt {
    }

    public static final class ExternalTemp extends CanSignalInt {
    }

    public static final class FixedMaintenanceRange extends CanSignalDouble {
    }

    public static final class FrontLeftDoorOpenWarning extends CanSignalInt {
    }

    /**
     * Wheel pressures are decimal signals, while the matching WheelState signals are integer ones.
     */
    public static final class FrontLeftWheelPressure extends CanSignalDouble {
    }

    public static final class FrontLeftWheelState extends CanSignalInt {
    }

    public static final class FrontPassengerSafetyBeltReminder extends CanSignalInt {
    }

    public static final class FrontRightDoorOpenWarning extends CanSignalInt {
    }

    public static final class FrontRightWheelPressure extends CanSignalDouble {
    }

    public static final class FrontRightWheelState extends CanSignalInt {
    }

    public static final class FuelLow extends CanSignalInt {
    }

    public static final class GearboxFailure extends CanSignalInt {
    }

    public static final class GlashatchOpenWarning extends CanSignalInt {
    }

    public static final class GlobalVehicleWarningState extends CanSignalInt {
    }

    public static final class HepsWarning extends CanSignalInt {
    }

    public static final class HsaFailureDisplayRequest extends CanSignalInt {
    }

    public static final class KeylessCardReaderFailureDisplay extends CanSignalInt {
    }

    public static final class LdwFailureTypeDisplay extends CanSignalInt {
    }

    /**
     * Acceleration readings keep their sign, since CanSignalDouble does not clamp negatives the
     * way DiaxResponseWithValue does.
     */
    public static final class LongitudinalAcceleration extends CanSignalDouble {
    }

    public static final class LostFrameMmiBcm extends CanSignalInt {
    }

    public static final class LostFrameMmiEcm extends CanSignalInt {
    }

    public static final class LostFrameMmiUsm extends CanSignalInt {
    }

    public static final class LowBatteryVoltageDisplay extends CanSignalInt {
    }

    public static final class LowBatteryWarning extends CanSignalInt {
    }

    public static final class LowBeamOutputStatus extends CanSignalInt {
    }

    public static final class MblFailureCondition extends CanSignalInt {
    }

    public static final class MblFailureDisplay extends CanSignalInt {
    }

    public static final class MilLamp extends CanSignalInt {
    }

    public static final class MlbFailureCondition extends CanSignalInt {
    }

    public static final class MlbFailureDisplay extends CanSignalInt {
    }

    public static final class MsrMalfunction extends CanSignalInt {
    }

    public static final class NeutralSwitchFaultDisplay extends CanSignalInt {
    }

    public static final class OilDrainingRange extends CanSignalDouble {
    }

    public static final class OilDrainAlertDisplay extends CanSignalInt {
    }

    public static final class OilPressureSwitch extends CanSignalInt {
    }

    public static final class OilPressureSwitchFaultDisplay extends CanSignalInt {
    }

    public static final class OverheatingBatteryWarning extends CanSignalInt {
    }

    public static final class ParkingbrakeMalfunctionDisplayMajor extends CanSignalInt {
    }

    public static final class ParkingbrakeMalfunctionDisplayMinor extends CanSignalInt {
    }

    public static final class ParkingBrakeMalfunctionMajor extends CanSignalInt {
    }

    public static final class ParkingBrakeMalfunctionMinor extends CanSignalInt {
    }

    public static final class ParticulateFilterFailureDisplay extends CanSignalInt {
    }

    public static final class ParticulateFilterFailureState extends CanSignalInt {
    }

    public static final class PassengerDoorState extends CanSignalInt {
    }

    public static final class RcuFailureWarning extends CanSignalInt {
    }

    public static final class RearGearEngaged extends CanSignalInt {
    }

    public static final class RearLeftDoorOpenWarning extends CanSignalInt {
    }

    public static final class RearLeftWheelPressure extends CanSignalDouble {
    }

    public static final class RearLeftWheelState extends CanSignalInt {
    }

    public static final class RearRightDoorOpenWarning extends CanSignalInt {
    }

    public static final class RearRightWheelPressure extends CanSignalDouble {
    }

    public static final class RearRightWheelState extends CanSignalInt {
    }

    public static final class RwsFailureDisplay extends CanSignalInt {
    }

    public static final class RwsFailure extends CanSignalInt {
    }

    public static final class RwsFailureDisplayL1 extends CanSignalInt {
    }

    public static final class RwsFailureDisplayL2 extends CanSignalInt {
    }

    public static final class SecondrowCenterSafetyBeltState extends CanSignalInt {
    }

    public static final class SecondrowLeftSafetyBeltState extends CanSignalInt {
    }

    public static final class SecondrowRightSafetyBeltState extends CanSignalInt {
    }

    public static final class SmartkeylessInformationDisplay extends CanSignalInt {
    }

    public static final class SteeringLockBcmFailure extends CanSignalInt {
    }

    public static final class SteeringLockFailure extends CanSignalInt {
    }

    public static final class StopAutoStateDisplayRequest extends CanSignalInt {
    }

    public static final class StopLampFailureDisplay extends CanSignalInt {
    }

    public static final class StopStartStateDisplayRequest extends CanSignalInt {
    }

    public static final class TransversalAcceleration extends CanSignalDouble {
    }

    /**
     * TripUnitDistance returns Integer, while TripConsumption and TripDistance return Double.
     */
    public static final class TripUnitDistance extends CanSignalInt {
    }

    public static final class TripConsumption extends CanSignalDouble {
    }

    public static final class TripDistance extends CanSignalDouble {
    }

    public static final class UpaFailureDisplayRequest extends CanSignalInt {
    }

    public static final class ValidAirbagInformation extends CanSignalInt {
    }

    public static final class VarPowsteeringFailureDisplay extends CanSignalInt {
    }

    public static final class VehicleState extends CanSignalInt {
    }

    public static final class WarningWaterTemp extends CanSignalInt {
    }

    public static final class WeakOilPressureWarning extends CanSignalInt {
    }

    /**
     * Same integer-signal pattern: getValue unboxes, so check isMissing first.
     */
    public static final class CLockFailure extends CanSignalInt {
    }
}
