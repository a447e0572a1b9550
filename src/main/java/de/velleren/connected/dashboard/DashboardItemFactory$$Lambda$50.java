/*
 * Stateless Func1 that wraps an incoming DashboardStatus in a new DiagnosticItem.
 */
package de.velleren.connected.dashboard;

import de.velleren.connected.dashboard.viewholder.DiagnosticItem;

import rx.functions.Func1;

final /* synthetic */ class DashboardItemFactory$$Lambda$50 implements Func1 {
    private static final DashboardItemFactory$$Lambda$50 instance = new DashboardItemFactory$$Lambda$50();

    private DashboardItemFactory$$Lambda$50() {
    }

    public static DashboardItemFactory$$Lambda$50 lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // Each call constructs a fresh DiagnosticItem, so two calls with the same status still
        // yield distinct objects; a non-DashboardStatus input throws ClassCastException first.
        return new DiagnosticItem((DashboardStatus) obj);
    }
}
