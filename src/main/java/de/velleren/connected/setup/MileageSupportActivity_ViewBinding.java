/*
 * Finds the mileage screen's views in the source view, stores them in the MileageSupportActivity's
 * fields and routes continue-button clicks to onButtonContinueClick; unbind() clears each of these
 * and then the base bindings.
 */
package de.velleren.connected.setup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

/**
 * Binds the mileage screen's text, input field and continue button to the activity; unbind()
 * reverses every step.
 */
public class MileageSupportActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bound; unbind() sets it to null, so a second unbind() throws
   * IllegalStateException.
   */
  private MileageSupportActivity target;

  private View buttonContinueView;

  public MileageSupportActivity_ViewBinding(final MileageSupportActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.minimalMileageTextView = Utils.findRequiredViewAsType(source, R.id.minimalMileageTextView, "field 'minimalMileageTextView'", TextView.class);
    target.mileageEditText = Utils.findRequiredViewAsType(source, R.id.mileageEditText, "field 'mileageEditText'", EditText.class);
    // A missing view, or one of the wrong type, fails here with an exception naming the described
    // field instead of causing a later null pointer.
    view = Utils.findRequiredView(source, R.id.buttonContinue, "field 'buttonContinue' and method 'onButtonContinueClick'");
    target.buttonContinue = Utils.castView(view, R.id.buttonContinue, "field 'buttonContinue'", Button.class);
    buttonContinueView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a rapid double tap reaches onButtonContinueClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    MileageSupportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.minimalMileageTextView = null;
    target.mileageEditText = null;
    target.buttonContinue = null;

    // The listener is detached so the button no longer holds the target after unbinding.
    buttonContinueView.setOnClickListener(null);
    buttonContinueView = null;

    // Base bindings are cleared last, after this class's own.
    super.unbind();
  }
}
