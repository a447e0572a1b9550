/*
 * Connects a BaseActivity to the views under a given root view and sends clicks on eleven optional
 * controls to the activity's handler methods. The constructor looks up each id in source and
 * stores the toolbar, the debug menu layout and the two demo buttons on the activity. For each id
 * it finds, it keeps the view in a field of this object and attaches a debouncing click listener
 * that calls a single method on target. unbind reverses this once: it clears the activity's view
 * fields, detaches every listener it attached and forgets target, and a second call throws.
 */
package de.velleren.connected;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaseActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the binding has already been
   * released.
   */
  private BaseActivity target;

  /**
   * Each view field below holds a view only when its id was found in source, so unbind detaches
   * exactly the listeners this object attached.
   */
  private View viewDiaxDemo;

  private View viewDiaxDemoSpeed;

  private View viewMenuDashboard;

  private View viewMenuMyCar;

  private View viewMenuMyTrips;

  private View viewMenuMore;

  private View viewScalpel;

  private View viewDash;

  private View viewLogs;

  private View viewShowMenu;

  private View viewBackupPrefs;

  /**
   * source is the root searched for every id, and target receives both the view fields and the
   * click callbacks.
   */
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookups leave the field null when the layout has no such id, so layouts without a
    // toolbar or debug menu still bind.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutDebugMenu = Utils.findOptionalViewAsType(source, R.id.layoutDebugMenu, "field 'layoutDebugMenu'", LinearLayout.class);
    // The button is stored on target whether or not it was found; only the listener and the kept
    // reference depend on the null check.
    view = source.findViewById(R.id.diax_demo);
    target.btnDiaxDemo = Utils.castView(view, R.id.diax_demo, "field 'btnDiaxDemo'", Button.class);
    if (view != null) {
      viewDiaxDemo = view;
      // Repeated rapid clicks are debounced before doClick runs, so clickDiax is not fired several
      // times by one burst of taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void doClick(View v) {
          target.clickDiax();
        }
      });
    }
    view = source.findViewById(R.id.diax_demo_speed);
    target.btnDiaxDemoSpeed = Utils.castView(view, R.id.diax_demo_speed, "field 'btnDiaxDemoSpeed'", Button.class);
    if (view != null) {
      viewDiaxDemoSpeed = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void doClick(View v) {
          target.clickDiaxDemoSpeed();
        }
      });
    }
    // Unlike the demo buttons, the menu image views get no field on target; only their click
    // handler is wired.
    view = source.findViewById(R.id.menuDashboardImageView);
    if (view != null) {
      viewMenuDashboard = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void doClick(View v) {
          target.menuDashboardClick();
        }
      });
    }
    view = source.findViewById(R.id.menuMyCarImageView);
    if (view != null) {
      viewMenuMyCar = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void doClick(View v) {
          target.menuMyCarClick();
        }
      });
    }
    view = source.findViewById(R.id.menuMyTripsImageView);
    if (view != null) {
      viewMenuMyTrips = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void doClick(View v) {
          target.menuMyTripsClick();
        }
      });
    }
    view = source.findViewById(R.id.menuMoreImageView);
    if (view != null) {
      viewMenuMore = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void doClick(View v) {
          target.menuMoreClick();
        }
      });
    }
    // The scalpel, dash, logs, show-menu and backup controls follow the same pattern: skipped
    // silently when absent, otherwise one handler each.
    view = source.findViewById(R.id.scalpel_button);
    if (view != null) {
      viewScalpel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void doClick(View v) {
          target.scalpel();
        }
      });
    }
    view = source.findViewById(R.id.dash_button);
    if (view != null) {
      viewDash = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void doClick(View v) {
          target.click_dash();
        }
      });
    }
    view = source.findViewById(R.id.logs_button);
    if (view != null) {
      viewLogs = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void doClick(View v) {
          target.clickLogs();
        }
      });
    }
    view = source.findViewById(R.id.show_menu);
    if (view != null) {
      viewShowMenu = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void doClick(View v) {
          target.clickShowMenu();
        }
      });
    }
    view = source.findViewById(R.id.backup_prefs);
    if (view != null) {
      viewBackupPrefs = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void doClick(View v) {
          target.clickBackupPrefs();
        }
      });
    }
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes any later unbind call fail at
    // the check below.
    BaseActivity target = this.target;
    // A double unbind is reported as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to views of the released layout.
    target.toolbar = null;
    target.layoutDebugMenu = null;
    target.btnDiaxDemo = null;
    target.btnDiaxDemoSpeed = null;

    // Removing the listener breaks the path from the view back to target through the anonymous
    // listener; views that were never found are skipped.
    if (viewDiaxDemo != null) {
      viewDiaxDemo.setOnClickListener(null);
      viewDiaxDemo = null;
    }
    if (viewDiaxDemoSpeed != null) {
      viewDiaxDemoSpeed.setOnClickListener(null);
      viewDiaxDemoSpeed = null;
    }
    if (viewMenuDashboard != null) {
      viewMenuDashboard.setOnClickListener(null);
      viewMenuDashboard = null;
    }
    if (viewMenuMyCar != null) {
      viewMenuMyCar.setOnClickListener(null);
      viewMenuMyCar = null;
    }
    if (viewMenuMyTrips != null) {
      viewMenuMyTrips.setOnClickListener(null);
      viewMenuMyTrips = null;
    }
    if (viewMenuMore != null) {
      viewMenuMore.setOnClickListener(null);
      viewMenuMore = null;
    }
    if (viewScalpel != null) {
      viewScalpel.setOnClickListener(null);
      viewScalpel = null;
    }
    if (viewDash != null) {
      viewDash.setOnClickListener(null);
      viewDash = null;
    }
    if (viewLogs != null) {
      viewLogs.setOnClickListener(null);
      viewLogs = null;
    }
    if (viewShowMenu != null) {
      viewShowMenu.setOnClickListener(null);
      viewShowMenu = null;
    }
    if (viewBackupPrefs != null) {
      viewBackupPrefs.setOnClickListener(null);
      viewBackupPrefs = null;
    }
  }
}
