/*
 * Routes clicks on the search button to the holder's workshopsSearchClick and detaches them on
 * unbind. DebouncingOnClickListener drops rapid repeat clicks. The button is kept in
 * searchButtonView so unbind can remove the listener, and a second unbind throws.
 */
package de.velleren.connected.mycar.error.holders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class WorkshopSearchHolder_ViewBinding implements Unbinder {
  private WorkshopSearchHolder target;

  private View searchButtonView;

  public WorkshopSearchHolder_ViewBinding(final WorkshopSearchHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.workshopsSearchButton, "method 'workshopsSearchClick'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.workshopsSearchClick(clicked);
      }
    });
  }

  @Override
  public final void unbind() {
    WorkshopSearchHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the button's hold on the callback, which captures the holder.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
