/*
 * Stateless singleton that turns the server's health check container into a one-item stream of its
 * health check array.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.cars.VehicleHealthCheck;
import com.bosch.CDLSDK.model.cars.VehicleHealthCheckContainer;

import rx.Observable;
import rx.functions.Func1;

public final class HealthCheckContainerFunc implements Func1<VehicleHealthCheckContainer, Observable<VehicleHealthCheck[]>> {
    private static final HealthCheckContainerFunc instance = new HealthCheckContainerFunc();

    private HealthCheckContainerFunc() {
    }

    public static HealthCheckContainerFunc instance() {
        return instance;
    }

    @Override
    public Observable<VehicleHealthCheck[]> call(VehicleHealthCheckContainer container) {
        // A null container gives an empty stream rather than an error, so the health check sync
        // that follows is skipped.
        if (container != null) {
            return Observable.just(container.getHealthChecks());
        }
        return Observable.empty();
    }
}
