/*
 * Shows one fixed error as styled text with a severity icon, and opens the error detail screen on
 * tap. buildErrorText builds the text from the error's severity and description. bind sets that
 * text, picks the icon with the same severity switch, and installs a click listener that passes
 * the error's uuid on.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineHeightSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;
import de.velleren.connected.mycar.error.ErrorDetailActivity;
import de.velleren.connected.mycar.overview.elements.FixedErrorElement;
import de.velleren.connected.mycar.overview.elements.StatusElement;
import de.velleren.connected.utils.TransitionAnimation;

public class ErrorFixedViewHolder extends BaseViewHolder {

    @BindView(R.id.carHealthErrorFixedText)
    TextView errorFixedView;
    @BindView(R.id.carHealthErrorFixedRoot)
    FrameLayout errorFixedRootView;

    /**
     * Constructor
     *
     * @param view the underlying view
     */
    public ErrorFixedViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    /**
     * Builds a two-part text: a first line with the fixed label and the severity title, then the
     * description in bold black at the velleren_text_18px size.
     */
    private static SpannableStringBuilder buildErrorText(com.bosch.CDLSDK.model.carhealth.Error error, Resources r) {
        String severity;
        SpannableStringBuilder errorFixedText;

        final int extraLineHeight = r.getDimensionPixelSize(R.dimen.velleren_BU);
        // LOW and MEDIUM get their own titles; any other severity value gets the high title.
        switch (error.getErrorEnumBySeverity()) {
            case LOW:
                severity = r.getString(R.string.dtc_error_low_title);
                break;
            case MEDIUM:
                severity = r.getString(R.string.dtc_error_medium_title);
                break;
            default:
                severity = r.getString(R.string.dtc_error_high_title);
        }

        errorFixedText = new SpannableStringBuilder(
                new StringBuilder()
                        .append(r.getString(R.string.car_health_fixed_error))
                        .append(" ")
                        .append(severity)
                        .append("\n").toString());
        // This is the length of the first line including its newline. It is the split point
        // between the first-line spans and the description spans.
        int severityLength = errorFixedText.length();
        errorFixedText.setSpan(new ForegroundColorSpan(0xff333333), 0, severityLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // extra space between 1st and 2nd line
        errorFixedText.setSpan(new LineHeightSpan() {
            @Override
            public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
                // Growing the font metrics' bottom and descent makes the lines in the span taller,
                // so the gap appears without adding any text.
                fm.bottom += extraLineHeight;
                fm.descent += extraLineHeight;
            }
        }, 0, severityLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        // If getting the description or styling it throws, the text built so far is returned. That
        // is at least the first line, and possibly the description without all its styling.
        try {
            errorFixedText.append(error.getSaeDescription(r));
            errorFixedText.setSpan(new ForegroundColorSpan(r.getColor(android.R.color.black)), severityLength, errorFixedText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // bold font and 18px for fixed / solved trouble text
            errorFixedText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), severityLength, errorFixedText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            errorFixedText.setSpan(new AbsoluteSizeSpan(r.getDimensionPixelSize(R.dimen.velleren_text_18px)), severityLength, errorFixedText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            return errorFixedText;
        }
        return errorFixedText;
    }


    @Override
    public final void bind(StatusElement element, int position) {
        final FixedErrorElement errorElement = (FixedErrorElement) element;
        final com.bosch.CDLSDK.model.carhealth.Error curError = errorElement.fixedError;

        TextView tv = errorFixedView;
        Resources r = itemView.getResources();
        tv.setText(buildErrorText(curError, r));
        // The icon follows the same three-way severity split as the text and is drawn on the left
        // at its intrinsic size.
        switch (curError.getErrorEnumBySeverity()) {
            case LOW:
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_error_ok_1, 0, 0, 0);
                break;
            case MEDIUM:
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_error_ok_2, 0, 0, 0);
                break;
            default:
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_error_ok_3, 0, 0, 0);
        }
        // The listener is set again on every bind and captures the current error, so a recycled
        // holder opens the error it now shows.
        errorFixedRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context ctx = v.getContext();
                // Both casts need the item view's context to be an Activity; with any other
                // context the click throws ClassCastException.
                ActivityOptionsCompat options = TransitionAnimation.slideUpOptions((Activity) ctx);

                Intent intent = new Intent(ctx, ErrorDetailActivity.class);
                // ErrorDetailActivity gets only the error's uuid, under the key error_uuid, not
                // the error object itself.
                intent.putExtra("error_uuid", curError.getUuid());

                ActivityCompat.startActivity((Activity) ctx, intent, options.toBundle());
            }
        });
    }
}
