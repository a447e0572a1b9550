/*
 * Backs the calendar dialog's grid by holding the shown month, the selected date and the allowed
 * range, and building a flat list of items for a seven-column layout. The first seven items are
 * weekday headers, followed by blank cells up to the month's first weekday and then one cell per
 * day. Binding colours each day by whether it lies in the range and circles the selected one.
 * Clicking an allowed day updates the selection, resets the shown month from it and asks the
 * dialog to refresh its header. Both the dialog's arrows and this adapter change displayCalendar.
 */
package de.velleren.connected.utils.dialog.calendar;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;

import java.util.ArrayList;
import java.util.Calendar;

import timber.log.Timber;

public class CalendarDialogAdapter extends RecyclerView.Adapter<CalendarDialogAdapter.DayViewHolder> {

    final CalendarDialog dialog;
    /**
     * One value per item: header and blank cells hold 0 or less, and day cells hold their day of
     * month.
     */
    private final ArrayList<Integer> days;
    Calendar displayCalendar;
    Calendar selectedCalendar;
    private FragmentActivity activity;
    /**
     * Number of days in the shown month, set by updateDays.
     */
    int lastDay;
    /**
     * Number of blank cells before day 1, from 0 for Monday to 6 for Sunday.
     */
    int firstDayOffset;
    Calendar fromCalendar;
    Calendar toCalendar;

    /**
     * Copies the times into new Calendar instances, so selection and navigation never change the
     * caller's calendar.
     */
    public CalendarDialogAdapter(FragmentActivity activity, Calendar selectedCalendar, long fromMillis, long toMillis, CalendarDialog dialog) {
        this.dialog = dialog;
        days = new ArrayList<>();
        displayCalendar = Calendar.getInstance();
        displayCalendar.setTimeInMillis(selectedCalendar.getTimeInMillis());
        this.selectedCalendar = Calendar.getInstance();
        this.selectedCalendar.setTimeInMillis(selectedCalendar.getTimeInMillis());
        this.activity = activity;
        fromCalendar = Calendar.getInstance();
        fromCalendar.setTimeInMillis(fromMillis);
        toCalendar = Calendar.getInstance();
        toCalendar.setTimeInMillis(toMillis);

        // Unless both are 0 (no limit), from is floored to 00:00:00.000 and to is raised to
        // 23:59:59.000, so a whole day is selectable at both ends.
        if (fromMillis != 0 || toMillis != 0) {
            setBoundaryTime(fromCalendar, false);
            setBoundaryTime(toCalendar, true);
        }

        updateDays();
    }

