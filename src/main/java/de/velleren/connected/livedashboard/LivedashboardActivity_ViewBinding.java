/*
 * Connects the views of the live dashboard layout to a LivedashboardActivity and sends view events
 * back to it. The constructor runs after the base binding and looks up each required view by id,
 * storing it in the activity. It attaches a page-change listener and a debounced click listener,
 * whose callbacks call the activity. It also keeps the listened views and the listener, so that
 * unbind can detach them before the activity's fields are cleared. unbind may run only once per
 * binding.
 */
package de.velleren.connected.livedashboard;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;
import de.velleren.connected.utils.ToolbarExtraTextView;

public final class LivedashboardActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LivedashboardActivity target;
    private View liveDashboardViewPagerView;
    private ViewPager.OnPageChangeListener liveDashboardViewPagerListener;
    private View toolbarRightIconView;

    public LivedashboardActivity_ViewBinding(final LivedashboardActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredView throws if the id is absent from the layout. The description string
        // names the field and method for that error message.
        View view = Utils.findRequiredView(source, R.id.liveDashboardViewPager, "field 'liveDashboardViewPager' and method 'onPageScrollStateChanged'");
        target.liveDashboardViewPager = Utils.castView(view, R.id.liveDashboardViewPager, "field 'liveDashboardViewPager'", ViewPager.class);
        this.liveDashboardViewPagerView = view;
        // Only scroll-state changes reach the activity. Page selection and scroll offsets are
        // ignored.
        this.liveDashboardViewPagerListener = new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
                target.onPageScrollStateChanged(state);
            }
        };
        ((ViewPager) view).addOnPageChangeListener(this.liveDashboardViewPagerListener);
        // The toolbar's right icon, looked up by the toolbarRightIcon id, backs the stop-trip
        // field and its click handler.
        View view2 = Utils.findRequiredView(source, R.id.toolbarRightIcon, "field 'toolbarStopTrip' and method 'stopTrip'");
        target.toolbarStopTrip = Utils.castView(view2, R.id.toolbarRightIcon, "field 'toolbarStopTrip'", ToolbarExtraTextView.class);
        this.toolbarRightIconView = view2;
        // DebouncingOnClickListener suppresses a click that arrives before the previous one has
        // been processed, so rapid taps call stopTrip once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.stopTrip(view);
            }
        });
        target.liveDashboardPageIndicator = Utils.findRequiredViewAsType(source, R.id.liveDashboardPageIndicator, "field 'liveDashboardPageIndicator'", CirclePageIndicator.class);
        target.toolbarTripState = Utils.findRequiredViewAsType(source, R.id.toolbarCenterIcon, "field 'toolbarTripState'", ToolbarExtraTextView.class);
        target.blinkingView = Utils.findRequiredView(source, R.id.liveDashboardBlinkingIcon, "field 'blinkingView'");
    }

    @Override
    public final void unbind() {
        LivedashboardActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.liveDashboardViewPager = null;
        target.toolbarStopTrip = null;
        target.liveDashboardPageIndicator = null;
        target.toolbarTripState = null;
        target.blinkingView = null;
        ((ViewPager) this.liveDashboardViewPagerView).removeOnPageChangeListener(this.liveDashboardViewPagerListener);
        this.liveDashboardViewPagerListener = null;
        this.liveDashboardViewPagerView = null;
        this.toolbarRightIconView.setOnClickListener(null);
        this.toolbarRightIconView = null;
        // The base binding is released last, after this class's own views and listeners.
        super.unbind();
    }
}
