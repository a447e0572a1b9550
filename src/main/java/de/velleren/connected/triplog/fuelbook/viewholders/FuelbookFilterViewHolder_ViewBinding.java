/*
 * Butter Knife binding for the filter header. It looks up the spinner, the two labels and the
 * toolbar, forwards spinner selections to onItemSelected and clicks on the "all" label to
 * filterAllClick, and detaches both listeners on unbind. The spinner and "all" views are kept in
 * fields so unbind can reach them after the holder's own fields are cleared.
 */
package de.velleren.connected.triplog.fuelbook.viewholders;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.R;
import de.velleren.connected.custom.view.SelfSelectableSpinner;

public class FuelbookFilterViewHolder_ViewBinding implements Unbinder {
  private FuelbookFilterViewHolder target;

  private View filterSpinnerView;

  private View filterAllView;

  public FuelbookFilterViewHolder_ViewBinding(final FuelbookFilterViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.filterSpinner, "field 'mFilterSpinner' and method 'onItemSelected'");
    target.mFilterSpinner = Utils.castView(view, R.id.filterSpinner, "field 'mFilterSpinner'", SelfSelectableSpinner.class);
    // Kept so unbind can remove the selection listener after target.mFilterSpinner has been
    // nulled.
    filterSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemSelected(p0, p1, p2, p3);
      }

      // An empty selection produces no filter event.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.filterAllTextView, "field 'filterAllTextView' and method 'filterAllClick'");
    target.filterAllTextView = Utils.castView(view, R.id.filterAllTextView, "field 'filterAllTextView'", TextView.class);
    filterAllView = view;
    // Butter Knife's debouncing listener ignores further clicks that arrive before the current one
    // has been handled, so a fast double tap emits null only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.filterAllClick(p0);
      }
    });
    target.filterGasTextView = Utils.findRequiredViewAsType(source, R.id.filterGasTextView, "field 'filterGasTextView'", TextView.class);
    target.mFilterToolbar = Utils.findRequiredViewAsType(source, R.id.filterToolbar, "field 'mFilterToolbar'", Toolbar.class);
  }

  @Override
  public final void unbind() {
    FuelbookFilterViewHolder target = this.target;
    // A second unbind call throws here, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterSpinner = null;
    target.filterAllTextView = null;
    target.filterGasTextView = null;
    target.mFilterToolbar = null;

    ((AdapterView<?>) filterSpinnerView).setOnItemSelectedListener(null);
    filterSpinnerView = null;
    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the holder.
    filterAllView.setOnClickListener(null);
    filterAllView = null;
  }
}
