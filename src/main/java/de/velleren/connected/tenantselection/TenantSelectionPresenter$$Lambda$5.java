package de.velleren.connected.tenantselection;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * A lambda implementing a {@link ResultCallback}.
 */
final /* synthetic */ class TenantSelectionPresenter$$Lambda$5 implements ResultCallback {
    /**
     * Holds the presenter that the container load result is reported to.
     */
    private final TenantSelectionPresenter arg$1;

    private TenantSelectionPresenter$$Lambda$5(TenantSelectionPresenter tenantSelectionPresenter) {
        this.arg$1 = tenantSelectionPresenter;
    }

    public static TenantSelectionPresenter$$Lambda$5 create(TenantSelectionPresenter tenantSelectionPresenter) {
        return new TenantSelectionPresenter$$Lambda$5(tenantSelectionPresenter);
    }

    /**
     * The result is cast to ContainerHolder; any other Result type throws ClassCastException.
     */
    @Override
    public void onResult(Result result) {
        TenantSelectionPresenter.access$1000(this.arg$1, (ContainerHolder) result);
    }
}
