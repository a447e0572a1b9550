/*
 * Connects the PIN entry screen's views to its activity: taps on the continue button reach
 * buttonConnectClick, and every edit of the PIN field reaches editTextTextChanged. The constructor
 * stores both views on the target and also keeps its own references to them. unbind uses those
 * references to detach the listeners after it has cleared the target's fields, and it may run only
 * once.
 */
package de.velleren.connected.setup;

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

public class PinEntryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PinEntryActivity target;

  /**
   * Held apart from target.buttonContinue so that unbind can still clear the click listener after
   * that field has been nulled.
   */
  private View buttonContinueView;

  /**
   * The exact watcher object is kept because removeTextChangedListener only detaches the same
   * instance that was added.
   */
  private TextWatcher editTextPairingPinW;
  private View editTextPairingPinV;

  public PinEntryActivity_ViewBinding(final PinEntryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttonContinue, "field 'buttonContinue' and method 'buttonConnectClick'");
    target.buttonContinue = Utils.castView(view, R.id.buttonContinue, "field 'buttonContinue'", Button.class);
    buttonContinueView = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.buttonConnectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextPairingPin, "field 'editTextPairingPin' and method 'editTextTextChanged'");
    target.editTextPairingPin = Utils.castView(view, R.id.editTextPairingPin, "field 'editTextPairingPin'", EditText.class);
    editTextPairingPinV = view;
    editTextPairingPinW = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence __, int ___, int ____, int _____) {
      }

      @Override
      public void onTextChanged(CharSequence param, int p1, int p2, int p3) {
        // Only this callback forwards anything; param is the field's whole current text, not just
        // the characters that changed.
        target.editTextTextChanged(param);
      }

      @Override
      public void afterTextChanged(Editable __) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextPairingPinW);
  }

  @Override
  public final void unbind() {
    PinEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes a second unbind call throw at the check above.
    this.target = null;

    target.buttonContinue = null;
    target.editTextPairingPin = null;

    buttonContinueView.setOnClickListener(null);
    buttonContinueView = null;
    ((TextView) editTextPairingPinV).removeTextChangedListener(editTextPairingPinW);
    editTextPairingPinW = null;
    editTextPairingPinV = null;

    // The parent's bindings are released after this class's own.
    super.unbind();
  }
}
