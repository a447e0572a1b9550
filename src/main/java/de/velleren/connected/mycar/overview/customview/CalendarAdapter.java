/*
 * Backs a RecyclerView grid that shows one month as a calendar: seven weekday header cells, then
 * blank cells up to the first weekday, then one cell per day. The constructor indexes the check
 * timestamps by year, month and day and opens on the latest check's month. updateCalendar derives
 * the per-month fields from the public calendar and refreshes the grid, so code that moves
 * calendar must call it afterwards. onBindViewHolder uses those fields to give each day cell a
 * CalendarTextView type: 0 outside the checked range, 2 for a day with a check, 1 otherwise.
 */
package de.velleren.connected.mycar.overview.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.CDLSDK.model.cars.VehicleHealthCheck;

import de.velleren.connected.R;
import de.velleren.connected.utils.DateTools;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Orders checks by ascending timestamp, so after sorting index 0 is the earliest check and the
     * last index the latest.
     */
    private static final Comparator<VehicleHealthCheck> dateComparator = new Comparator<VehicleHealthCheck>() {
        @Override
        public int compare(VehicleHealthCheck o1, VehicleHealthCheck o2) {
            if (o1.getTimestampMs() < o2.getTimestampMs()) {
                return -1;
            }
            return o1.getTimestampMs() > o2.getTimestampMs() ? 1 : 0;
        }
    };
    private final Context context;
    private int daysInMonth;
    /**
     * Year, 1-based month and day of the earliest check, or null when there are no checks;
     * latestCheckDate uses the same layout.
     */
    private int[] earliestCheckDate = null;
    private int firstDayOffset;
    public boolean hasEarliestCheck = false;
    public boolean hasLatestCheck = false;
    private boolean hasMonthChecks = false;
    private boolean hasYearChecks = false;
    public final Calendar calendar;
    /**
     * Maps year to 1-based month to a set of checked days, with each day stored as both key and
     * value.
     */
    private SparseArray<SparseArray<SparseIntArray>> checksByYearMonth = new SparseArray<>(2);
    private int[] latestCheckDate = null;
    private int month;
    private int year;

    public CalendarAdapter(Context context, List<VehicleHealthCheck> checkedDays) {
        this.context = context;
        this.calendar = DateTools.getCalendar();
        if (checkedDays.size() > 0) {
            // Sorts the caller's list in place.
            Collections.sort(checkedDays, dateComparator);
            // Opens the calendar on the latest check's month.
            this.calendar.setTimeInMillis(checkedDays.get(checkedDays.size() - 1).getTimestampMs());
            Calendar cal = DateTools.getCalendar();
            cal.setTimeInMillis(checkedDays.get(checkedDays.size() - 1).getTimestampMs());
            this.latestCheckDate = new int[]{cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE)};
            cal.setTimeInMillis(checkedDays.get(0).getTimestampMs());
            this.earliestCheckDate = new int[]{cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE)};
            for (VehicleHealthCheck check : checkedDays) {
                cal.setTimeInMillis(check.getTimestampMs());
                int y = cal.get(Calendar.YEAR);
                int mo = cal.get(Calendar.MONTH) + 1;
                int da = cal.get(Calendar.DATE);
                // Missing month and day maps are created on first use and written back, so checks
                // in the same month share one day set; a repeated day just overwrites its entry.
                SparseArray<SparseIntArray> months = this.checksByYearMonth.get(y) == null ? new SparseArray<SparseIntArray>(5) : this.checksByYearMonth.get(y);
                SparseIntArray days = months.get(mo) == null ? new SparseIntArray(15) : months.get(mo);
                days.append(da, da);
                months.append(mo, days);
                this.checksByYearMonth.put(y, months);
            }
        }
        updateCalendar();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day_calendar_simplified, parent, false), viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DayViewHolder dayHolder = (DayViewHolder) holder;
        // Header row: positions 0 to 6 show the short day names in bold with a fixed color.
        if (dayHolder.viewType == 1) {
            dayHolder.textDay.setText(this.context.getResources().getStringArray(R.array.day_name_short)[position]);
            dayHolder.textDay.setTextColor(-6710887);
            dayHolder.textDay.setTypeface(null, Typeface.BOLD);
            return;
        }
        // Cells between the header and the first of the month get type -1, which CalendarTextView
        // does not draw at all.
        if (position < this.firstDayOffset + 7) {
            dayHolder.textDay.setType(-1);
            return;
        }
        // Converts the position to the day of the month; with firstDayOffset 2, position 9 gives
        // day 1 and position 39 gives day 31.
        int pos = position - 6 - this.firstDayOffset;
        // In the latest check's month the days after it are type 0, and in the earliest check's
        // month the days before it are type 0.
        if (this.hasLatestCheck && pos > this.latestCheckDate[2]) {
            dayHolder.textDay.setTypeAndText(0, String.valueOf(pos));
        } else if (!this.hasEarliestCheck || pos >= this.earliestCheckDate[2]) {
            // hasYearChecks and hasMonthChecks guard the nested lookups, which would otherwise
            // return null; the -1 default never equals a day number.
            if (this.hasYearChecks && this.hasMonthChecks && this.checksByYearMonth.get(this.year).get(this.month).get(pos, -1) == pos) {
                dayHolder.textDay.setTypeAndText(2, String.valueOf(pos));
            } else {
                dayHolder.textDay.setTypeAndText(1, String.valueOf(pos));
            }
        } else {
            dayHolder.textDay.setTypeAndText(0, String.valueOf(pos));
        }
    }

    @Override
    public final int getItemViewType(int position) {
        return position < 7 ? 1 : 2;
    }

    @Override
    public final int getItemCount() {
        // Counts header, leading blanks and days; a 31-day month with firstDayOffset 2 has 40
        // cells.
        return this.daysInMonth + 7 + this.firstDayOffset;
    }

    /**
     * Must run after calendar changes; it also moves calendar to day 1 of its month.
     */
    public final void updateCalendar() {
        this.year = this.calendar.get(Calendar.YEAR);
        this.month = this.calendar.get(Calendar.MONTH) + 1;
        this.calendar.set(Calendar.DATE, 1);
        // Turns Calendar's Sunday=1 to Saturday=7 numbering into a Monday-first offset: Monday (2)
        // gives 0, Wednesday (4) gives 2, Sunday (1) gives 6.
        this.firstDayOffset = (this.calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        this.daysInMonth = this.calendar.getActualMaximum(Calendar.DATE);
        // Both date arrays hold 1-based months, matching this.month.
        this.hasLatestCheck = this.latestCheckDate != null && this.latestCheckDate[0] == this.year && this.latestCheckDate[1] == this.month;
        this.hasEarliestCheck = this.earliestCheckDate != null && this.earliestCheckDate[0] == this.year && this.earliestCheckDate[1] == this.month;
        SparseArray<SparseIntArray> months = this.checksByYearMonth.get(this.year);
        this.hasYearChecks = months != null;
        this.hasMonthChecks = this.hasYearChecks && months.indexOfKey(this.month) >= 0;
        notifyDataSetChanged();
    }

    public final String getMonthTitle() {
        // Indexes month_name with Calendar's 0-based month.
        return this.context.getResources().getStringArray(R.array.month_name)[this.calendar.get(Calendar.MONTH)] + ' ' + this.calendar.get(Calendar.YEAR);
    }

    public static class DayViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.calendarItem)
        protected CalendarTextView textDay;
        protected int viewType;

        /**
         * viewType is kept so that onBindViewHolder can tell header cells from day cells.
         */
        public DayViewHolder(View itemView, int viewType) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.viewType = viewType;
        }
    }
}
