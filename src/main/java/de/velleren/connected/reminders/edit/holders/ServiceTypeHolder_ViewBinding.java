/*
 * Binds a selected service type row. It fills imageIcon and textName and routes clicks on the
 * delete icon to clickDelete through a debouncing listener. The delete icon has no holder field,
 * so its view is kept in deleteView for unbind. unbind throws on a second call, nulls both fields
 * and removes the click listener.
 */
package de.velleren.connected.reminders.edit.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class ServiceTypeHolder_ViewBinding implements Unbinder {
    private ServiceTypeHolder holder;
    private View deleteView;

    public ServiceTypeHolder_ViewBinding(final ServiceTypeHolder target, View source) {
        this.holder = target;
        target.imageIcon = (ImageView)Utils.findRequiredViewAsType(source, R.id.imageIcon, "field 'imageIcon'", ImageView.class);
        target.textName = (TextView)Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
        // Fails with an exception citing clickDelete if the layout lacks imageDelete.
        View view = Utils.findRequiredView(source, R.id.imageDelete, "method 'clickDelete'");
        this.deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.clickDelete();
            }
        });
    }

    @Override
    public final void unbind() {
        ServiceTypeHolder target = this.holder;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            target.imageIcon = null;
            target.textName = null;
            this.deleteView.setOnClickListener(null);
            this.deleteView = null;
        }
    }
}
