/*
 * Binds Java to the FCALib native library. The native methods take readings with timestamps and
 * return results. The package-private callbacks each forward their value, boxed or widened to
 * Double, to one of five listeners fixed at construction, and fcaLog sends messages to Timber.
 * Constructor argument order decides which event reaches which handler. No synchronization is done
 * here; FCAWrapper runs every call on one executor thread.
 */
package com.bosch.fca;

import timber.log.Timber;

public class FCANativeInterface {

    private static final String TAG = "FCA";

    private final FCAListener onCalculation;
    private final FCAListener onRefueling;
    private final FCAListener onFuelChanged;
    private final FCAListener onSelfTuning;
    private final FCAListener onStorableDataChanged;

    static {
        // Runs when the class is first initialized; if the library cannot be found,
        // UnsatisfiedLinkError is thrown and no instance can be created.
        System.loadLibrary("FCALib");
    }

    public native void initialize();
    public native String version();
    public native void configure(JNIConfiguration configuration, long timestamp);
    public native void updateDistance(double distance, long timestamp);
    public native void updateMileageSinceDTCCleared(double distanceSinceDTC, long timestamp);
    public native void updateEngineCoolantTemperature(double coolantTemperature, long timestamp);
    public native void updateEngineSpeed(double engineSpeed, long timestamp);
    public native void updateVehicleSpeed(double vehicleSpeed, long timestamp);
    public native void updateFuelLevel(double fuelLevel, long timestamp);
    public native void finalizeSession(long timestamp);
    public native void reset();
    public native double currentConsumption();
    public native double currentTuningProgress();
    public native double currentAverageFuelLevel();
    public native JNIConfiguration configuration(long timestamp);

    // Logging
    void fcaLog(String message, int level ) {
        // Writes every message at info level under the FCA tag, whatever level is passed.
        Timber.tag(TAG).i("%s", message);
    }

    // Callbacks
    void fcaFuelConsumptionUpdated(double consumption) {
        onCalculation.call(consumption);
    }

    void fcaTuningProgressUpdated(double progress) {
        onSelfTuning.call(progress);
    }

    void fcaAverageFuelLevelUpdated(double averageFuelLevel) {
        onFuelChanged.call(averageFuelLevel);
    }

    void fcaFillUpDetected() {
        // The fill-up event carries no value, so 0.0 is passed only to satisfy the listener
        // signature.
        onRefueling.call(0.0);
    }

    void fcaStorableDataChanged(int propertyID) {
        onStorableDataChanged.call((double)propertyID);
    }

    FCANativeInterface(FCAListener onCalculation,
                       FCAListener onRefueling,
                       FCAListener onFuelChanged,
                       FCAListener onSelfTuning,
                       FCAListener onStorableDataChanged) {
        this.onCalculation = onCalculation;
        this.onRefueling = onRefueling;
        this.onFuelChanged = onFuelChanged;
        this.onSelfTuning = onSelfTuning;
        this.onStorableDataChanged = onStorableDataChanged;
    }
}
