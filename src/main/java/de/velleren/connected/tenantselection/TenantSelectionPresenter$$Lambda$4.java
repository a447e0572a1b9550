package de.velleren.connected.tenantselection;

import rx.functions.Action1;

/**
 * A lambda implementing a {@link Action1}.
 */
final /* synthetic */ class TenantSelectionPresenter$$Lambda$4 implements Action1 {
    /**
     * Holds the presenter so a chosen tenant can be applied to it.
     */
    private final TenantSelectionPresenter arg$1;

    private TenantSelectionPresenter$$Lambda$4(TenantSelectionPresenter tenantSelectionPresenter) {
        this.arg$1 = tenantSelectionPresenter;
    }

    public static TenantSelectionPresenter$$Lambda$4 create(TenantSelectionPresenter tenantSelectionPresenter) {
        return new TenantSelectionPresenter$$Lambda$4(tenantSelectionPresenter);
    }

    /**
     * Receives a chosen TenantResource and runs the presenter's tenant setup for it.
     */
    @Override
    public void call(Object obj) {
        TenantSelectionPresenter.access$900(this.arg$1, (TenantResource) obj);
    }
}
