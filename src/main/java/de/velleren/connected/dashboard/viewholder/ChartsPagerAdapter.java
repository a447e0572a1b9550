/*
 * Supplies a view pager with trip dashboard chart pages: a time summary at index 0, a trip
 * occasion breakdown at index 1 and, once fuel data arrives, a fuel consumption page at index 2.
 * Three observers take incoming data and either bind it at once when the chart's view is attached
 * or keep it until the pager next creates that page. instantiateItem inflates and attaches a chart
 * and destroyItem detaches it. getItemPosition reads each view's tag as a chart index, so pages
 * past the end of the list are dropped after notifyDataSetChanged.
 */
package de.velleren.connected.dashboard.viewholder;

import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.charts.DonutChartView;
import de.velleren.connected.dashboard.charts.DottedChartView;
import de.velleren.connected.dashboard.tripsdatamodel.DailyFuelConsumptionData;
import de.velleren.connected.dashboard.tripsdatamodel.SummaryData;
import de.velleren.connected.dashboard.tripsdatamodel.TripsOccasionData;
import de.velleren.connected.utils.LiveFormatterTimeResult;

import java.util.ArrayList;

import rx.Observer;

final class ChartsPagerAdapter extends PagerAdapter {

    /**
     * Occasion data goes to the chart at index 1; while its page is off screen, the latest value
     * replaces any earlier pending one and is bound by attachView.
     */
    final Observer<? super TripsOccasionData> occasionObserver = SafeObserver.e("error in setOccasionData", data -> {
        PlotChart oc = this.charts.get(1);
        if (oc.attached) {
            oc.bindData(data, this.resources);
        } else {
            oc.pendingData = data;
        }
    });

    /**
     * Same hand-off as the occasion data, for the summary chart at index 0.
     */
    final Observer<? super SummaryData> summaryObserver = SafeObserver.e("error in setSummaryData", data -> {
        PlotChart sc = this.charts.get(0);
        if (sc.attached) {
            sc.bindData(data, this.resources);
        } else {
            sc.pendingData = data;
        }
    });

    /**
     * Adds, refreshes or removes the fuel page based on the consumption array: an empty non-null
     * array drops the page, while a null or non-empty array creates or updates it. For example,
     * with two pages and a null array a third page is added, and its chart then shows the no-data
     * overlay.
     */
    final Observer<DailyFuelConsumptionData> fuelObserver = SafeObserver.e("error in fuelResponseHandler", data -> {
        int chartCount = this.charts.size();
        // an empty consumption array removes the fuel chart page
        boolean gone = data.dailyFuelConsumption != null && data.dailyFuelConsumption.length == 0;
        if (gone) {
            // Only the fuel page is removed; it is detached first so its views are unbound before
            // it leaves the list, and destroyItem later skips it because its index no longer fits
            // the list.
            if (chartCount == 3) {
                PlotChart chart = this.charts.get(chartCount - 1);
                chart.detachView();
                this.charts.remove(chartCount - 1);
            }
            notifyDataSetChanged();
        } else if (chartCount < 3) {
            // The new page keeps its data in the chart itself and binds it when the pager attaches
            // its view.
            this.charts.add(new FuelConsumptionChart(data));
            notifyDataSetChanged();
        } else {
            // The existing page keeps the new data and is bound only while its view is attached;
            // otherwise the data is bound on the next attach.
            notifyDataSetChanged();
            FuelConsumptionChart chart = (FuelConsumptionChart) this.charts.get(2);
            chart.consumptionData = data;
            if (chart.attached) {
                chart.bindData(data, this.resources);
            }
        }
    });

    Resources resources;

    ArrayList<PlotChart> charts;
    /**
     * Inflates without attaching to the pager, adds the view by hand, and returns the view itself
     * as the page key, which isViewFromObject compares by identity.
     */
    @Override
    public final Object instantiateItem(ViewGroup pager, int position) {
        LayoutInflater inflater = LayoutInflater.from(pager.getContext());
        PlotChart chart = charts.get(position);
        ViewGroup view = (ViewGroup) inflater.inflate(chart.getLayoutId(), pager, false);
        pager.addView(view);

        chart.attachView(view);

        Object[] logArgs = {chart.getClass().toString(), position};

        return view;
    }
    /**
     * The list starts with only the summary and occasion pages; the observers reach charts by
     * fixed index, so this order must match the indices they use.
     */
    ChartsPagerAdapter(FragmentActivity activity) {
        this.resources = activity.getResources();

        this.charts = new ArrayList<>(4);
        charts.add(new SummaryChart());
        charts.add(new OccasionChart());
    }
    @Override
    public final int getCount() {
        return charts.size();
    }
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        String sPosition = ((View) object).getTag().toString();
        int chartPos = Integer.valueOf(sPosition);
        if (charts.size() > chartPos) {
            PlotChart chart = charts.get(chartPos);
            chart.detachView();
        }

