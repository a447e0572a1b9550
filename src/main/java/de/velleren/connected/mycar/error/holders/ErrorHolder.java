/*
 * Fills one error row of a RecyclerView from the SDK's Error model. bind sets the header color and
 * icon from the fixed flag and the severity. It then writes either a styled title (fixed) or a
 * severity headline plus a detail block (open), followed by a shared footer, the HTML description
 * and two detection lines. buildErrorTitle and formatDate supply the title and the day text, using
 * the Context taken from the item view at construction.
 */
package de.velleren.connected.mycar.error.holders;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.carhealth.Error;
import com.bosch.CDLSDK.model.dongle.DtcErrorEnum;

import de.velleren.connected.R;
import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.mycar.ErrorColorFactory;
import de.velleren.connected.utils.DateTools;
import de.velleren.connected.utils.StringTools;

import java.util.Calendar;

import org.sufficientlysecure.htmltextview.HtmlLocalImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTagHandler;

import timber.log.Timber;

public class ErrorHolder extends BaseErrorHolder<Error> {
    @BindView(R.id.textShortInfo)
    TextView textShortInfo;

    @BindView(R.id.textName)
    TextView textName;

    @BindView(R.id.textInfo)
    TextView textInfo;

    @BindView(R.id.textInfoExtra)
    TextView textInfoExtra;

    @BindView(R.id.textRecentlyRecognized)
    TextView textRecentlyRecognized;

    @BindView(R.id.textFirstDetected)
    TextView textFirstDetected;

    @BindView(R.id.errorsWorkshopTitle)
    TextView workshopsTitle;

    @BindView(R.id.layoutTitle)
    LinearLayout layoutTitle;

    @BindView(R.id.layoutError)
    LinearLayout layoutError;

    @BindView(R.id.imageError)
    ImageView imageError;

    private Context context;
    /**
     * Final, so a holder built without workshops hides the workshop title on every bind, and one
     * built with them never touches it.
     */
    private final boolean hasWorkshops;

    public ErrorHolder(View itemView, boolean hasWorkshops) {
        super(itemView);
        this.hasWorkshops = hasWorkshops;
        this.context = itemView.getContext();
    }

