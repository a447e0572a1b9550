/*
 * Connects a trip-note activity to its layout by looking up the note edit field and two toolbar
 * views in the given root view. It then routes taps on those toolbar views to the activity's
 * delete and confirm handlers. The base binding is set up first and torn down last, and `unbind`
 * reverses every assignment so the activity no longer references the views.
 */
package de.velleren.connected.triplog;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;
import de.velleren.connected.utils.ToolbarExtraView;

public final class TripEditNoteActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TripEditNoteActivity target;
    /**
     * Kept only so `unbind` can detach the click listeners. The confirm view is not stored on the
     * activity itself.
     */
    private View toolbarDeleteView;
    private View toolbarOkView;

    public TripEditNoteActivity_ViewBinding(TripEditNoteActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredView-style lookups fail at bind time if the id is absent from the inflated
        // layout, rather than leaving a null field.
        target.noteEditView = Utils.findRequiredViewAsType(source, R.id.triplogNoteEdit, "field 'noteEditView'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.toolbarDelete, "field 'toolbarDelete' and method 'toolbarDeleteClick'");
        target.toolbarDelete = Utils.castView(view, R.id.toolbarDelete, "field 'toolbarDelete'", ToolbarExtraView.class);
        this.toolbarDeleteView = view;
        // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap on delete or
        // confirm runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.toolbarDeleteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbarRightIcon, "method 'toolbarOkClick'");
        this.toolbarOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.toolbarOkClick();
            }
        });
    }

    @Override
    public final void unbind() {
        TripEditNoteActivity target = this.target;
        // A second `unbind` finds `target` already null and throws, so bindings can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.noteEditView = null;
        target.toolbarDelete = null;
        // Listeners are removed before the view references are dropped so the views stop holding
        // the activity through the anonymous listeners.
        this.toolbarDeleteView.setOnClickListener(null);
        this.toolbarDeleteView = null;
        this.toolbarOkView.setOnClickListener(null);
        this.toolbarOkView = null;
        super.unbind();
    }
}
