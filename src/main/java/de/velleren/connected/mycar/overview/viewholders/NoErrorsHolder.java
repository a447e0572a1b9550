/*
 * Renders the status-list row that reports how many days have passed without an error and, when
 * the element is expanded, a month calendar of health checks below it. bind casts the
 * StatusElement to NoErrorsElement and writes a styled count title. It then either shows the
 * calendar grid with its month header or hides both, depending on the element's checked flag. The
 * month moves by the arrow images or by a horizontal fling. Each of those paths shifts the
 * adapter's calendar by one month, recomputes it, then refreshes both arrows and the month title.
 * Expansion changes are not applied here directly but sent out through the element's generalEvent
 * stream.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;
import de.velleren.connected.mycar.overview.commands.CalendarChangeActivityCommand;
import de.velleren.connected.mycar.overview.commands.ItemChangedActivityCommand;
import de.velleren.connected.mycar.overview.customview.CalendarAdapter;
import de.velleren.connected.mycar.overview.elements.NoErrorsElement;
import de.velleren.connected.mycar.overview.elements.StatusElement;
import de.velleren.connected.utils.support.WrappedStaggeredGridLayoutManager;

/**
 * Holds the views bound by id in the constructor, plus the identity of the health-check data the
 * calendar adapter was last built from.
 */
public class NoErrorsHolder extends BaseViewHolder {
    @BindView(R.id.carHealthNoErrorsTitle) TextView noErrorsTitle;

    @BindView(R.id.carHeathCalendarGrid) RecyclerView calendarGrid;
    @BindView(R.id.carHealthNoErrorsTitleWrapper) FrameLayout mCarHealthNoErrorsTitleWrapper;
    @BindView(R.id.carHealthLeftArrow) ImageView mCarHealthLeftArrow;
    @BindView(R.id.carHealthCalendarMonth) TextView mCarHealthCalendarMonth;
    @BindView(R.id.carHealthRightArrow) ImageView mCarHealthRightArrow;
    @BindView(R.id.carHealthOverviewHeader) ViewGroup carHealthOverviewHeader;
    @BindView(R.id.carHealthNoErrorsRoot) LinearLayout noErrorsRoot;

    /**
     * Compared by reference with !=, so only a different healthChecks object, not changed contents
     * inside the same object, causes a new CalendarAdapter.
     */
    private Object boundHealthChecks;