    @Override
    public final void bind(Error error) {
        // Fixed errors get a constant ARGB color; open ones get ErrorColorFactory's color for
        // their severity.
        int color = error.isFixed() ? 0xFF262626
                : ErrorColorFactory.colorForSeverity(error);

        // Only fixed errors vary the icon by severity; open errors all share one white error
        // drawable.
        int errorIcon = error.isFixed() ? getFixedErrorIcon(error.getErrorEnumBySeverity()) : R.drawable.error_white;

        layoutTitle.setBackgroundColor(color);
        imageError.setImageResource(errorIcon);

        // Fixed rows hide the detail layout; open rows show it again and move the title into
        // textName, which matters when a recycled holder switches state.
        if (error.isFixed()){
            textShortInfo.setText(buildErrorTitle(error, context.getResources()));
            layoutError.setVisibility(View.GONE);
        } else {
            String errorText = "";
            String errorTitle = "";
            // HIGH and any unlisted severity share the default branch, so the empty initial
            // strings are always replaced.
            switch (error.getErrorEnumBySeverity()) {
                case MEDIUM:
                    errorText = context.getString(R.string.dtc_error_medium_text);
                    errorTitle = context.getString(R.string.dtc_error_medium_title);
                    break;
                case LOW:
                    errorText = context.getString(R.string.dtc_error_low_text);
                    errorTitle = context.getString(R.string.dtc_error_low_title);
                    break;
                case HIGH:
                default:
                    errorText = context.getString(R.string.dtc_error_high_text);
                    errorTitle = context.getString(R.string.dtc_error_high_title);
                    break;
            }

            // Bold and 16px cover the headline, and 14px covers the body. With a 10-character
            // headline the first spans run from 0 to 10, the two newlines put dtcStart at 12, and
            // the 14px span runs from 12 to the end; exclusive span ends keep later appends out of
            // the earlier spans.
            final SpannableStringBuilder infoText= new SpannableStringBuilder(errorTitle);
            infoText.setSpan(new StyleSpan(Typeface.BOLD), 0, infoText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            infoText.setSpan(new AbsoluteSizeSpan( context.getResources().getDimensionPixelSize(R.dimen.velleren_text_16px)),
                    0, infoText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            infoText.append("\n\n");
            int dtcStart = infoText.length();
            infoText.append(errorText);
            infoText.setSpan(new AbsoluteSizeSpan( context.getResources().getDimensionPixelSize(R.dimen.velleren_text_14px)),
                    dtcStart, infoText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textShortInfo.setText(infoText);

            textName.setText(buildErrorTitle(error, context.getResources()));
            layoutError.setVisibility(View.VISIBLE);
        }

        // Footer for both states: a colored asterisk at 14px, a space, then the error_responsible
        // text at 12px; start is 2, so the smaller size skips the asterisk and the space.
        final SpannableStringBuilder stringBuilder= new SpannableStringBuilder("*");
        stringBuilder.setSpan(new AbsoluteSizeSpan( context.getResources().getDimensionPixelSize(R.dimen.velleren_text_14px)),
                0, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(0xFFBD4647), 0, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.append(" ");
        int start = stringBuilder.length();
        stringBuilder.append(context.getString(R.string.error_responsible));
        stringBuilder.setSpan(new AbsoluteSizeSpan( context.getResources().getDimensionPixelSize(R.dimen.velleren_text_12px)),
                start, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textInfoExtra.setText(stringBuilder);

	    // Both parts are parsed as one HTML string, so the newline between them collapses to a
	    // space, and a null part appears as the text null through string concatenation.
	    final String html = error.getComponentDescription() + "\n" + error.getNaturalLanguageDescription();
	    Spanned spannedHtml = Html.fromHtml(html, new HtmlLocalImageGetter(context), new HtmlTagHandler());
        textInfo.setText(spannedHtml);
        // The creation timestamp pairs with the first mileage here, and the modification timestamp
        // pairs with the current mileage below. Each line is the label, a newline, the day text,
        // the with string, and the distance read in kilometers and passed to StringTools with
        // Unit.DISTANCE and Format.ROUND.
        textFirstDetected.setText(new StringBuilder(context.getString(R.string.first_detected))
                .append("\n")
                .append(formatDate(error.getCreationTimestamp().getMilliseconds()))
                .append(" ")
                .append(context.getString(R.string.with)).append(" ")
                .append(StringTools.formatConvertedWithUnitAndFormat(error.getFirstMileage().getValue(DistanceValue.Unit.KILOMETER), Unit.DISTANCE, Format.ROUND))
                .toString());
        textRecentlyRecognized.setText(new StringBuilder(context.getString(R.string.recently_recognized))
                .append("\n")
                .append(formatDate(error.getModificationTimestamp().getMilliseconds()))
                .append(" ")
                .append(context.getString(R.string.with)).append(" ")
                .append(StringTools.formatConvertedWithUnitAndFormat(error.getMileage().getMileage(DistanceValue.Unit.KILOMETER), Unit.DISTANCE, Format.ROUND)).toString());
        if (!hasWorkshops) {
            workshopsTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Any severity besides the three listed gets the white error icon; a null enum throws
     * NullPointerException from the switch.
     */
    private int getFixedErrorIcon(final DtcErrorEnum errorEnum) {
        switch (errorEnum) {
            case LOW:
                return R.drawable.icon_error_ok_1;
            case MEDIUM:
                return R.drawable.icon_error_ok_2;
            case HIGH:
                return R.drawable.icon_error_ok_3;
            default:
                return R.drawable.icon_error_white;
        }
    }

    /**
     * Builds the fixed_bug or error label plus the DTC at 14px, a blank line, then the
     * getSaeDescription text at 22px, using the white color resource when fixed and dark_grey
     * otherwise. The label is set before the description lookup, so if only that lookup throws,
     * the real label stays beside unknown_error; if the label step throws, '?' remains. Either way
     * the exception is logged and a title is still returned.
     */
    private SpannableStringBuilder buildErrorTitle(Error error, final Resources resources) {
        String errorTitle = "?";
        String errorName = context.getString(R.string.unknown_error);
        try {
            errorTitle = context.getString(error.isFixed() ? R.string.fixed_bug : R.string.error)
                    + " " + error.getDtc();
            errorName = error.getSaeDescription(resources);
        } catch (Exception e) {
            Timber.e(e, "getErrorName");
        }

        final SpannableStringBuilder stringBuilder= new SpannableStringBuilder(errorTitle);
        stringBuilder.setSpan(new AbsoluteSizeSpan( context.getResources().getDimensionPixelSize(R.dimen.velleren_text_14px)),
                0, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.append("\n\n");
        int errorNameStart = stringBuilder.length();
        stringBuilder.append(errorName);
        stringBuilder.setSpan(new AbsoluteSizeSpan( context.getResources().getDimensionPixelSize(R.dimen.velleren_text_22px)),
                errorNameStart, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(error.isFixed() ? R.color.white : R.color.dark_grey)),
                0, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return stringBuilder;
    }

    /**
     * Compares year, month and day in the default time zone. The current day gives the today
     * string, the previous day gives yesterday, and anything else, future timestamps included,
     * gives a DateTools short date.
     */
    private String formatDate(final long milliseconds) {
        Calendar passed = Calendar.getInstance();
        passed.setTimeInMillis(milliseconds);
        Calendar current = Calendar.getInstance();
        //If today -> today
        if (current.get(Calendar.YEAR) == passed.get(Calendar.YEAR)
                && current.get(Calendar.MONTH) == passed.get(Calendar.MONTH)
                && current.get(Calendar.DAY_OF_MONTH) == passed.get(Calendar.DAY_OF_MONTH)) {
            return context.getString(R.string.today);
        }

        //If yesterday -> yesterday
        current.add(Calendar.DATE, -1);

        // Because add rolls over month and year ends, on the first day of a month this matches the
        // last day of the month before.
        if (current.get(Calendar.YEAR) == passed.get(Calendar.YEAR)
                && current.get(Calendar.MONTH) == passed.get(Calendar.MONTH)
                && current.get(Calendar.DAY_OF_MONTH) == passed.get(Calendar.DAY_OF_MONTH)) {
            return context.getString(R.string.yesterday);
        }

        // Else date
        return DateTools.shortDate.format(passed.getTime());
    }
}
