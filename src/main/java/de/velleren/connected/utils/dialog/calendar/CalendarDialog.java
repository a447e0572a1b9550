/*
 * Builds a dialog for picking one day from a month grid, optionally limited to a from/to range,
 * and hands the picked time to an RxJava subscriber. newInstance fills in the start date and
 * range. onCreateView binds the views and creates a CalendarDialogAdapter, which owns the shown
 * month and the selection and calls back into updateHeaderText. ChosenDateOnSubscribe stores the
 * subscriber in this dialog when its Observable is subscribed. The positive button emits the
 * adapter's selected time and then completes, while the negative button only completes.
 */
package de.velleren.connected.utils.dialog.calendar;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.velleren.connected.R;

import java.util.Calendar;

import rx.Observable;
import rx.Subscriber;

/**
 * Month-picking dialog: shows the selected date in a header and a seven-column day grid, and
 * reports the chosen time to the subscriber stored by ChosenDateOnSubscribe.
 */
public class CalendarDialog extends DialogFragment {

    /**
     * Set when the dialog's Observable is subscribed; a dialog recreated by the system has none,
     * and its buttons then only dismiss it.
     */
    Subscriber subscriber;

    @BindView(R.id.list) protected RecyclerView recyclerView;
    @BindView(R.id.textCalendarDay) protected TextView textCalendarDay;
    @BindView(R.id.textCalendarMonthYear) protected TextView textCalendarMonthYear;
    @BindView(R.id.textCalendarMonthYearSecond) protected TextView textCalendarMonthYearSecond;

    private CalendarDialogAdapter adapter;

    /**
     * Start date set by newInstance. The adapter copies its time rather than keeping this
     * instance, so day clicks and month changes made in the adapter never reach it.
     */
    private final Calendar calendar = Calendar.getInstance();

    /**
     * Range bounds in epoch millis, passed on to the adapter; both 0 means no limit.
     */
    private long fromMillis;
    private long toMillis;

    /**
     * Only this method sets the date and range. A plain instance starts at the current time with a
     * range of 0 to 0, which the adapter treats as unlimited.
     */
    public static CalendarDialog newInstance(long from, long to, long calendarMillis) {
        CalendarDialog dialog = new CalendarDialog();
        dialog.calendar.setTimeInMillis(calendarMillis);
        dialog.fromMillis = from;
        dialog.toMillis = to;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_calendar, container);
        ButterKnife.bind(this, layout);
        // Seven columns, one per weekday, so the adapter's flat list of items wraps into weeks.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(true);

        // The adapter must exist before updateHeaderText runs, because that method reads its
        // displayCalendar.
        adapter = new CalendarDialogAdapter(getActivity(), calendar, fromMillis, toMillis, this);
        recyclerView.setAdapter(adapter);

        updateHeaderText();
        return layout;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return dialog;
    }

    @Override
    public void onStart() {
        // Set before super.onStart shows the dialog, so the window is sized to its content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        super.onStart();
    }

    /**
     * Fills the day and first month-year lines from this dialog's calendar, and the second
     * month-year line from the adapter's shown month. Month names come from R.array.month_name
     * indexed by Calendar.MONTH (0 for January), so the array needs twelve entries in that order.
     */
    final void updateHeaderText() {
        textCalendarDay.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
        textCalendarMonthYear.setText(getResources().getStringArray(R.array.month_name)[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR));
        Calendar display = adapter.displayCalendar;
        textCalendarMonthYearSecond.setText(getResources().getStringArray(R.array.month_name)[display.get(Calendar.MONTH)] + " " + display.get(Calendar.YEAR));
    }

    /**
     * Completes without a value, so a subscriber sees a cancel as an empty sequence.
     */
    @OnClick public void clickNegative() {
        if (subscriber != null) {
            subscriber.onCompleted();
        }
        dismiss();
    }

    @OnClick public void clickPositive() {
        if (subscriber != null) {
            // Emits the adapter's selection, which keeps the time of day of the start date.
            subscriber.onNext(adapter.selectedCalendar.getTimeInMillis());
            subscriber.onCompleted();
        }
        dismiss();
    }

    /**
     * Calendar.roll changes one field without carrying into larger ones, so at January the year is
     * rolled back by hand. For example, January 2020 first rolls to 2019, then the month wraps
     * from January to December, giving December 2019.
     */
    @OnClick void clickPreviousMonth(View view) {
        Calendar calendar = adapter.displayCalendar;
        if (calendar.get(Calendar.MONTH) == Calendar.JANUARY) {
            calendar.roll(Calendar.YEAR, false);
        }
        calendar.roll(Calendar.MONTH, false);
        // The local name shadows the field and holds the same object as adapter.displayCalendar,
        // so this line writes its own time back. updateDays then moves it to the 1st and rebuilds
        // the grid.
        adapter.displayCalendar.setTimeInMillis(calendar.getTimeInMillis());
        adapter.updateDays();
        textCalendarMonthYearSecond.setText(getResources().getStringArray(R.array.month_name)[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR));
    }

    /**
     * Mirror of clickPreviousMonth: December 2020 first rolls the year to 2021, then the month
     * wraps to January, giving January 2021.
     */
    @OnClick void clickNextMonth(View view) {
        Calendar calendar = adapter.displayCalendar;
        if (calendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
            calendar.roll(Calendar.YEAR, true);
        }
        calendar.roll(Calendar.MONTH, true);
        adapter.displayCalendar.setTimeInMillis(calendar.getTimeInMillis());
        adapter.updateDays();
        textCalendarMonthYearSecond.setText(getResources().getStringArray(R.array.month_name)[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR));
    }

    /**
     * Subscription hook for Observable.create: subscribing stores the subscriber in the dialog,
     * which is what lets the buttons deliver a result. Each call overwrites the field, so only the
     * latest subscriber is kept.
     */
    public static final class ChosenDateOnSubscribe implements Observable.OnSubscribe {
        private final CalendarDialog dialog;

        private ChosenDateOnSubscribe(CalendarDialog dialog) {
            this.dialog = dialog;
        }

        public static ChosenDateOnSubscribe create(CalendarDialog dialog) {
            return new ChosenDateOnSubscribe(dialog);
        }

        // keeps the subscriber so the dialog can emit the chosen date
        @Override
        public final void call(Object subscriber) {
            // The raw cast relies on RxJava passing a Subscriber to OnSubscribe.call.
            this.dialog.subscriber = (Subscriber) subscriber;
        }
    }
}
