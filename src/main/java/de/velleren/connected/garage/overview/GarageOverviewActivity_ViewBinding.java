/*
 * Connects GarageOverviewActivity's bound fields and click handlers to views under the given
 * layout root, after the superclass has bound the BaseActivity parts. The constructor looks up
 * each view by id and fails if one is missing or has the wrong type. It keeps references to the
 * two clickable views so that unbind can detach their listeners. unbind clears the activity fields
 * and listeners, then lets the superclass clear its own.
 */
package de.velleren.connected.garage.overview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public final class GarageOverviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GarageOverviewActivity target;

  private View switchCarView;

  private View addCarView;

  public GarageOverviewActivity_ViewBinding(final GarageOverviewActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.garageCarsRecycler = Utils.findRequiredViewAsType(source, R.id.garageCarsRecycler, "field 'garageCarsRecycler'", RecyclerView.class);
    target.garageNoCarsRoot = Utils.findRequiredViewAsType(source, R.id.garageNoCarsRoot, "field 'garageNoCarsRoot'", LinearLayout.class);
    // The toolbar icon is both a field and a click target, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.toolbarRightIcon, "field 'switchCarIcon' and method 'switchCar'");
    target.switchCarIcon = Utils.castView(view, R.id.toolbarRightIcon, "field 'switchCarIcon'", ImageView.class);
    switchCarView = view;
    // The debouncing listener lets a rapid double tap reach switchCar only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.garageAddCar, "method 'addCarClick'");
    addCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCarClick();
      }
    });
  }

  @Override
  public void unbind() {
    GarageOverviewActivity target = this.target;
    // target is nulled on the first unbind, so a second call lands here and throws rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.garageCarsRecycler = null;
    target.garageNoCarsRoot = null;
    target.switchCarIcon = null;

    // Listeners are detached before the view references are dropped; the anonymous listeners
    // capture the activity, and removing them breaks that link.
    switchCarView.setOnClickListener(null);
    switchCarView = null;
    addCarView.setOnClickListener(null);
    addCarView = null;

    super.unbind();
  }
}