    public NoErrorsHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Expects a NoErrorsElement; any other StatusElement subtype fails the cast with a
     * ClassCastException.
     */
    @Override public final void bind(final StatusElement statusElement, final int position) {
        final NoErrorsElement noErrorsElement = (NoErrorsElement) statusElement;
        // Tapping the title flips checked (calendar shown), then emits a command carrying the inverse of
        // the new state, then asks for this position to be rebound so the branch below runs again.
        mCarHealthNoErrorsTitleWrapper.setOnClickListener((view) -> {
            noErrorsElement.checked = !noErrorsElement.checked;
            noErrorsElement.generalEvent.onNext(new CalendarChangeActivityCommand(!noErrorsElement.checked));
            noErrorsElement.generalEvent.onNext(new ItemChangedActivityCommand(position));
        });

        final Context context = itemView.getContext();

        // The plural string is used only for more than one day, so both 0 and 1 take the singular
        // text.
        final String dayString = noErrorsElement.daysWithoutError > 1 ? context.getResources().getString(R.string.car_health_days_without_error) : context.getResources()
                .getString(R.string.car_health_day_without_error);
        final int dayIdLength = dayString.length();
        final SpannableString spanned = new SpannableString(noErrorsElement.daysWithoutError + " " + dayString);
        // Both spans cover everything before the day text. For 12 days and a 20-character string,
        // spanned is "12 " plus the text, 23 characters long, so the bold and color spans cover
        // 0..3: the number and its space.
        spanned.setSpan(new StyleSpan(Typeface.BOLD), 0, spanned.length() - dayIdLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanned.setSpan(new ForegroundColorSpan(0xFF333333), 0, spanned.length() - dayIdLength,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        noErrorsTitle.setText(spanned);

        // The layout manager is set only once per holder, so rebinding a recycled view keeps the
        // same 7-column vertical grid instead of replacing it.
        if (calendarGrid.getLayoutManager() == null) {
            calendarGrid.setHasFixedSize(true);
            calendarGrid.setLayoutManager(new WrappedStaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL));
        }

        if (noErrorsElement.checked) {
            noErrorsTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, R.drawable.day_open, 0);

            final CalendarAdapter adapter;

            // The adapter is created again only when the element's health checks change, so the
            // viewed calendar month survives a rebind of the same data.
            if (calendarGrid.getAdapter() == null || boundHealthChecks != noErrorsElement.healthChecks) {
                boundHealthChecks = noErrorsElement.healthChecks;
                adapter = new CalendarAdapter(context, noErrorsElement.healthChecks);
                calendarGrid.setAdapter(adapter);
            } else {
                adapter = (CalendarAdapter) calendarGrid.getAdapter();
            }

            mCarHealthCalendarMonth.setText(adapter.getMonthTitle());

            // Each arrow is disabled at the adapter's earliest or latest check bound. The
            // listeners are set again on every bind so they capture the adapter in use for this
            // element.
            mCarHealthLeftArrow.setEnabled(!adapter.hasEarliestCheck);
            mCarHealthLeftArrow.setOnClickListener(view -> {
                // updateCalendar must run after the month shift and before the flags and title are
                // read, because those are read back from the adapter to reflect the new month.
                adapter.calendar.add(Calendar.MONTH, -1);
                adapter.updateCalendar();
                mCarHealthLeftArrow.setEnabled(!adapter.hasEarliestCheck);
                mCarHealthRightArrow.setEnabled(!adapter.hasLatestCheck);
                mCarHealthCalendarMonth.setText(adapter.getMonthTitle());
            });
            mCarHealthRightArrow.setEnabled(!adapter.hasLatestCheck);
            mCarHealthRightArrow.setOnClickListener(view -> {
                adapter.calendar.add(Calendar.MONTH, 1);
                adapter.updateCalendar();
                mCarHealthLeftArrow.setEnabled(!adapter.hasEarliestCheck);
                mCarHealthRightArrow.setEnabled(!adapter.hasLatestCheck);
                mCarHealthCalendarMonth.setText(adapter.getMonthTitle());
            });

            calendarGrid.setVisibility(View.VISIBLE);
            carHealthOverviewHeader.setVisibility(View.VISIBLE);

            // Horizontal flings on the calendar switch to the previous or next month
            final GestureDetectorCompat detector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
                @Override public boolean onFling(final MotionEvent motionEvent1, final MotionEvent motionEvent2, final float vX, final float vY) {
                    final float xDelta = motionEvent2.getX() - motionEvent1.getX();
                    final float yDelta = motionEvent2.getY() - motionEvent1.getY();
                    // A fling counts only if it is mostly horizontal, longer than 150 px in x, and
                    // faster than 100 px/s in x. For example, a 200 px swipe with 40 px vertical
                    // drift at 300 px/s passes.
                    if (Math.abs(xDelta) > Math.abs(yDelta) && Math.abs(xDelta) > 150 && Math.abs(vX) > 100) {
                        // A rightward drag (positive xDelta) goes back one month and a leftward
                        // drag goes forward, mirroring the left and right arrows. A fling past a
                        // bound returns false and changes nothing.
                        if (!adapter.hasEarliestCheck && xDelta > 0) {
                            adapter.calendar.add(Calendar.MONTH, -1);
                            adapter.updateCalendar();
                            mCarHealthLeftArrow.setEnabled(!adapter.hasEarliestCheck);
                            mCarHealthRightArrow.setEnabled(!adapter.hasLatestCheck);
                            mCarHealthCalendarMonth.setText(adapter.getMonthTitle());
                            return true;
                        }
                        if (!(adapter).hasLatestCheck && xDelta < 0) {
                            adapter.calendar.add(Calendar.MONTH, 1);
                            adapter.updateCalendar();
                            mCarHealthLeftArrow.setEnabled(!adapter.hasEarliestCheck);
                            mCarHealthRightArrow.setEnabled(!adapter.hasLatestCheck);
                            mCarHealthCalendarMonth.setText(adapter.getMonthTitle());
                            return true;
                        }
                    }
                    return false;
                }

                // Returning true from onDown lets the detector keep tracking the gesture;
                // otherwise onFling would not be reported.
                @Override public final boolean onDown(MotionEvent e) {
                    return true;
                }
            });

            // A new detector replaces the previous one on every expanded bind. When
            // detector.onTouchEvent returns true, the touch listener consumes the event and the
            // grid's own touch handling does not receive it.
            calendarGrid.setOnTouchListener((view, e) -> detector.onTouchEvent(e));
        } else {
            // In the collapsed state the trailing icon switches to the closed one and the calendar
            // and header are hidden. The existing adapter stays set, so a later expand with the
            // same data keeps its month.
            noErrorsTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, R.drawable.day_closed, 0);
            calendarGrid.setVisibility(View.GONE);
            carHealthOverviewHeader.setVisibility(View.GONE);
        }
    }
}
