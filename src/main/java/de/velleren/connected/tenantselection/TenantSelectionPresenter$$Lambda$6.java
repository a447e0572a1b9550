package de.velleren.connected.tenantselection;

import android.content.res.Resources;

import java.util.Comparator;

/**
 * A lambda implementing a {@link Comparator}.
 */
final /* synthetic */ class TenantSelectionPresenter$$Lambda$6 implements Comparator {
    /**
     * Captured resources give access to the localized tenant names used for ordering.
     */
    private final Resources arg$1;

    private TenantSelectionPresenter$$Lambda$6(Resources resources) {
        this.arg$1 = resources;
    }

    public static TenantSelectionPresenter$$Lambda$6 create(Resources resources) {
        return new TenantSelectionPresenter$$Lambda$6(resources);
    }

    /**
     * Both arguments must be TenantRawData; the order follows String.compareTo of their names.
     */
    @Override
    public int compare(Object first, Object second) {
        return TenantSelectionPresenter.access$700(this.arg$1, (TenantResource.TenantRawData) first,
                (TenantResource.TenantRawData) second);
    }
}
