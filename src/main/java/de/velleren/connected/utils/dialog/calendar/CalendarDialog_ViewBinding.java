/*
 * Wires CalendarDialog's fields and click handlers to the dialog layout. The constructor finds the
 * three header texts and the day list, and attaches listeners to the negative, positive and two
 * arrow views that call the dialog's methods. The clickable views are kept so unbind can detach
 * their listeners and drop the dialog's view references. ButterKnife.bind in onCreateView finds
 * this class by the dialog's class name.
 */
package de.velleren.connected.utils.dialog.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.R;

public class CalendarDialog_ViewBinding implements Unbinder {
    private CalendarDialog target;
    private View viewNegative;
    private View viewPositive;
    private View viewArrowLeft;
    private View viewArrowRight;

    public CalendarDialog_ViewBinding(final CalendarDialog target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or has another type, so R.layout.dialog_calendar
        // must contain all eight views.
        target.textCalendarDay = Utils.findRequiredViewAsType(source, R.id.textCalendarDay, "field 'textCalendarDay'", TextView.class);
        target.textCalendarMonthYear = Utils.findRequiredViewAsType(source, R.id.textCalendarMonthYear, "field 'textCalendarMonthYear'", TextView.class);
        target.textCalendarMonthYearSecond = Utils.findRequiredViewAsType(source, R.id.textCalendarMonthYearSecond, "field 'textCalendarMonthYearSecond'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.buttonNegative, "method 'clickNegative'");
        this.viewNegative = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive before it re-enables,
        // which keeps a rapid double tap from firing a handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickNegative();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonPositive, "method 'clickPositive'");
        this.viewPositive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickPositive();
            }
        });
        view = Utils.findRequiredView(source, R.id.imageArrowLeft, "method 'clickPreviousMonth'");
        this.viewArrowLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickPreviousMonth(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageArrowRight, "method 'clickNextMonth'");
        this.viewArrowRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickNextMonth(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CalendarDialog target = this.target;
        // Unbinding twice throws, because the first call clears the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.textCalendarDay = null;
        target.textCalendarMonthYear = null;
        target.textCalendarMonthYearSecond = null;
        target.recyclerView = null;
        // Removing the listeners drops the references the views hold to the dialog through these
        // anonymous listeners.
        this.viewNegative.setOnClickListener(null);
        this.viewNegative = null;
        this.viewPositive.setOnClickListener(null);
        this.viewPositive = null;
        this.viewArrowLeft.setOnClickListener(null);
        this.viewArrowLeft = null;
        this.viewArrowRight.setOnClickListener(null);
        this.viewArrowRight = null;
    }
}
