package de.velleren.connected.tenantselection;

import android.util.SparseArray;

import rx.functions.Action1;

/**
 * A lambda implementing a {@link Action1}.
 */
final /* synthetic */ class TenantSelectionPresenter$$Lambda$3 implements Action1 {
    private final TenantSelectionViewInterface arg$1;

    private TenantSelectionPresenter$$Lambda$3(TenantSelectionViewInterface tenantSelectionViewInterface) {
        this.arg$1 = tenantSelectionViewInterface;
    }

    /**
     * Takes the activity but keeps it only through the view interface.
     */
    public static TenantSelectionPresenter$$Lambda$3 create(TenantSelectionActivity tenantSelectionActivity) {
        return new TenantSelectionPresenter$$Lambda$3(tenantSelectionActivity);
    }

    /**
     * Hands the mapped tenants to the view to display.
     */
    @Override
    public void call(Object obj) {
        this.arg$1.showTenants((SparseArray) obj);
    }
}
