/*
 * Connects TriplogOverviewViewHolder to its layout. The constructor looks up each required view by
 * id, stores it in the holder's fields, and installs listeners that forward arrow and scope button
 * clicks and time chooser touches to the holder's handler methods. unbind undoes this once by
 * nulling the holder's fields, removing the listeners and dropping its own references; a second
 * call throws IllegalStateException. The clickable and touchable views are kept in fields only so
 * unbind can detach their listeners.
 */
package de.velleren.connected.dashboard.viewholder;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.DateSelectorFrameLayout;
import de.velleren.connected.dashboard.SideBoxesLinearLayout;
import de.velleren.connected.dashboard.charts.BoundedCirclePageIndicator;

public final class TriplogOverviewViewHolder_ViewBinding implements Unbinder {
  private TriplogOverviewViewHolder target;

  private View leftArrowView;
  private View rightArrowView;
  private View yearlyScopeView;

  private View monthlyScopeView;

  private View timeChooserView;
  /**
   * Lint's warning about a touch listener without performClick is suppressed because the time
   * chooser's touches are handled entirely by swipeMotionOnTouch.
   */
  @SuppressLint("ClickableViewAccessibility")
  public TriplogOverviewViewHolder_ViewBinding(final TriplogOverviewViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name in the message when the id is absent from the
    // layout or the view has another type, so a layout mismatch fails at construction.
    target.tripOverviewSelectionRoot = Utils.findRequiredViewAsType(source, R.id.tripOverviewSelectionRoot, "field 'tripOverviewSelectionRoot'", DateSelectorFrameLayout.class);
    target.triplogOverviewSummaries = Utils.findRequiredViewAsType(source, R.id.triplogOverviewSummaries, "field 'triplogOverviewSummaries'", ViewPager.class);
    target.costsSectionTitle = Utils.findRequiredViewAsType(source, R.id.triplogOverviewCostsTitle, "field 'costsSectionTitle'", TextView.class);
    target.triplogOverviewDriveInfo = Utils.findRequiredViewAsType(source, R.id.triplogOverviewDriveInfo, "field 'triplogOverviewDriveInfo'", SideBoxesLinearLayout.class);
    target.triplogOverviewSpeed = Utils.findRequiredViewAsType(source, R.id.triplogOverviewSpeed, "field 'triplogOverviewSpeed'", SideBoxesLinearLayout.class);
    target.consumptionSectionTitle = Utils.findRequiredViewAsType(source, R.id.triplogOverviewConsumptionTitle, "field 'consumptionSectionTitle'", TextView.class);
    target.triplogOverviewConsumption = Utils.findRequiredViewAsType(source, R.id.triplogOverviewConsumption, "field 'triplogOverviewConsumption'", SideBoxesLinearLayout.class);
    target.triplogOverviewCost = Utils.findRequiredViewAsType(source, R.id.triplogOverviewCost, "field 'triplogOverviewCost'", SideBoxesLinearLayout.class);
    target.mCirclePageIndicator = Utils.findRequiredViewAsType(source, R.id.triplogOverviewPageIndicators, "field 'mCirclePageIndicator'", BoundedCirclePageIndicator.class);
    // Arrow and scope views are only found, not typed, because they are used just to attach click
    // listeners.
    view = Utils.findRequiredView(source, R.id.leftArrow, "method 'onPreviousClick'");
    leftArrowView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until the current one has been
    // dispatched, so a fast double tap moves only one step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onPreviousClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rightArrow, "method 'onNextClick'");
    rightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.yearlyScope, "method 'yearlyScopeClicked'");
    yearlyScopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.yearlyScopeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.monthlyScope, "method 'monthlyScopeClicked'");
    monthlyScopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.monthlyScopeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.timeChooser, "method 'swipeMotionOnTouch'");
    timeChooserView = view;
    // Touches are not debounced; the holder's return value, which is true in every case, is passed
    // on so the view keeps receiving the gesture.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.swipeMotionOnTouch(p1);
      }
    });
  }

  @Override
  public final void unbind() {
    TriplogOverviewViewHolder target = this.target;
    // The null check turns a second unbind into an explicit IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any later unbind hit the guard above.
    this.target = null;

    target.tripOverviewSelectionRoot = null;
    target.triplogOverviewSummaries = null;
    target.costsSectionTitle = null;
    target.triplogOverviewDriveInfo = null;
    target.triplogOverviewSpeed = null;
    target.consumptionSectionTitle = null;
    target.triplogOverviewConsumption = null;
    target.triplogOverviewCost = null;
    target.mCirclePageIndicator = null;

    // Removing listeners lets the views stop referencing the holder through the anonymous listener
    // classes.
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;
    yearlyScopeView.setOnClickListener(null);
    yearlyScopeView = null;
    monthlyScopeView.setOnClickListener(null);
    monthlyScopeView = null;
    timeChooserView.setOnTouchListener(null);
    timeChooserView = null;
  }
}
