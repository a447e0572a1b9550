/*
 * Connects the views of ManualVinEntryActivity to its fields and handlers. It finds the VIN field
 * and continue button by id, assigns them, and attaches a text watcher that calls editTextChanged
 * and a debounced click listener that calls onButtonContinueClick. unbind undoes all of this and
 * may run only once.
 */
package de.velleren.connected.setup.manual_vin;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class ManualVinEntryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ManualVinEntryActivity target;
    private View etVinView;
    private TextWatcher vinWatcher;
    private View buttonContinueView;

    public ManualVinEntryActivity_ViewBinding(final ManualVinEntryActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredView fails if the id is absent from the layout; the string names the field
        // and method for that error.
        View view = Utils.findRequiredView(source, R.id.editTextVinEntry, "field 'etVin' and method 'editTextChanged'");
        target.etVin = Utils.castView(view, R.id.editTextVinEntry, "field 'etVin'", EditText.class);
        this.etVinView = view;
        // Only onTextChanged forwards to the activity, so editTextChanged sees the full text after
        // each edit.
        this.vinWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.editTextChanged(s);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(this.vinWatcher);
        view = Utils.findRequiredView(source, R.id.buttonContinue, "field 'buttonContinue' and method 'onButtonContinueClick'");
        target.buttonContinue = Utils.castView(view, R.id.buttonContinue, "field 'buttonContinue'", Button.class);
        this.buttonContinueView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach
        // onButtonContinueClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onButtonContinueClick(v);
            }
        });
    }

    @Override
    public final void unbind() {
        ManualVinEntryActivity target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.etVin = null;
        target.buttonContinue = null;
        ((TextView) this.etVinView).removeTextChangedListener(this.vinWatcher);
        this.vinWatcher = null;
        this.etVinView = null;
        this.buttonContinueView.setOnClickListener(null);
        this.buttonContinueView = null;
        super.unbind();
    }
}
