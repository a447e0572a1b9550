/*
 * Binds this activity's fields and click handlers to views found in the given root view, then
 * undoes it in unbind. The constructor runs the base binding first, then looks up the list, the
 * current-car header and the toolbar icon. The toolbar icon is both the acceptToolbar field and
 * the trigger for acceptSelection, and the add-new-car layout calls addNewCar. unbind may run only
 * once, and it clears this class's references before the base ones.
 */
package de.velleren.connected.garage.upgradecar;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;
import de.velleren.connected.utils.ToolbarExtraView;

public final class UpgradeCarActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UpgradeCarActivity target;

  private View acceptToolbarView;

  private View addNewCarView;

  public UpgradeCarActivity_ViewBinding(final UpgradeCarActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.noDongleCarsRecyclerView = Utils.findRequiredViewAsType(source, R.id.noDongleCarsList, "field 'noDongleCarsRecyclerView'", RecyclerView.class);
    target.currentIdentCarLayout = Utils.findRequiredViewAsType(source, R.id.currentCar, "field 'currentIdentCarLayout'", ConstraintLayout.class);
    // One lookup serves both the field and the click method, so the same view is kept in
    // acceptToolbarView for later detaching.
    View view = Utils.findRequiredView(source, R.id.toolbarRightIcon, "field 'acceptToolbar' and method 'acceptSelection'");
    target.acceptToolbar = Utils.castView(view, R.id.toolbarRightIcon, "field 'acceptToolbar'", ToolbarExtraView.class);
    acceptToolbarView = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first, so a
    // double tap does not start two upgrades.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.acceptSelection();
      }
    });
    view = Utils.findRequiredView(source, R.id.addNewCarLayout, "method 'addNewCar'");
    addNewCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addNewCar();
      }
    });
  }

  @Override
  public void unbind() {
    UpgradeCarActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDongleCarsRecyclerView = null;
    target.currentIdentCarLayout = null;
    target.acceptToolbar = null;

    // Removing the listeners stops clicks from reaching an activity whose fields are now null.
    acceptToolbarView.setOnClickListener(null);
    acceptToolbarView = null;

    addNewCarView.setOnClickListener(null);
    addNewCarView = null;

    super.unbind();
  }
}
