/*
 * Binds the search screen's service list and toolbar confirm icon to the activity's fields after
 * the base binding has run, and routes clicks on that icon to clickAccept. unbind clears these
 * references and the listener, then delegates to the base unbind. A second unbind throws.
 */
package de.velleren.connected.reminders.edit;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;
import de.velleren.connected.utils.ToolbarExtraView;

public class ServiceTypesSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ServiceTypesSearchActivity target;
    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    private View toolbarRightIconView;

    public ServiceTypesSearchActivity_ViewBinding(final ServiceTypesSearchActivity serviceTypesSearchActivity, View view) {
        super(serviceTypesSearchActivity, view);
        this.target = serviceTypesSearchActivity;
        serviceTypesSearchActivity.recyclerServices = Utils.findRequiredViewAsType(view, R.id.recycleServices, "field 'recyclerServices'", RecyclerView.class);
        // findRequiredView throws if the id is absent from the layout, and the description string
        // names the field and method in that error.
        View view2 = Utils.findRequiredView(view, R.id.toolbarRightIcon, "field 'confirmView' and method 'clickAccept'");
        serviceTypesSearchActivity.confirmView = Utils.castView(view2, R.id.toolbarRightIcon, "field 'confirmView'", ToolbarExtraView.class);
        this.toolbarRightIconView = view2;
        // The debouncing listener drops repeated taps that arrive in quick succession, so
        // clickAccept is not run twice for one double tap.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                serviceTypesSearchActivity.clickAccept();
            }
        });
    }

    @Override
    public final void unbind() {
        ServiceTypesSearchActivity serviceTypesSearchActivity = this.target;
        // target is nulled on the first unbind, so this check turns a repeated unbind into an
        // explicit error.
        if (serviceTypesSearchActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        serviceTypesSearchActivity.recyclerServices = null;
        serviceTypesSearchActivity.confirmView = null;
        this.toolbarRightIconView.setOnClickListener(null);
        this.toolbarRightIconView = null;
        super.unbind();
    }
}
