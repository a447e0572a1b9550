/*
 * Runs a dashboard card that summarizes logged trips for a selected month or year. bind attaches
 * the card to a TriplogOverviewItem, syncs the scope buttons and resets every value box to zero.
 * It then subscribes to the item's displaySubject, picking events by type on the main thread:
 * GeneralData fills the drive, speed, consumption and cost boxes, three chart data types feed the
 * pager adapter, String sets the shown date and ArrowsVisibilityEvent shows or hides the arrows.
 * Arrow clicks, swipes and scope buttons call back into the item. The shared subscriptions are
 * cleared on each rebind and in recycle, so only the current item's stream writes into these
 * views.
 */
package de.velleren.connected.dashboard.viewholder;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.DateSelectorFrameLayout;
import de.velleren.connected.dashboard.SideBoxesLinearLayout;
import de.velleren.connected.dashboard.charts.BoundedCirclePageIndicator;
import de.velleren.connected.dashboard.tripsdatamodel.ArrowsVisibilityEvent;
import de.velleren.connected.dashboard.tripsdatamodel.DailyFuelConsumptionData;
import de.velleren.connected.dashboard.tripsdatamodel.GeneralData;
import de.velleren.connected.dashboard.tripsdatamodel.SummaryData;
import de.velleren.connected.dashboard.tripsdatamodel.TripsOccasionData;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.triplog.CustomSuperscriptSpan;
import de.velleren.connected.utils.LiveFormatter;
import de.velleren.connected.utils.LiveFormatterTimeResult;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.TextTools;

import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.RxRingBuffer;
import rx.subscriptions.CompositeSubscription;

public final class TriplogOverviewViewHolder extends BaseDashboardViewHolder {
    @BindView(R.id.triplogOverviewSummaries)
    ViewPager triplogOverviewSummaries;

    @BindView(R.id.triplogOverviewDriveInfo)
    SideBoxesLinearLayout triplogOverviewDriveInfo;
    @BindView(R.id.triplogOverviewSpeed)
    SideBoxesLinearLayout triplogOverviewSpeed;

    @BindView(R.id.triplogOverviewCostsTitle)
    TextView costsSectionTitle;
    @BindView(R.id.triplogOverviewCost)
    SideBoxesLinearLayout triplogOverviewCost;

    @BindView(R.id.triplogOverviewConsumptionTitle)
    TextView consumptionSectionTitle;
    @BindView(R.id.triplogOverviewConsumption)
    SideBoxesLinearLayout triplogOverviewConsumption;
    @BindView(R.id.triplogOverviewPageIndicators)
    BoundedCirclePageIndicator mCirclePageIndicator;

    @BindView(R.id.tripOverviewSelectionRoot)
    DateSelectorFrameLayout tripOverviewSelectionRoot;

    /**
     * Null until the first bind; the click and touch handlers dereference it, so they depend on
     * bind having run.
     */
    private TriplogOverviewItem currentItem;

    /**
     * Holds the x position from ACTION_DOWN until the matching ACTION_UP, where the two are
     * compared to detect a swipe.
     */
    private float touchDownX;
    private float touchUpX;

    /**
     * Copied from the bound item in bind and read by updateConsumption.
     */
    private AccountProvider accountProvider;

    private final ChartsPagerAdapter pagerAdapter;

    public TriplogOverviewViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        triplogOverviewCost.leftBox.setTextColor(Color.WHITE);
        triplogOverviewCost.rightBox.setTextColor(Color.WHITE);

        // The cast requires the item view's context to be a FragmentActivity, which the pager
        // adapter is built from; any other context throws ClassCastException here.
        FragmentActivity context = (FragmentActivity) itemView.getContext();
        pagerAdapter = new ChartsPagerAdapter(context);
        triplogOverviewSummaries.setAdapter(pagerAdapter);
        // ViewPager keeps up to four pages on each side of the current one alive, so swiping
        // between chart pages does not destroy and recreate them.
        triplogOverviewSummaries.setOffscreenPageLimit(4);
        mCirclePageIndicator.setViewPager(triplogOverviewSummaries);

