/*
 * Finds the key text, value text and separator views in one StoreCDLVehicleHolder's item view by
 * id and stores them in the holder; unbind() sets the three fields back to null.
 */
package de.velleren.connected.setup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class StoreCDLVehicleAdapter$StoreCDLVehicleHolder_ViewBinding implements Unbinder {
    private StoreCDLVehicleAdapter.StoreCDLVehicleHolder holder;

    public StoreCDLVehicleAdapter$StoreCDLVehicleHolder_ViewBinding(StoreCDLVehicleAdapter.StoreCDLVehicleHolder target, View source) {
        this.holder = target;
        // findRequiredViewAsType throws if the layout lacks this id or the view is not a TextView,
        // so the holder never holds a null or wrongly typed view after construction.
        target.textItemStoreVehicleKey = Utils.findRequiredViewAsType(source, R.id.textItemStoreVehicleKey, "field 'textItemStoreVehicleKey'", TextView.class);
        target.textItemStoreVehicleValue = Utils.findRequiredViewAsType(source, R.id.textItemStoreVehicleValue, "field 'textItemStoreVehicleValue'", TextView.class);
        target.separatorLine = Utils.findRequiredView(source, R.id.separatorLine, "field 'separatorLine'");
    }

    @Override
    public final void unbind() {
        StoreCDLVehicleAdapter.StoreCDLVehicleHolder target = this.holder;
        // unbind() works once; after holder is cleared, a second call throws
        // IllegalStateException.
        if (target != null) {
            this.holder = null;
            target.textItemStoreVehicleKey = null;
            target.textItemStoreVehicleValue = null;
            target.separatorLine = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
