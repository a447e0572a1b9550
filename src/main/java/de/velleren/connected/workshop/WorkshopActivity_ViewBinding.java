/*
 * Binds WorkshopActivity's WebView and workshop menu icon to views found in the given source,
 * after the base binding has bound the superclass views, and clears them on unbind.
 */
package de.velleren.connected.workshop;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public final class WorkshopActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WorkshopActivity target;

    public WorkshopActivity_ViewBinding(WorkshopActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is
        // not of the given class.
        target.workshopWebView = Utils.findRequiredViewAsType(source, R.id.workshopWebView, "field 'workshopWebView'", WebView.class);
        target.menuWorkshopImageView = Utils.findRequiredViewAsType(source, R.id.menuWorkshopImageView, "field 'menuWorkshopImageView'", ImageView.class);
    }

    @Override
    public final void unbind() {
        WorkshopActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of nulling fields again.
        this.target = null;
        target.workshopWebView = null;
        target.menuWorkshopImageView = null;
        super.unbind();
    }
}
