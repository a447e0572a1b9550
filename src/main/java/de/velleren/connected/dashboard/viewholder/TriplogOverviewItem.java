/*
 * Builds the statistics shown by a dashboard card for one vehicle's trips over a selected month or
 * year. The calendar field holds the selected period. showPreviousMonth and showNextMonth move it
 * between the first trip's month and the month of construction, then push a tick on
 * navigationSubject and republish the title and arrows. After a 200 ms debounce, each tick loads
 * that period's trips and folds them into one StatsHolderBuilder. publishStats turns the builder
 * into display messages on displaySubject. refresh completes both subjects and ends the
 * subscription, so the item emits nothing afterwards.
 */
package de.velleren.connected.dashboard.viewholder;

import android.content.Context;
import android.view.View;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.model.CurrencyValue;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.SpeedValue;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.model.triplog.TripType;
import com.bosch.CDLSDK.model.value.CapacityValue;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.dashboard.tripsdatamodel.ArrowsVisibilityEvent;
import de.velleren.connected.dashboard.tripsdatamodel.DailyFuelConsumptionData;
import de.velleren.connected.dashboard.tripsdatamodel.GeneralData;
import de.velleren.connected.dashboard.tripsdatamodel.StatsHolderBuilder;
import de.velleren.connected.dashboard.tripsdatamodel.SummaryData;
import de.velleren.connected.dashboard.tripsdatamodel.TripsOccasionData;
import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.utils.DateTools;
import de.velleren.connected.utils.LiveFormatter;
import de.velleren.connected.utils.StringTools;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public final class TriplogOverviewItem extends DashboardItem {
    final GarageVehicle vehicle;
    final TriplogProvider tripProvider;
    final AccountProvider accountProvider;
    /**
     * Lower navigation bound, taken from the first trip's start timestamp, or equal to the current
     * month when there is no first trip, which hides the left arrow and blocks stepping back.
     */
    private final int firstYear, firstMonth;
    /**
     * Upper navigation bound, fixed at construction; months are zero-based as in Calendar.MONTH.
     */
    final int currentYear, currentMonth;

    /** Sent on navigationSubject when month and year mode are switched; it reloads the stats. */
    static final Object SCOPE_CHANGED = new Object();

    /**
     * Each onNext asks for a reload of the period currently held in calendar; the emitted value
     * itself is ignored.
     */
    PublishSubject<Object> navigationSubject = PublishSubject.create();
    /**
     * Carries mixed payloads: GeneralData, SummaryData, TripsOccasionData,
     * DailyFuelConsumptionData, ArrowsVisibilityEvent and the title String, so subscribers must
     * tell them apart by type.
     */
    PublishSubject<Object> displaySubject = PublishSubject.create();

    /**
     * Shared payload for navigation ticks; only the emission matters, not the object.
     */
    final static Object tick = new Object();
    private Subscription subscription;
    /**
     * A single instance is mutated and re-sent on every publishTitle, so a subscriber keeping an
     * earlier reference sees the later values.
     */
    private final ArrowsVisibilityEvent arrowsEvent;
    /**
     * Selected period; the navigation methods change it and the debounced reload reads it on a
     * computation thread.
     */
    final Calendar calendar;
    /**
     * True selects the calendar's month as the period, false the whole year; loads pass -1 as the
     * month in year mode.
     */
    boolean monthMode;
    boolean fuelConsumptionAvailable;

    public TriplogOverviewItem(final GarageVehicle currentVehicle, final TriplogProvider tripDataProvider, final AccountProvider accountProvider, final Context context, boolean isFuelConsumptionAvailable, final Trip firstTrip) {
        super(1100);
        this.vehicle = currentVehicle;
        this.tripProvider = tripDataProvider;
        this.accountProvider = accountProvider;
        fuelConsumptionAvailable = isFuelConsumptionAvailable;
        calendar = DateTools.getCalendar();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        if (firstTrip != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(firstTrip.getStartAddress().getTimestamp().getMilliseconds());
            firstYear = cal.get(Calendar.YEAR);
            firstMonth = cal.get(Calendar.MONTH);
        } else {
            firstYear = currentYear;
            firstMonth = currentMonth;
        }
        monthMode = true;
        arrowsEvent = new ArrowsVisibilityEvent();
        // Each navigation tick reloads the trips of the selected period and folds them into one builder
        Observable<StatsHolderBuilder> tripBuilder =
                navigationSubject.asObservable().debounce(200, TimeUnit.MILLISECONDS, Schedulers.computation()).
                        flatMap(o -> tripProvider.getCalculatedTrips(vehicle.getVehicleId(), calendar.get(Calendar.YEAR), monthMode ?
                                calendar.get(Calendar.MONTH) : -1).
                                reduce(new StatsHolderBuilder(monthMode ? calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                                        : 0, fuelConsumptionAvailable, accountProvider), (builder, trip) -> {
                                    // The reduce seed is built inside flatMap, so every reload
                                    // starts from zero. Its first argument is the month's day
                                    // count in month mode and 0 in year mode, and publishStats
                                    // checks dailyFuelUsage.length for zero. onErrorReturn inside
                                    // flatMap swaps a failed load for an empty builder, so the
                                    // outer stream keeps running.
                                    builder.trips++;
                                    builder.tripDuration += trip.getTripTime().getMilliseconds();
                                    builder.totalDistance += trip.getDistance().getValue(DistanceValue.Unit.KILOMETER);
                                    // Distance counts toward the consumption denominator only when
                                    // the trip reports fuel. Example: 10 L over 100 km plus a 50
                                    // km trip with 0 L gives 100 km and 10 L/100 km, not 150 km
                                    // and 6.67.
                                    builder.totalDistanceForConsumptionCalculation += (trip.getTotalConsumption().getValue(CapacityValue.Unit.LITER) != 0) ? trip.getDistance().getValue(DistanceValue.Unit.KILOMETER) : 0.0;
                                    final SpeedValue maxSpeed = trip.getMaxSpeed();
                                    // Trips without a max speed leave the maximum unchanged.
                                    if (maxSpeed != null && builder.maxSpeed < maxSpeed.getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR)) {
                                        builder.maxSpeed = maxSpeed.getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR);
                                    }
                                    // Summed here; publishStats divides by the trip count, giving
                                    // an unweighted mean of per-trip averages.
                                    builder.averageSpeed += trip.getAverageSpeed().getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR);
                                    builder.totalConsumption += trip.getTotalConsumption().getValue(CapacityValue.Unit.LITER);
                                    CurrencyValue value = trip.getAggregatedCosts();
                                    if (value != null) {
                                        builder.totalCosts += value.getValue();
                                    }
                                    // The day slot comes from the trip's end timestamp, so a trip
                                    // ending on the 31st lands at index 30, and one crossing
                                    // midnight counts on its end day.
                                    if (monthMode) {
                                        Calendar cal = DateTools.getCalendar();
                                        cal.setTimeInMillis(trip.getEndAddress().getTimestamp().getMilliseconds());
                                        final int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
                                        double valueForDay = (trip.getTotalConsumption().getValue(CapacityValue.Unit.LITER));
                                        double distanceForDay = (trip.getDistance().getValue(DistanceValue.Unit.KILOMETER));
                                        builder.dailyFuelUsage[dayOfMonth - 1] += valueForDay;
                                        builder.dailyDistance[dayOfMonth - 1] += distanceForDay;
                                    }
                                    // Occasions are compared with TripType ordinals; any other
                                    // value counts as personal, so each trip increments exactly
                                    // one of the three counters.
                                    int occasion = trip.getOccasion();
                                    if (occasion == TripType.WAY_TO_WORK.ordinal()) {
                                        builder.toWorkTrips++;
                                    } else if (occasion == TripType.BUSINESS.ordinal()) {
                                        builder.businessTrips++;
                                    } else {
                                        builder.personalTrips++;
                                    }
                                    // publishStats multiplies standing and driving time by 1000
                                    // before formatting, unlike tripDuration, so these sums are
                                    // handled as seconds.
                                    long standingTime = trip.getFullStandingTime();
                                    builder.totalStandingTime += standingTime;
                                    builder.totalDrivingTime += trip.getDrivingTime();
                                    // Distance is bucketed by the trip's average speed
                                    double avgSpeed = trip.getAverageSpeed().getValue(SpeedValue.Unit.KILOMETERS_PER_HOUR);
                                    double distance = trip.getDistance().getValue(DistanceValue.Unit.KILOMETER);
                                    // Example: an average of 85 km/h fails the first test and puts
                                    // the whole trip distance under land roads.
                                    if (avgSpeed < 70) {
                                        builder.distanceUrban += distance;
                                    } else if (avgSpeed < 120) {
                                        builder.distanceLand += distance;
                                    } else {
                                        builder.distanceHighways += distance;
                                    }
                                    return builder;
                                }).onErrorReturn(exception -> new StatsHolderBuilder(0, false, accountProvider)));

        // On error an empty builder is published instead
        subscription = tripBuilder.subscribeOn(Schedulers.io()).subscribe(SafeObserver.e("builder crashed!",
                expression -> publishStats(context, expression),
                exception -> publishStats(context, new StatsHolderBuilder(0, false, accountProvider))));
    }


    /**
     * Emits four messages in a fixed order: general data, summary, occasion split, then daily
     * consumption.
     */
    void publishStats(final Context context, final StatsHolderBuilder expression) {
        double costPer100KM = 0;
        if (0 < expression.totalDistanceForConsumptionCalculation) {
            // Example: costs of 30 over 300 km of consumption-counted distance give 10 per 100 km.
            costPer100KM = (100.0 * expression.totalCosts / expression.totalDistanceForConsumptionCalculation);
        }
        displaySubject.onNext(new GeneralData(LiveFormatter.formatElapsed(expression.tripDuration, context),
                StringTools.formatConvertedWithFormat(expression.totalDistance, Unit.DISTANCE, Format.SHORT),
                StringTools.format(expression.maxSpeed, Format.ROUND),
                StringTools.format(expression.averageSpeed / expression.trips, Format.ROUND),
                StringTools.format(expression.totalConsumption, Format.DEFAULT),
                StringTools.format(0 < expression.totalDistanceForConsumptionCalculation ? (100.0 * expression.totalConsumption / expression.totalDistanceForConsumptionCalculation) : 0, Format.DEFAULT),
                StringTools.format(expression.totalCosts, Format.DEFAULT),
                StringTools.format(Unit.CONSUMPTION.convertValue(costPer100KM), Format.DEFAULT),
                expression.fuelConsumptionAvailable));
        // With zero trips every text field is null and both times 0; otherwise the second counts
        // are scaled to milliseconds for formatting, and the last text is driving plus standing
        // time.
        displaySubject.onNext(expression.trips == 0 ? new SummaryData(null, null, 0, 0, null) : new SummaryData(LiveFormatter.formatElapsed(expression.totalDrivingTime * 1000L, context),
                LiveFormatter.formatElapsed(expression.totalStandingTime * 1000L, context),
                expression.totalDrivingTime,
                expression.totalStandingTime,
                LiveFormatter.formatElapsed((expression.totalDrivingTime + expression.totalStandingTime) * 1000L, context)));

        // The total is the sum of the three counters, which equals trips; the last flag marks an
        // empty period.
        displaySubject.onNext(new TripsOccasionData(expression.personalTrips, expression.businessTrips,
                expression.toWorkTrips, expression.personalTrips + expression.businessTrips + expression.toWorkTrips, expression.trips == 0));

        DailyFuelConsumptionData dailyData;
        // The daily chart is filled only in month mode, where the arrays are non-empty, and when
        // fuel consumption is available. An empty month gets a null array, other cases an empty
        // one.
        if (expression.dailyFuelUsage.length != 0 && fuelConsumptionAvailable) {
            if (expression.trips == 0) {
                dailyData = new DailyFuelConsumptionData(0, "", null);
            } else {
                // Per-day consumption per 100 km, converted to the display unit; days without data stay 0
                float[] dailyConsumption = new float[expression.dailyFuelUsage.length];
                float maxConsumption = 0;
                for (int i = 0; i < expression.dailyFuelUsage.length; i++) {
                    if (expression.dailyDistance[i] > 0.0 && expression.dailyFuelUsage[i] > 0.0) {
                        // Example: 4 L over 50 km gives 8 L/100 km before unit conversion; days
                        // lacking distance or fuel stay 0 and never raise the maximum.
                        dailyConsumption[i] = expression.dailyFuelUsage[i] / expression.dailyDistance[i] * 100.0F;
                        dailyConsumption[i] = (float) Unit.CONSUMPTION.convertValue(dailyConsumption[i]);
                        if (maxConsumption < dailyConsumption[i]) {
                            maxConsumption = dailyConsumption[i];
                        }
                    }
                }
                // The maximum is the largest converted daily value and is also formatted as a
                // rounded label with its unit.
                dailyData = new DailyFuelConsumptionData(maxConsumption, StringTools.formatWithUnitAndFormat(maxConsumption, Unit.CONSUMPTION, Format.ROUND), dailyConsumption);
            }
        } else {
            dailyData = new DailyFuelConsumptionData(0, "", new float[0]);
        }
        displaySubject.onNext(dailyData);
    }

    /**
     * Steps back one month or one year. Example: first trip in March 2020 with January 2021
     * selected passes the year test and moves to December 2020. In year mode only the years are
     * compared.
     */
    void showPreviousMonth() {

        if (firstYear < calendar.get(Calendar.YEAR)
                || (monthMode && firstMonth < calendar.get(Calendar.MONTH))) {
            if (monthMode) {
                calendar.add(Calendar.MONTH, -1);
            } else {
                calendar.add(Calendar.YEAR, -1);
            }
            // Because the reload is debounced, taps within 200 ms trigger one load for the final
            // period, while the title updates on each tap.
            navigationSubject.onNext(tick);
            publishTitle();
        }
    }

    /**
     * Mirrors showPreviousMonth against the month of construction, so the selection never passes
     * the present.
     */
    void showNextMonth() {
        if (currentYear > calendar.get(Calendar.YEAR) || (monthMode && currentMonth > calendar.get(Calendar.MONTH))) {
            if (monthMode) {
                calendar.add(Calendar.MONTH, 1);
            } else {
                calendar.add(Calendar.YEAR, 1);
            }
            navigationSubject.onNext(tick);
            publishTitle();
        }
    }

    /**
     * The arrow tests repeat the navigation guards, so an arrow is visible exactly when a step in
     * its direction would be accepted. The arrows event goes out before the title.
     */
    void publishTitle() {
        if (firstYear < calendar.get(Calendar.YEAR) || (monthMode && firstMonth < calendar.get(Calendar.MONTH))) {
            arrowsEvent.leftArrowVisibility = View.VISIBLE;
        } else {
            arrowsEvent.leftArrowVisibility = View.INVISIBLE;
        }
        if (currentYear > calendar.get(Calendar.YEAR) || (monthMode && currentMonth > calendar.get(Calendar.MONTH))) {
            arrowsEvent.rightArrowVisibility = View.VISIBLE;
        } else {
            arrowsEvent.rightArrowVisibility = View.INVISIBLE;
        }
        displaySubject.onNext(arrowsEvent);
        // Month mode shows the localized month name with a capital first letter, followed by the
        // year; year mode shows the year alone.
        String volatileTitle = monthMode ? capitalize(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, DateTools.getLocale())) + " " + calendar.get(Calendar.YEAR) : String.valueOf(calendar.get(Calendar.YEAR));
        displaySubject.onNext(volatileTitle);
    }

    /**
     * Upper-cases only the first character, using the default locale of toUpperCase(); null or
     * empty input returns an empty string.
     */
    static private String capitalize(final String line) {
        if (line != null && line.length() > 0) {

            String firstChar = line.substring(0, 1).toUpperCase();
            String rest = line.substring(1, line.length());
            return (new StringBuilder(firstChar).append(rest).toString());
        }
        return "";
    }

    @Override
    public void refresh() {
        navigationSubject.onCompleted();
        displaySubject.onCompleted();
        subscription.unsubscribe();
    }
}
