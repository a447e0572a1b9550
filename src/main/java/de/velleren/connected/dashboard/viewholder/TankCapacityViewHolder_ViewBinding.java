/*
 * Connects TankCapacityViewHolder's capacity field, confirm button and close view to the holder,
 * and undoes it in unbind. One lookup of the edit text gives it two hooks: a focus listener, and a
 * TextWatcher whose onTextChanged alone passes the new text on. The confirm button and close view
 * pass debounced clicks to their handlers. The views and the watcher are kept in fields so unbind
 * can detach exactly those listeners, and because target is nulled first, a second unbind throws.
 */
package de.velleren.connected.dashboard.viewholder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class TankCapacityViewHolder_ViewBinding implements Unbinder {
    private TankCapacityViewHolder target;
    private View editTextView;
    /**
     * The watcher instance is kept because removeTextChangedListener needs the same object that
     * was added.
     */
    private TextWatcher editTextWatcher;
    private View confirmView;
    private View closeView;

    public TankCapacityViewHolder_ViewBinding(final TankCapacityViewHolder target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.dashboardTankCapacityEditText, "field 'tankCapacity', method 'tankCapacityFocusChanged', and method 'textChanged'");
        target.tankCapacity = Utils.castView(view, R.id.dashboardTankCapacityEditText, "field 'tankCapacity'", EditText.class);
        this.editTextView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focusView, boolean z) {
                // castParam checks that the focused view is an EditText before it is passed to
                // tankCapacityFocusChanged, and uses the listener and method names in its error
                // message.
                target.tankCapacityFocusChanged((EditText) Utils.castParam(focusView, "onFocusChange", 0, "tankCapacityFocusChanged", 0, EditText.class), z);
            }
        });
        this.editTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Called during each change, so textChanged receives the complete new text; the
                // before and after callbacks do nothing.
                target.textChanged(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                
            }
        };
        ((TextView) view).addTextChangedListener(this.editTextWatcher);
        view = Utils.findRequiredView(source, R.id.dashboardTankCapacityButton, "field 'tankCapacityConfirm' and method 'enterNewTankCapacityClick'");
        target.tankCapacityConfirm = Utils.castView(view, R.id.dashboardTankCapacityButton, "field 'tankCapacityConfirm'", Button.class);
        this.confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.enterNewTankCapacityClick();
            }
        });
        // The close view has no holder field and is bound only for its click handler.
        view = Utils.findRequiredView(source, R.id.dashboardTankCapacityClose, "method 'closeTankCapacityClick'");
        this.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.closeTankCapacityClick();
            }
        });
    }

    @Override
    public final void unbind() {
        TankCapacityViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tankCapacity = null;
        target.tankCapacityConfirm = null;
        // Listeners are detached before the references are dropped, because each anonymous
        // listener captures target.
        this.editTextView.setOnFocusChangeListener(null);
        ((TextView) this.editTextView).removeTextChangedListener(this.editTextWatcher);
        this.editTextWatcher = null;
        this.editTextView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
    }
}