    /**
     * Rebuilds the items for displayCalendar's month. For example, a 31-day month starting on a
     * Wednesday (DAY_OF_WEEK 4) gives an offset of (4 + 5) % 7 = 2. Values then run from -8 to 31:
     * positions 0-6 are headers, 7-8 are blanks and position 9 is day 1, for 40 items in all.
     */
    public final void updateDays() {
        days.clear();
        // Reports the emptied list before the new items are inserted one by one.
        notifyDataSetChanged();

        // weeks start on Monday; the first seven items are the weekday header row
        displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
        firstDayOffset = (displayCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        lastDay = displayCalendar.getActualMaximum(Calendar.DATE);
        Timber.d("firstDay %s lastDay %s", firstDayOffset, lastDay);

        for (int i = - firstDayOffset - 6; i <= lastDay; i++) {
            days.add(i);
            notifyItemInserted(days.size() - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the weekday header row and type 2 every day or blank cell; onBindViewHolder
        // branches on the type stored in the holder.
        return position < 7 ? 1 : 2;
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day_calendar, parent, false);
        return new DayViewHolder(view, viewType);
    }

    /**
     * Sets the time of day to 00:00:00.000, or to 23:59:59.000 when the flag is true; the date
     * itself is left as it is.
     */
    static void setBoundaryTime(final Calendar cal, boolean lastMillisecond) {
        cal.set(Calendar.HOUR_OF_DAY, lastMillisecond ? 23 : 0);
        cal.set(Calendar.MINUTE, lastMillisecond ? 59 : 0);
        cal.set(Calendar.SECOND, lastMillisecond ? 59 : 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, final int position) {
        if (holder.viewType == 1) {
            // R.array.day_name_short is indexed by positions 0 to 6, so it needs seven entries in
            // Monday-first order.
            holder.textDay.setText(activity.getResources().getStringArray(R.array.day_name_short)[position]);
            holder.textDay.setTextColor(0xff999999);
        } else {
            String text;
            int currentDay = days.get(position);
            // Blank cells (value 0 or below) show no text.
            text = currentDay <= 0 ? "" : String.valueOf(days.get(position));
            holder.textDay.setText(text);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar calendar = CalendarDialogAdapter.this.displayCalendar;
                    // Reverses the layout formula; the same as days.get(position).
                    int day = position - firstDayOffset - 6;
                    // position > 6 excludes the header row and the day bounds exclude blank cells,
                    // so clicks there leave the selection unchanged.
                    if (position > 6 && day > 0 && day <= lastDay) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.setTimeInMillis(CalendarDialogAdapter.this.selectedCalendar.getTimeInMillis());
                        newDate.set(Calendar.DAY_OF_MONTH, day);
                        newDate.set(Calendar.MONTH, CalendarDialogAdapter.this.displayCalendar.get(Calendar.MONTH));
                        newDate.set(Calendar.YEAR, CalendarDialogAdapter.this.displayCalendar.get(Calendar.YEAR));

                        // Flooring to midnight lets the start day itself pass the from check. For
                        // example, with from at 00:00 of the 5th, clicking the 5th gives exactly
                        // the same millis and is accepted.
                        setBoundaryTime(newDate, false);
                        // Inclusive range check. Raw millis of 0 for both bounds means no limit;
                        // they stay 0 because the constructor skips flooring in that case.
                        if ((newDate.getTimeInMillis() >= fromCalendar.getTimeInMillis() && newDate.getTimeInMillis() <= toCalendar.getTimeInMillis()) ||
                                (fromCalendar.getTimeInMillis() == 0 && toCalendar.getTimeInMillis() == 0)) {
                            // Only the date fields change, so the selection keeps its time of day.
                            CalendarDialogAdapter.this.selectedCalendar.set(Calendar.YEAR, CalendarDialogAdapter.this.displayCalendar.get(Calendar.YEAR));
                            CalendarDialogAdapter.this.selectedCalendar.set(Calendar.MONTH, CalendarDialogAdapter.this.displayCalendar.get(Calendar.MONTH));
                            CalendarDialogAdapter.this.selectedCalendar.set(Calendar.DAY_OF_MONTH, day);
                        }
                    }
                    // Refreshes the header and rebinds every item even when the click was
                    // rejected, with displayCalendar first reset from the selection.
                    calendar.setTimeInMillis(CalendarDialogAdapter.this.selectedCalendar.getTimeInMillis());
                    dialog.updateHeaderText();
                    notifyDataSetChanged();
                }
            });
            // The circle marks the cell whose value equals the selected day, but only while the
            // shown month and year match the selection.
            if (displayCalendar.get(Calendar.YEAR) == selectedCalendar.get(Calendar.YEAR) &&
                    displayCalendar.get(Calendar.MONTH) == selectedCalendar.get(Calendar.MONTH) &&
                    days.get(position) == selectedCalendar.get(Calendar.DAY_OF_MONTH)) {
                holder.imageCircle.setVisibility(View.VISIBLE);
                holder.textDay.setTextColor(0xffffffff);
            } else {
                holder.imageCircle.setVisibility(View.INVISIBLE);
                int day = position - firstDayOffset - 6;
                if (day > 0 && day <= lastDay) {
                    // Moves displayCalendar to this cell's day to compare it with the range. Its
                    // time of day is the selection's, so only the date decides the result against
                    // the floored and raised bounds. This leaves displayCalendar on the last day
                    // bound.
                    displayCalendar.set(Calendar.DAY_OF_MONTH, day);
                    if ((displayCalendar.getTimeInMillis() >= fromCalendar.getTimeInMillis() && displayCalendar.getTimeInMillis() <= toCalendar.getTimeInMillis()) ||
                            (fromCalendar.getTimeInMillis() == 0 && toCalendar.getTimeInMillis() == 0)) {
                        // Dark text marks selectable days; light grey marks days out of range and
                        // blank cells.
                        holder.textDay.setTextColor(0xff333333);
                    } else {
                        holder.textDay.setTextColor(0xffc3c3c4);
                    }
                } else holder.textDay.setTextColor(0xffc3c3c4);
            }
        }
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public static class DayViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textDay) protected TextView textDay;
        @BindView(R.id.imageCircle) protected ImageView imageCircle;
        /**
         * Chosen when the holder is created, since both types share one item layout.
         */
        protected int viewType;

        public DayViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            ButterKnife.bind(this, itemView);
        }
    }
}
