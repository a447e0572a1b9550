/*
 * Connects the adapter's three view fields to views found under a root view. Every text change in
 * the service name field goes to changeServiceName, and clicks on the delete icon go to
 * clickDeleteServiceName. The watcher and both views are kept so unbind can detach each listener,
 * and a second unbind throws.
 */
package de.velleren.connected.reminders.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.R;
import de.velleren.connected.utils.ToolbarExtraView;

public class ServicesSearchAdapter_ViewBinding implements Unbinder {
    private ServicesSearchAdapter target;
    private TextWatcher editServiceNameTextWatcher;
    private View imageDeleteServiceNameView;
    private View editServiceNameView;

    public ServicesSearchAdapter_ViewBinding(final ServicesSearchAdapter servicesSearchAdapter, View view) {
        this.target = servicesSearchAdapter;
        // Throws if the id is missing from the layout, and the description names the field and
        // method in that error.
        View view2 = Utils.findRequiredView(view, R.id.editServiceName, "field 'editServiceName' and method 'changeServiceName'");
        servicesSearchAdapter.editServiceName = Utils.castView(view2, R.id.editServiceName, "field 'editServiceName'", EditText.class);
        this.editServiceNameView = view2;
        // Only onTextChanged forwards the change. It fires for every edit, typed or set from code.
        this.editServiceNameTextWatcher = new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                servicesSearchAdapter.changeServiceName();
            }
        };
        ((TextView) view2).addTextChangedListener(this.editServiceNameTextWatcher);
        // The local view variable is reused for the delete button after the text field's setup is
        // done.
        view2 = Utils.findRequiredView(view, R.id.imageDeleteServiceName, "field 'imageDeleteServiceName' and method 'clickDeleteServiceName'");
        servicesSearchAdapter.imageDeleteServiceName = Utils.castView(view2, R.id.imageDeleteServiceName, "field 'imageDeleteServiceName'", ImageButton.class);
        this.imageDeleteServiceNameView = view2;
        // Debouncing drops rapid repeat taps, so the field is not cleared twice for one double
        // tap.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                servicesSearchAdapter.clickDeleteServiceName();
            }
        });
        // confirmView is only looked up here, with no listener attached. Its click listener is set
        // by the activity's binding.
        servicesSearchAdapter.confirmView = Utils.findRequiredViewAsType(view, R.id.toolbarRightIcon, "field 'confirmView'", ToolbarExtraView.class);
    }

    @Override
    public final void unbind() {
        ServicesSearchAdapter servicesSearchAdapter = this.target;
        if (servicesSearchAdapter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target makes any further unbind hit the check above.
        this.target = null;
        servicesSearchAdapter.editServiceName = null;
        servicesSearchAdapter.imageDeleteServiceName = null;
        servicesSearchAdapter.confirmView = null;
        ((TextView) this.editServiceNameView).removeTextChangedListener(this.editServiceNameTextWatcher);
        this.editServiceNameTextWatcher = null;
        this.editServiceNameView = null;
        this.imageDeleteServiceNameView.setOnClickListener(null);
        this.imageDeleteServiceNameView = null;
    }
}
