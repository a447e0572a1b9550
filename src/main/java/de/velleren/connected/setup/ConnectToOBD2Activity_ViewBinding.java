/*
 * Binds ConnectToOBD2Activity to its inflated view tree. The constructor finds the find-dongle
 * text view and the proceed button in source and stores the text view in the activity's field. It
 * then attaches debouncing click listeners that call findDongleClick and proceedButtonClick.
 * unbind undoes all of this and then calls the base binding's unbind, so the same object can be
 * unbound only once.
 */
package de.velleren.connected.setup;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class ConnectToOBD2Activity_ViewBinding extends BaseActivity_ViewBinding {
  private ConnectToOBD2Activity target;

  private View findDongleView;

  private View proceedButtonView;

  public ConnectToOBD2Activity_ViewBinding(final ConnectToOBD2Activity target, View source) {
    // The superclass binds BaseActivity's views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string is only
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.connectFindDongle, "field 'connectFindDongle' and method 'findDongleClick'");
    target.connectFindDongle = Utils.castView(view, R.id.connectFindDongle, "field 'connectFindDongle'", TextView.class);
    // Keeps each clicked view so unbind can remove its listener after the activity field is
    // cleared.
    findDongleView = view;
    // A debouncing listener ignores rapid repeated taps, so a double tap does not start the next
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.findDongleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.connectProceedButton, "method 'proceedButtonClick'");
    proceedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.proceedButtonClick();
      }
    });
  }

  @Override
  public final void unbind() {
    ConnectToOBD2Activity target = this.target;
    // A second unbind finds target already null and throws, instead of touching listeners that are
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectFindDongle = null;

    findDongleView.setOnClickListener(null);
    findDongleView = null;
    proceedButtonView.setOnClickListener(null);
    proceedButtonView = null;

    // The base unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
