/*
 * Links CheckTerms to its layout: it finds each required view by ID, casts it, and stores it in
 * the matching field, and it wires the terms checkbox so that termsChanged runs on every check
 * change. unbind reverses this, clearing the fields and the listener, and it may run only once.
 */
package de.velleren.connected.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class CheckTerms_ViewBinding implements Unbinder {
  private CheckTerms target;

  /**
   * The checkbox view is kept here so unbind can detach the listener even after the target's field
   * has been set to null.
   */
  private View termsCheckBoxView;

  public CheckTerms_ViewBinding(final CheckTerms target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once when the ID is not in the source layout, so a layout without
    // these views cannot be bound.
    view = Utils.findRequiredView(source, R.id.termsCheckBox, "field 'termsCheckBox' and method 'termsChanged'");
    target.termsCheckBox = Utils.castView(view, R.id.termsCheckBox, "field 'termsCheckBox'", CheckBox.class);
    termsCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Both arguments are ignored; termsChanged runs whether the box was ticked or unticked.
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.termsChanged();
      }
    });
    target.newsletterCheckBox = Utils.findRequiredViewAsType(source, R.id.newsletterCheckBox, "field 'newsletterCheckBox'", CheckBox.class);
    target.termsCheckBoxTextView = Utils.findRequiredViewAsType(source, R.id.termsCheckBoxTextView, "field 'termsCheckBoxTextView'", TextView.class);
    target.termsErrorTextView = Utils.findRequiredViewAsType(source, R.id.termsErrorTextView, "field 'termsErrorTextView'", TextView.class);
  }

  @Override
  public final void unbind() {
    CheckTerms target = this.target;
    // A second call throws instead of passing silently, because target is set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.termsCheckBox = null;
    target.newsletterCheckBox = null;
    target.termsCheckBoxTextView = null;
    target.termsErrorTextView = null;

    ((CompoundButton) termsCheckBoxView).setOnCheckedChangeListener(null);
    termsCheckBoxView = null;
  }
}
