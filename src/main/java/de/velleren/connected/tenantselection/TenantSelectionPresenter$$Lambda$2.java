package de.velleren.connected.tenantselection;

import android.content.res.Resources;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * A lambda implementing a {@link Func1}.
 */
final /* synthetic */ class TenantSelectionPresenter$$Lambda$2 implements Func1 {
    /**
     * Resources and the tenant key are captured once and reused for every list mapped.
     */
    private final Resources arg$1;
    private final String arg$2;

    private TenantSelectionPresenter$$Lambda$2(Resources resources, String str) {
        this.arg$1 = resources;
        this.arg$2 = str;
    }

    public static TenantSelectionPresenter$$Lambda$2 create(Resources resources, String str) {
        return new TenantSelectionPresenter$$Lambda$2(resources, str);
    }

    /**
     * Maps the sorted raw tenant list to a SparseArray of TenantResource keyed by position.
     */
    @Override
    public Object call(Object obj) {
        return TenantSelectionPresenter.access$800(this.arg$1, this.arg$2, (ArrayList) obj);
    }
}