        Object[] logArgs = {position, chartPos};
    }
    @Override
    public final int getItemPosition(Object object) {
        String sPosition = ((View) object).getTag().toString();
        int chartPos = Integer.valueOf(sPosition);
        if (charts.size() <= chartPos) {
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }
    @Override
    public final boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Base for one pager page: it holds the attach state, the no-data overlay and a pending data
     * object that the observers fill while no view is attached.
     */
    static abstract class PlotChart {

        View noDataView;
        protected Unbinder unbinder;
        boolean attached;

        // data received before the view was attached
        Object pendingData;

        public PlotChart() {
        }

        abstract int getLayoutId();

        void attachView(View view) {
            // Subclasses bind their own fields before calling this, so binding the pending data
            // below can reach them.
            noDataView = view.findViewById(R.id.noDataOverlay);
            attached = true;

            if (pendingData != null) {
                bindData(pendingData, view.getResources());
                pendingData = null;
            }
        }

        /**
         * Marks the chart detached so later data is stored instead of bound, and unbinds so the
         * chart drops its views.
         */
        final void detachView() {
            attached = false;
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
            noDataView = null;
        }

        void showNoData() {
            noDataView.setVisibility(View.VISIBLE);
        }

        /**
         * Each subclass casts data to its own model type, so the observers must send each chart
         * the matching type.
         */
        abstract void bindData(Object data, Resources resources);
    }
    static class SummaryChart extends PlotChart {
        @BindView(R.id.standingTime) TextView standing;
        @BindView(R.id.driveTime) TextView drive;
        @BindView(R.id.summaryTime) TextView summary;
        @BindView(R.id.timeProgressBar) DonutChartView chart;
        private int greenColor;
        private int blueColor;

        @Override
        public final int getLayoutId() {
            return R.layout.dashboard_trips_overview_chart_summary;
        }

        @Override
        public final void attachView(View view) {
            unbinder = ButterKnife.bind(this, view);
            Resources resources = view.getResources();
            // Colors are resolved before super.attachView because binding any pending data in
            // there uses them.
            greenColor = ResourcesCompat.getColor(resources, R.color.default_green, null);
            blueColor = ResourcesCompat.getColor(resources, R.color.default_blue, null);

            super.attachView(view);
        }
        @Override
        public final void showNoData() {
            super.showNoData();
            chart.slices.clear();
            chart.invalidate();
        }
        @Override
        public final void bindData(Object data, Resources resources) {
            SummaryData summaryData = (SummaryData) data;
            // Both durations at zero count as no trips: 0 driving and 0 standing shows the overlay
            // and empties the donut, while any nonzero value draws both slices.
            boolean none = summaryData.drivingValue == 0 && summaryData.standingValue == 0;
            if (none) {
                super.showNoData();
                chart.slices.clear();
                chart.invalidate();
            } else {
                noDataView.setVisibility(View.GONE);

                chart.setBoxlessValues(summaryData.drivingValue, greenColor,
                        summaryData.standingValue, blueColor);

                // The driving and standing texts pass -1 as the color argument, while the total
                // uses the dark text color.
                drive.setText(TriplogOverviewViewHolder.buildValueSpan(summaryData.drivingTime.value,
                        LiveFormatterTimeResult.abbreviate(summaryData.drivingTime.unit),
                        R.string.dashboard_triplog_overview_chart_driving_time, -1, resources));

                standing.setText(TriplogOverviewViewHolder.buildValueSpan(summaryData.standingTime.value,
                        LiveFormatterTimeResult.abbreviate(summaryData.standingTime.unit),
                        R.string.dashboard_triplog_overview_chart_standing_time, -1, resources));

                summary.setText(TriplogOverviewViewHolder.buildValueSpan(summaryData.allTime.value,
                        LiveFormatterTimeResult.abbreviate(summaryData.allTime.unit),
                        R.string.dashboard_triplog_overview_chart_total, R.color.text_dark, resources));
            }
        }
    }
    static class OccasionChart extends PlotChart {
        @BindView(R.id.summaryOccasion) TextView summary;
        @BindView(R.id.donutChart2) DonutChartView chart;

        @Override
        public final int getLayoutId() {
            return R.layout.dashboard_trips_overview_chart_occasion;
        }

        @Override
        final void attachView(View view) {
            unbinder = ButterKnife.bind(this, view);

            super.attachView(view);
        }
        @Override
        public final void showNoData() {
            super.showNoData();
            chart.slices.clear();
            chart.invalidate();
        }
        @Override
        public final void bindData(Object data, Resources resources) {
            TripsOccasionData occasionData = (TripsOccasionData) data;

            // An empty flag shows the overlay and clears the donut's slices; otherwise three
            // slices are drawn.
            if (occasionData.empty) {
                super.showNoData();
                chart.slices.clear();
                chart.invalidate();
            } else {
                noDataView.setVisibility(View.GONE);

                // Colors are read from the resources passed in on every bind, while the summary
                // page caches its colors on attach.
                int green = ResourcesCompat.getColor(resources, R.color.trip_green, null);
                int orange = ResourcesCompat.getColor(resources, R.color.trip_orange, null);
                int blue = ResourcesCompat.getColor(resources, R.color.trip_blue, null);
                DonutChartView.ChartSlice privateSlice = new DonutChartView.ChartSlice(green,
                        resources.getString(R.string.dashboard_triplog_overview_chart_private),
                        occasionData.privateTripsCount);
                DonutChartView.ChartSlice commuteSlice = new DonutChartView.ChartSlice(orange,
                        resources.getString(R.string.dashboard_triplog_overview_chart_commute),
                        occasionData.workTripsCount);
                DonutChartView.ChartSlice businessSlice = new DonutChartView.ChartSlice(blue,
                        resources.getString(R.string.dashboard_triplog_overview_chart_business),
                        occasionData.businessTripsCount);
                // Slices go in private, commute, business order, matching the three counts read
                // above; the summary text shows the total count on its own.
                chart.setValues(privateSlice, commuteSlice, businessSlice);

                summary.setText(TriplogOverviewViewHolder.buildValueSpan(String.valueOf(occasionData.totalTripsCount),
                        resources.getString(R.string.dashboard_triplog_overview_chart_trips),
                        R.string.dashboard_triplog_overview_chart_total, R.color.text_dark, resources));
            }
        }
    }

    static class FuelConsumptionChart extends PlotChart {
        /**
         * Holds the latest fuel data for the page's lifetime, so each attach redraws from it
         * rather than from pendingData.
         */
        private DailyFuelConsumptionData consumptionData;

        public FuelConsumptionChart(DailyFuelConsumptionData dataModel) {
            this.consumptionData = dataModel;
        }

        @BindView(R.id.fuelConsumptionGraph) DottedChartView chartView;

        @Override
        final int getLayoutId() {
            return R.layout.dashboard_trips_overview_consumption_chart;
        }
        @Override
        final void attachView(View view) {
            unbinder = ButterKnife.bind(this, view);
            super.attachView(view);

            // Bound on every attach because the fuel observer updates consumptionData directly
            // rather than setting pendingData.
            bindData(consumptionData, view.getResources());
        }
        @Override
        final void bindData(Object data, Resources resources) {
            DailyFuelConsumptionData consumptionData = (DailyFuelConsumptionData) data;
            // A line needs at least two daily values, so a null array or a single day (length 1)
            // shows the overlay; two or more values are drawn against the given maximum.
            boolean empty = consumptionData.dailyFuelConsumption == null || consumptionData.dailyFuelConsumption.length < 2;
            if (empty) {
                chartView.dailyConsumption = null;
                chartView.invalidate();
                super.showNoData();
            } else {
                noDataView.setVisibility(View.GONE);
                chartView.setDailyConsumption(consumptionData.maxFuelConsumption, consumptionData.maxFuelConsumptionText, consumptionData.dailyFuelConsumption);
            }
        }
        @Override
        final void showNoData() {
            chartView.dailyConsumption = null;
            chartView.invalidate();
            super.showNoData();
        }
    }
}
