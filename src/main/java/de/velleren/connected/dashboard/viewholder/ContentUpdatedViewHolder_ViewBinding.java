/*
 * Finds the dismiss view in the notice layout and routes its clicks to the holder's dismissClick;
 * unbind removes that listener and drops both references.
 */
package de.velleren.connected.dashboard.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public final class ContentUpdatedViewHolder_ViewBinding implements Unbinder {
  private ContentUpdatedViewHolder target;

  private View dismissView;

  public ContentUpdatedViewHolder_ViewBinding(final ContentUpdatedViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dashboardContentUpdateDismiss, "method 'dismissClick'");
    dismissView = view;
    // DebouncingOnClickListener drops clicks that follow too closely on one it has just passed on,
    // so a quick double tap dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.dismissClick(clicked);
      }
    });
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
