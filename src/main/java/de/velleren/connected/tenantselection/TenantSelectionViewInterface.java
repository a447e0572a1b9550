/*
 * Names the screen operations the tenant selection flow uses: showing the keyed tenant list,
 * toggling progress and closing the screen.
 */
package de.velleren.connected.tenantselection;

import android.util.SparseArray;

import de.velleren.connected.ActivityHandler;

interface TenantSelectionViewInterface extends ActivityHandler {
    void showTenants(SparseArray<TenantResource> tenants);

    void showProgress();

    void hideProgress();

    void dismiss();
}
