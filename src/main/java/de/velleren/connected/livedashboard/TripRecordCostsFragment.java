/*
 * Shows the current trip's fuel consumption and cost and, while the fuel calculation is still
 * self-tuning, how far it has got. onSafeCreateView inflates and binds the views. It then either
 * shows an indeterminate ring or subscribes to the host activity's progress stream. onTripUpdated
 * caches the fuel price and feeds engine speed to the circle. onFuelResultsUpdated uses that
 * cached price for the cost and switches between the empty state and the value boxes with the
 * circle. onDestroyView releases the progress subscription and the view bindings.
 */
package de.velleren.connected.livedashboard;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.dongle.availablerequest.AvailableResponses;
import com.bosch.CDLSDK.dongle.fuelCalculation.FuelResults;
import com.bosch.CDLSDK.model.trip.Trip;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.R;
import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.triplog.CustomSuperscriptSpan;
import de.velleren.connected.utils.OpenRingProgressView;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.TextTools;

import java.util.Locale;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

@SuppressWarnings({"ResultOfMethodCallIgnored", "NullableProblems", "FieldCanBeLocal"})
public final class TripRecordCostsFragment extends LiveFragment {

    @Inject
    AccountProvider accountProvider;

    @BindView(R.id.liveDashboardFuelConsumption)
    TextView mLiveDashboardFuelConsumption;

    @BindView(R.id.liveDashboardCost)
    TextView mLiveDashboardCost;

    @BindView(R.id.tripCalculationProgress)
    TextView calculationInProgress;

    @BindView(R.id.fragmentRecordCostsAverageConsumptionTV)
    TextView liveAverageConsumptionTV;

    @BindView(R.id.fragmentRecordCostsAverageConsumptionUnitTV)
    TextView fragmentRecordCostsAverageConsumptionUnitTV;

    @BindView(R.id.fragmentRecordCostsArrow)
    ImageView arrowImage;

    @BindView(R.id.liveDashboardCircleConsumptionView)
    CircleConsumptionView circleConsumptionView;

    @BindView(R.id.fragmentCostEmpty)
    LinearLayout emptyCosts;

    @BindView(R.id.fuelCalculationProgressBar)
    ProgressBar calculationProgress;

    @BindView(R.id.fuelCalculationIndeterminateProgressBar)
    OpenRingProgressView calculationIndeterminateProgress;

    @BindView(R.id.fuelCalculationTextProgress)
    TextView calculationProgressText;

    @BindView(R.id.fragmentRecordCostValueBoxes)
    LinearLayout bottomBoxes;

    // Progress stream subscription. It is set only when percentage progress is shown, so it can
    // stay null. It is cancelled on the first positive total or in onDestroyView.
    private Subscription subscription;

    // Price from the latest non-null trip. It stays 0 until onTripUpdated runs, so any cost shown
    // before then is 0.
    private float fuelPrice = 0.0F;
    private Unbinder unbinder;

    @Override
    public final View onSafeCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (container == null) {
            // no container to attach to: leave the screen
            getActivity().onBackPressed();
            return null;
        }

        final View view = inflater.inflate(R.layout.fragment_trip_costs, container, false);
        unbinder = ButterKnife.bind(this, view);

