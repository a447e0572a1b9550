/*
 * Puts an asynchronous front on FCANativeInterface. Every public method wraps its native call in a
 * task on one single-thread executor, so calls run one at a time in submission order and return
 * before the native work happens. Completion handlers run on that executor thread after the native
 * call. The constructor adapts the storable-data event: instead of passing the property id on, it
 * queues a configuration read and hands the resulting JNIConfiguration to the caller's listener.
 * Because the executor is static, all wrapper instances share the one queue.
 */
package com.bosch.fca;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FCAWrapper {

    private final FCANativeInterface fca;

    public FCAWrapper(FCAListener onCalculation,
                      FCAListener onRefueling,
                      FCAListener onFuelChanged,
                      FCAListener onSelfTuning,
                      final FCAConfigurationListener onStorableDataChanged) {

        fca = new FCANativeInterface(onCalculation,
                onRefueling,
                onFuelChanged,
                onSelfTuning,
                new FCAListener() {
                    @Override
                    public void call(Double state) {
                        // Submitting does not wait, so if the event fires during a queued task,
                        // the read runs only after that task ends; the property id in state is
                        // dropped.
                        configuration(new FCAWrapperConfigurationCompletionHandler() {
                            @Override
                            public void completed(JNIConfiguration configuration) {
                                onStorableDataChanged.call(configuration);
                            }
                        }, System.currentTimeMillis());
                    }
                });
    }

    /**
     * Static and not shut down in this class, so every instance shares one worker thread and one
     * FIFO queue, and a long native call delays all later updates. Tasks go through submit, whose
     * Future is discarded, so an exception from a native call or handler stays in that Future and
     * never reaches the caller.
     */
    private final static ExecutorService executeQueue = Executors.newSingleThreadExecutor();

    public void initializeWithCompletionBlock(final FCAWrapperCompletionHandler handler) {
        executeQueue.submit(new Runnable() {
            @Override
            public void run() {
                fca.initialize();
                // Runs only if initialize returns normally; a null handler fails here inside the
                // task.
                handler.completed();
            }
        });
    }

    public void configure(final JNIConfiguration configuration, final long timestamp, final FCAWrapperCompletionHandler handler) {
        executeQueue.submit(new Runnable() {
            @Override
            public void run() {
                fca.configure(configuration, timestamp);
                handler.completed();
            }
        });
    }

    public void updateDistance(final double distance, final long timestamp) {
        executeQueue.submit(new Runnable() {
            @Override
            public void run() {
                fca.updateDistance(distance, timestamp);
            }
        });
    }

    public void updateMileageSinceDTCCleared(final double distanceSinceDTC, final long timestamp) {
        executeQueue.submit(new Runnable() {
            @Override
            public void run() {
                fca.updateMileageSinceDTCCleared(distanceSinceDTC, timestamp);
            }
        });
    }

    public void updateEngineCoolantTemperature(final double coolantTemperature, final long timestamp) {
        executeQueue.submit(new Runnable() {
            @Override
            public void run() {
                fca.updateEngineCoolantTemperature(coolantTemperature, timestamp);
            }
        });
    }

    public void updateEngineSpeed(final double engineSpeed, final long timestamp) {
        executeQueue.submit(new Runnable() {
            @Override
            public void run() {
                fca.updateEngineSpeed(engineSpeed, timestamp);
            }
        });
    }

    public void updateVehicleSpeed(final double vehicleSpeed, final long timestamp) {
        executeQueue.submit(new Runnable() {
            @Override
            public void run() {
                fca.updateVehicleSpeed(vehicleSpeed, timestamp);
            }
        });
    }

    public void updateFuelLevel(final double fuelLevel, final long timestamp) {
        executeQueue.submit(new Runnable() {
            @Override
            public void run() {
                fca.updateFuelLevel(fuelLevel, timestamp);
            }
        });
    }

    public void finalizeSession(final long timestamp, final FCAWrapperConfigurationCompletionHandler handler) {
        executeQueue.submit(new Runnable() {
            @Override
            public void run() {
                // Both steps share one task so no other queued call can change the state between
                // finalizing and reading; the configuration is read with the same timestamp.
                fca.finalizeSession(timestamp);
                JNIConfiguration configuration = fca.configuration(timestamp);
                handler.completed(configuration);
            }
        });
    }

    public void configuration(final FCAWrapperConfigurationCompletionHandler handler, final long timestamp) {
        executeQueue.submit(new Runnable() {
            @Override
            public void run() {
                JNIConfiguration result = fca.configuration(timestamp);
                handler.completed(result);
            }
        });
    }

    public void resetWithCompletionBlock(final FCAWrapperCompletionHandler handler) {
        executeQueue.submit(new Runnable() {
            @Override
            public void run() {
                fca.reset();
                handler.completed();
            }
        });
    }

    public interface FCAWrapperConfigurationCompletionHandler {
        void completed(JNIConfiguration configuration);
    }

    public interface FCAWrapperCompletionHandler {
        void completed();
    }
}
