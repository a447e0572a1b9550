/*
 * Connects VehicleHealthActivity's view fields and its floating button click to the inflated
 * layout, and undoes all of it in unbind. The constructor looks up each required view by id and
 * fails if one is missing. unbind clears the fields and the listener, and a second unbind throws.
 */
package de.velleren.connected.mycar.overview;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public final class VehicleHealthActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VehicleHealthActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View addView;

  public VehicleHealthActivity_ViewBinding(final VehicleHealthActivity target, View source) {
    super(target, source);

    this.target = target;

    target.menuMyCarImageView = Utils.findRequiredViewAsType(source, R.id.menuMyCarImageView, "field 'menuMyCarImageView'", ImageView.class);
    target.myCarRecyclerview = Utils.findRequiredViewAsType(source, R.id.myCarRecyclerView, "field 'myCarRecyclerview'", RecyclerView.class);
    target.addServiceView = Utils.findRequiredViewAsType(source, R.id.carHealthAddService, "field 'addServiceView'", Button.class);
    View view;
    view = Utils.findRequiredView(source, R.id.carHealthAdd, "field 'carHealthAddView' and method 'floatingButtonClicked'");
    target.carHealthAddView = Utils.castView(view, R.id.carHealthAdd, "field 'carHealthAddView'", ImageView.class);
    this.addView = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap does not open the
    // reminder editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.floatingButtonClicked();
      }
    });
    target.pullToSync = Utils.findRequiredViewAsType(source, R.id.pullToSync, "field 'pullToSync'", SwipeRefreshLayout.class);
  }

  @Override
  public final void unbind() {
    VehicleHealthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuMyCarImageView = null;
    target.myCarRecyclerview = null;
    target.addServiceView = null;
    target.carHealthAddView = null;
    target.pullToSync = null;

    this.addView.setOnClickListener(null);
    this.addView = null;

    // The superclass bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