        // When average consumption can be requested, no percentage is tracked and only the
        // indeterminate ring is shown.
        if (AvailableResponses.getInstance().canRequestFor("FUEL_AVG_CONSUMPTION")) {
            calculationInProgress.setText(R.string.live_screen_fuel_subsequent_calculation_in_progress);
            calculationIndeterminateProgress.setVisibility(View.VISIBLE);
        } else {
            calculationProgress.setVisibility(View.VISIBLE);
            calculationProgressText.setText(createPercentText(0D));
            calculationProgressText.setVisibility(View.VISIBLE);
            // The cast requires the host to be a LivedashboardActivity. takeUntil passes through
            // the first value of 100 or more and then completes. Results are moved to the main
            // thread because the callbacks change views.
            subscription = ((LivedashboardActivity) getActivity()).fuelProvider
                    .fuelCalculationListener()
                    .takeUntil(value -> value >= 100D)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SafeObserver.e("Listening on the fuel calculation (self tuning) progress failed!",
                            (Double progress) -> {
                                // The fraction is dropped for the bar, so 42.7 becomes 42.
                                calculationProgress.setProgress(progress.intValue());
                                calculationProgressText.setText(createPercentText(progress));
                            },
                            () -> {
                                // The switch to the indeterminate ring happens only while the
                                // empty state is still showing. This keeps completion from hiding
                                // values that a positive total has already brought in.
                                if (emptyCosts.getVisibility() == View.VISIBLE && circleConsumptionView.getVisibility() == View.GONE) {
                                    calculationInProgress.setText(R.string.live_screen_fuel_subsequent_calculation_in_progress);
                                    calculationIndeterminateProgress.setVisibility(View.VISIBLE);
                                    calculationProgressText.setVisibility(View.GONE);
                                    calculationProgress.setVisibility(View.GONE);
                                }
                            }
                    ));
        }

        // localeData must have the form "language_country", for example "de_DE" gives Locale("de",
        // "DE"). A value without an underscore throws at index 1.
        String localeData = accountProvider.getTenantConfiguration().localeData;
        String language = localeData.split("_")[0];
        String country = localeData.split("_")[1];
        Locale locale = new Locale(language, country);
        // The unit label follows the tenant's locale, not the device locale.
        fragmentRecordCostsAverageConsumptionUnitTV.setText(StringTools.getLocalizedText(locale, R.string.unit_consumption, getContext()));

        // colour the value boxes and the arrow by the animated consumption level
        circleConsumptionView.consumptionAnimation.listener = i -> {
            // Bands of the animated value: 2499 or less, above 4999, and everything between. For
            // example, 3000 takes the last branch. Each band sets the same colour on both boxes
            // and a matching triangle drawable.
            if (i <= 2499.0) {
                mLiveDashboardFuelConsumption.setBackgroundColor(-11759411);
                mLiveDashboardCost.setBackgroundColor(-11759411);
                arrowImage.setBackgroundResource(R.drawable.triangle_blue);
            } else if (i > 4999.0) {
                mLiveDashboardFuelConsumption.setBackgroundColor(-1418741);
                mLiveDashboardCost.setBackgroundColor(-1418741);
                arrowImage.setBackgroundResource(R.drawable.triangle_orange);
            } else {
                mLiveDashboardFuelConsumption.setBackgroundColor(-16738752);
                mLiveDashboardCost.setBackgroundColor(-16738752);
                arrowImage.setBackgroundResource(R.drawable.triangle_green);
            }
        };

        return view;
    }

    // Builds text such as "42 %" from a truncated value. Only the final "%" character is shrunk to
    // 0.58 of the size and raised by the superscript span.
    private static SpannableString createPercentText(final Double progress) {
        SpannableString withPercent = new SpannableString(progress.intValue() + " %");
        withPercent.setSpan(new RelativeSizeSpan(0.58f), withPercent.length() - 1, withPercent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        withPercent.setSpan(new CustomSuperscriptSpan(0.65), withPercent.length() - 1, withPercent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return withPercent;
    }

    @Override
    public final void onDestroyView() {
        // Null when the indeterminate branch was taken in onSafeCreateView.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
        // The unbinder is nulled after use because the binding throws IllegalStateException on a
        // second unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public final void onTripUpdated(final Trip trip) {
        if (trip != null) {
            // Cached so that onFuelResultsUpdated can multiply it by the total fuel.
            fuelPrice = trip.getFuelPrice();
            circleConsumptionView.setRpmCircle(trip.getLatestEngineSpeed());
        }
    }

    @Override
    public final void onFuelResultsUpdated(final FuelResults fuelResults) {
        // A null average skips every update, even when a total is present.
        if (fuelResults != null && fuelResults.getAvg() != null) {

            // A null total leaves the boxes and the empty state as they are, and only the average
            // is refreshed.
            if (fuelResults.getTotal() != null) {

                // An infinite or negative total counts as 0, so -1.5 leads to the empty state.
                final double totalFuel = fuelResults.getTotal().isInfinite() || fuelResults.getTotal() < 0 ? 0 : fuelResults.getTotal();
                if (totalFuel == 0) {
                    emptyCosts.setVisibility(View.VISIBLE);
                    circleConsumptionView.setVisibility(View.GONE);
                    bottomBoxes.setVisibility(View.GONE);
                    // Returning here also skips the average and circle update for these results.
                    return;
                } else {
                    emptyCosts.setVisibility(View.GONE);
                    // A real total makes the progress stream unnecessary. Cancelling it also stops
                    // its completion callback from switching views.
                    if (subscription != null) {
                        subscription.unsubscribe();
                    }
                    circleConsumptionView.setVisibility(View.VISIBLE);
                    bottomBoxes.setVisibility(View.VISIBLE);
                    TextTools.setThreeLineText(getString(R.string.total), " " + Unit.FUEL, mLiveDashboardFuelConsumption, StringTools.formatConvertedWithFormat(totalFuel, Unit.FUEL, Format.SHORT));
                    final String localeData = accountProvider.getTenantConfiguration().localeData;
                    final String currency = StringTools.getCurrencySymbol(localeData);
                    // Cost is price times total. For example, 1.5 × 10 gives 15, formatted for the
                    // tenant locale with its currency symbol.
                    TextTools.setThreeLineText(getString(R.string.cost), currency, mLiveDashboardCost,
                            StringTools.formatWithOptions(fuelPrice * totalFuel, Format.DEFAULT, true, localeData));
                }
            }

            final double averageConsumption = fuelResults.getAvg() < 0 || fuelResults.getAvg().isInfinite() ? 0 : fuelResults.getAvg();
            // The length is taken from the raw double, not the formatted text. For example, 6.25
            // gives "6.25" (4 characters) and uses the larger size.
            if (Double.toString(averageConsumption).length() > 6) {
                //noinspection ConstantConditions
                liveAverageConsumptionTV.setTextSize(getResources().getDimension(R.dimen.velleren_text_14px));
                liveAverageConsumptionTV.setText(StringTools.formatConvertedWithFormat(averageConsumption, Unit.CONSUMPTION, Format.SHORT));
            } else {
                //noinspection ConstantConditions
                liveAverageConsumptionTV.setTextSize(getResources().getDimension(R.dimen.velleren_text_18px));
                liveAverageConsumptionTV.setText(StringTools.formatConvertedWithFormat(averageConsumption, Unit.CONSUMPTION, Format.SHORT));
            }
            double aC = 0;
            double aC30 = 0;
            try {
                // The formatted values are parsed back so the circle gets converted units. A comma
                // is turned into a dot, so "6,3" becomes 6.3. A failed parse leaves that value,
                // and any later one, at 0.
                aC = Double.parseDouble(StringTools.formatConvertedWithFormat(averageConsumption, Unit.CONSUMPTION, Format.SHORT).replace(",", "."));
                aC30 = Double.parseDouble(StringTools.formatConvertedWithFormat(fuelResults.getAvgForLast30Days(), Unit.CONSUMPTION, Format.SHORT).replace(",", "."));
            } catch (final Exception e) {
                Timber.e(e, "Error while parsing double in TripRecordCostsFragment", new Object[0]);
            }
            circleConsumptionView.setAverageConsumptionCircle(aC, aC30);
            circleConsumptionView.setConsumptionTextForLast30Days(StringTools.formatConvertedWithFormat(fuelResults.getAvgForLast30Days(), Unit.CONSUMPTION, Format.SHORT));
        }
    }

    @Override
    public final void onLoadingStateChanged(final boolean loading) {
        // do nothing
    }

}
