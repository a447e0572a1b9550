package de.velleren.connected.tenantselection;

import android.content.res.Resources;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * A lambda implementing a {@link Callable}.
 */
final /* synthetic */ class TenantSelectionPresenter$$Lambda$1 implements Callable {
    /**
     * Both values are captured when the callable is created and used unchanged on each call.
     */
    private final TenantSelectionPresenter arg$1;
    private final Resources arg$2;

    private TenantSelectionPresenter$$Lambda$1(TenantSelectionPresenter tenantSelectionPresenter, Resources resources) {
        this.arg$1 = tenantSelectionPresenter;
        this.arg$2 = resources;
    }

    public static TenantSelectionPresenter$$Lambda$1 create(TenantSelectionPresenter tenantSelectionPresenter, Resources resources) {
        return new TenantSelectionPresenter$$Lambda$1(tenantSelectionPresenter, resources);
    }

    /**
     * Runs the asset read and sort, so it can run off the UI thread; IOException passes to the
     * caller.
     */
    @Override
    public Object call() throws IOException {
        return TenantSelectionPresenter.access$600(this.arg$1, this.arg$2);
    }
}