        // One composite is reused across binds; clear() rather than unsubscribe() is used
        // elsewhere so it keeps accepting new subscriptions.
        subscriptions = new CompositeSubscription();
    }

    private CompositeSubscription subscriptions;

    /**
     * Builds "label newline value unit" as one styled text: label at 14px, value at 24px bold and
     * optionally colored, then a space plus unit at 12px, raised by CustomSuperscriptSpan. For
     * label "Max speed", value "42" and unit "km/h" the text is "Max speed\n42 km/h", with spans
     * over [0,10), [10,12) and [12,17).
     */
    static SpannableStringBuilder buildValueSpan(String value, String unit, int label, int labelColor, Resources res) {
        SpannableStringBuilder text = new SpannableStringBuilder(toMultiline(res.getString(label)));
        text.setSpan(new AbsoluteSizeSpan(res.getDimensionPixelSize(R.dimen.velleren_text_14px)),
                0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Marks where the value starts, right after the label and its trailing newline from
        // toMultiline.
        int valueLength = text.length();
        text.append(value);
        text.setSpan(new AbsoluteSizeSpan(res.getDimensionPixelSize(R.dimen.velleren_text_24px)),
                valueLength, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.BOLD), valueLength, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // labelColor is a color resource id; 0 or below skips the color span, so the value keeps
        // the TextView's color.
        if (labelColor > 0)
            text.setSpan(new ForegroundColorSpan(res.getColor(labelColor)),
                    valueLength, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The unit range starts here and includes the space appended before the unit.
        int unitLength = text.length();

        text.append(" ").append(unit);
        text.setSpan(new AbsoluteSizeSpan(res.getDimensionPixelSize(R.dimen.velleren_text_12px)),
                unitLength, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setSpan(new CustomSuperscriptSpan(0.84), unitLength, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * Labels of more than two words get one word per line, with a newline after the last word as
     * well; shorter labels stay on one line with a single newline added. "Total fuel costs"
     * becomes "Total\nfuel\ncosts\n", "Max speed" becomes "Max speed\n", and an empty label
     * becomes "\n".
     */
    private static String toMultiline(String input) {
        String[] words = input.split(" ");
        if (words.length > 2) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            for (String word : words) {
                sb.append(word).append("\n");
            }
            return sb.toString();
        }

        return new SpannableStringBuilder(input).append("\n").toString();
    }

    @OnClick(R.id.leftArrow)
    public final void onPreviousClick() {
        currentItem.showPreviousMonth();
    }

    @OnClick(R.id.rightArrow)
    public final void onNextClick() {
        currentItem.showNextMonth();
    }

    @OnClick(R.id.yearlyScope)
    final void yearlyScopeClicked() {
        // The selector is updated every time, but item state changes and SCOPE_CHANGED is emitted
        // only on an actual switch from month mode, so repeated clicks emit nothing.
        tripOverviewSelectionRoot.setYearlyScope();

        if (currentItem.monthMode){
            currentItem.monthMode = false;
            currentItem.navigationSubject.onNext(TriplogOverviewItem.SCOPE_CHANGED);
            currentItem.publishTitle();
        }
    }

    @OnClick(R.id.monthlyScope)
    final void monthlyScopeClicked() {
        tripOverviewSelectionRoot.setMonthlyScope();

        if (!currentItem.monthMode) {
            currentItem.monthMode = true;

            // Entering month mode clamps a month that lies after currentMonth within the current
            // year back to currentMonth. For example, calendar month 9 with currentMonth 4 in the
            // same year becomes month 4; in any other year the month is kept.
            if (currentItem.calendar.get(Calendar.YEAR) == currentItem.currentYear && currentItem.calendar.get(Calendar.MONTH) > currentItem.currentMonth) {
                currentItem.calendar.set(Calendar.MONTH, currentItem.currentMonth);
            }

            currentItem.navigationSubject.onNext(TriplogOverviewItem.SCOPE_CHANGED);
            currentItem.publishTitle();
        }
    }

    @SuppressWarnings({"unused"})
    @OnTouch(R.id.timeChooser)
    final boolean swipeMotionOnTouch(MotionEvent event) {
        // A gesture counts as a swipe when ACTION_UP lies more than 85 pixels from ACTION_DOWN
        // horizontally: moving right goes to the previous period, moving left to the next. Down at
        // x=300 and up at x=200 gives a distance of 100 and goes to the next period. Every branch
        // returns true, which consumes the events and keeps ACTION_UP arriving after ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                touchUpX = event.getX();

                // The threshold is in raw pixels from getX, so the physical swipe length needed
                // varies with screen density.
                if (Math.abs(touchUpX - touchDownX) > 85) {
                    if (touchUpX > touchDownX) {
                        currentItem.showPreviousMonth();
                    } else {
                        currentItem.showNextMonth();
                    }
                }
                break;
            default:
                return true;
        }

        return true;
    }

    /*
     * DRIVE INFO
     */

    private void updateDriveInfo(LiveFormatterTimeResult duration, String distance) {
        // Duration shows its numeric value with the abbreviated unit name; distance passes through
        // LiveFormatter.formatValue before display.
        TextTools.setLabeledValue(triplogOverviewDriveInfo.getResources().getString(R.string.dashboard_triplog_overview_duration),
                LiveFormatterTimeResult.abbreviate(duration.unit), triplogOverviewDriveInfo.leftBox, duration.value);
        TextTools.setLabeledValue(triplogOverviewDriveInfo.getResources().getString(R.string.dashboard_triplog_overview_distance),
                Unit.DISTANCE.toString(), triplogOverviewDriveInfo.rightBox, LiveFormatter.formatValue(distance));
    }

    /*
     * SPEED
     */
    private void updateSpeed(String maxSpeed, String averageSpeed) {
        TextTools.setLabeledValue(triplogOverviewSpeed.getResources().getString(R.string.triplog_details_max),
                Unit.SPEED.toString(), triplogOverviewSpeed.leftBox, maxSpeed);
        // The right box gets only a unit and a value, with no label.
        TextTools.setUnitValue(Unit.SPEED.toString(), triplogOverviewSpeed.rightBox, LiveFormatter.formatRawValue(averageSpeed));
    }

    /* CONSUMPTION */

    final void updateConsumption(String generalData, String selection) {
        TextTools.setLabeledValue(triplogOverviewDriveInfo.getResources().getString(R.string.dashboard_triplog_overview_total),
                Unit.FUEL.toString(), triplogOverviewConsumption.leftBox, LiveFormatter.formatNumber(generalData));
        // Depends on accountProvider, which is set in bind. Calling this before the first bind
        // throws a NullPointerException.
        TextTools.setUnitValue(Unit.CONSUMPTION.toString(), triplogOverviewConsumption.rightBox,
                LiveFormatter.formatScaledValue(selection, accountProvider.getTenantConfiguration().tenant));
    }

    /* COSTS */

    final void updateCosts(String generalData, String selection) {
        // localeData serves both as the currency code for the symbol and as the format pattern
        // source for both amounts.
        String currencyCode = currentItem.accountProvider.getTenantConfiguration().localeData;
        String currency = StringTools.getCurrencySymbol(currencyCode);
        TextTools.setLabeledValue(triplogOverviewDriveInfo.getResources().getString(R.string.dashboard_triplog_overview_total),
                currency, triplogOverviewCost.leftBox, LiveFormatter.formatByPattern(generalData, currencyCode));
        // The right box shows a per-distance cost, so the currency symbol gets the tenant's
        // distance unit appended.
        TextTools.setCurrencyValue(StringTools.appendDistanceUnit(currency, currentItem.accountProvider.getTenantConfiguration().tenant),
                triplogOverviewCost.rightBox, LiveFormatter.formatByPattern(selection, currencyCode));
    }

    @Override
    public final void bind(DashboardItem item) {
        // The item must be a TriplogOverviewItem, or this cast throws.
        currentItem = (TriplogOverviewItem) item;
        accountProvider = currentItem.accountProvider;

        // A recycled holder may still show the previous item's scope, so the selector is synced to
        // this item's mode first.
        if (currentItem.monthMode) {
            tripOverviewSelectionRoot.setMonthlyScope();
        } else {
            tripOverviewSelectionRoot.setYearlyScope();
        }

        // Drops subscriptions left over from a previous item so its events no longer reach these
        // views.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.clear();
        }

        // Zeros are shown until the first GeneralData arrives, so values from a previously bound
        // item never remain visible.
        updateDriveInfo(LiveFormatter.formatElapsed(0L, itemView.getContext()), "0");
        updateConsumption("0", "0");
        updateCosts("0", "0");
        updateSpeed("0", "0");

        // displaySubject carries mixed event types; each subscription moves delivery to the main
        // thread with a buffer of RxRingBuffer.SIZE and then keeps one type via ofType.
        subscriptions.add(currentItem.displaySubject.asObservable()
                .share()
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                .ofType(GeneralData.class)
                .subscribe(SafeObserver.d("getEvents error!", data -> {
                    updateDriveInfo(data.duration, data.distance);
                    updateSpeed(data.maxSpeed, data.averageSpeed);

                    // Without fuel data the consumption and cost sections are set to GONE, which
                    // also removes their layout space; with it, both are filled and shown again.
                    if (data.fuelConsumptionAvailable) {
                        updateConsumption(data.totalConsumption, data.averageConsumption);
                        updateCosts(data.totalCosts, data.averageCosts);

                        consumptionSectionTitle.setVisibility(View.VISIBLE);
                        triplogOverviewConsumption.setVisibility(View.VISIBLE);

                        costsSectionTitle.setVisibility(View.VISIBLE);
                        triplogOverviewCost.setVisibility(View.VISIBLE);
                    } else {
                        consumptionSectionTitle.setVisibility(View.GONE);
                        triplogOverviewConsumption.setVisibility(View.GONE);

                        costsSectionTitle.setVisibility(View.GONE);
                        triplogOverviewCost.setVisibility(View.GONE);
                    }
                }))
        );
        // chart pager
        subscriptions.add(currentItem.displaySubject.asObservable()
                .share()
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                .ofType(SummaryData.class)
                .subscribe(pagerAdapter.summaryObserver)
        );

        // Daily fuel data goes straight to the pager adapter's fuel observer.
        subscriptions.add(currentItem.displaySubject.asObservable()
                .share()
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                .ofType(DailyFuelConsumptionData.class)
                .subscribe(pagerAdapter.fuelObserver)
        );

        // Trip occasion data goes to the pager adapter's occasion observer.
        subscriptions.add(currentItem.displaySubject.asObservable()
                .share()
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                .ofType(TripsOccasionData.class)
                .subscribe(pagerAdapter.occasionObserver)
        );

        // Plain String events carry the date text shown in the selector.
        subscriptions.add(currentItem.displaySubject.asObservable()
                .share()
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                .ofType(String.class)
                .subscribe(SafeObserver.d("getEvents error!", value ->
                        tripOverviewSelectionRoot.setSelectedDate((String) value)
                )));

        // The visibility values are passed directly to setVisibility, so they must be the View
        // visibility constants.
        subscriptions.add(currentItem.displaySubject.asObservable()
                .share()
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                .ofType(ArrowsVisibilityEvent.class)
                .subscribe(SafeObserver.d("getEvents error!", arrowVisibility -> {
                    tripOverviewSelectionRoot.leftArrow.setVisibility(arrowVisibility.leftArrowVisibility);
                    tripOverviewSelectionRoot.rightArrow.setVisibility(arrowVisibility.rightArrowVisibility);
                }))
        );

        // These calls run only after all subscriptions are in place, so any events they cause on
        // displaySubject reach this view.
        currentItem.publishTitle();
        currentItem.navigationSubject.onNext(TriplogOverviewItem.SCOPE_CHANGED);
        currentItem.publishTitle();
    }

    @Override
    public final void recycle() {
        // clear() unsubscribes every stream but keeps the composite usable for the next bind.
        subscriptions.clear();
    }
}
