/*
 * Renders one car-health error row in the overview list and opens its detail screen on tap. The
 * constructor binds the text and root views; bind then casts the element to ErrorElement and
 * builds one styled text from three parts: a severity title with the error code, the description,
 * and the first-seen date with optional mileage. It then sets the icon, tints the root by severity
 * and installs a click listener. Each bind overwrites the text, color and listener, so a recycled
 * holder shows only the latest element.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.LineHeightSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.CDLSDK.model.DistanceValue;

import de.velleren.connected.R;
import de.velleren.connected.enums.Format;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.mycar.ErrorColorFactory;
import de.velleren.connected.mycar.error.ErrorDetailActivity;
import de.velleren.connected.mycar.overview.elements.ErrorElement;
import de.velleren.connected.mycar.overview.elements.StatusElement;
import de.velleren.connected.utils.DateTools;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.TransitionAnimation;

public class ErrorViewHolder extends BaseViewHolder {
    @BindView(R.id.carHealthErrorText)
    TextView errorTextView;
    @BindView(R.id.carHealthErrorRoot)
    ViewGroup rootView;

    public ErrorViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public final void bind(StatusElement element, int position) {
        final Context context = this.itemView.getContext();
        // The element must be an ErrorElement; any other StatusElement type fails here with a
        // ClassCastException.
        final com.bosch.CDLSDK.model.carhealth.Error error = ((ErrorElement) element).error;
        final Resources resources = context.getResources();
        // Adds extra space below the title line
        LineHeightSpan lineHeightSpan = new LineHeightSpan() {
            @Override
            public final void chooseHeight(CharSequence text, int start, int end, int spanStartV, int v, Paint.FontMetricsInt fm) {
                // Called for each line the span covers; enlarging bottom and descent by one
                // velleren_BU dimension pushes the following line down by that many pixels.
                fm.bottom += resources.getDimensionPixelSize(R.dimen.velleren_BU);
                fm.descent += resources.getDimensionPixelSize(R.dimen.velleren_BU);
            }
        };
        String title;
        // LOW and MEDIUM get their own titles; every other severity value falls through to the
        // high title.
        switch (error.getErrorEnumBySeverity()) {
            case LOW:
                title = resources.getString(R.string.dtc_error_low_title);
                break;
            case MEDIUM:
                title = resources.getString(R.string.dtc_error_medium_title);
                break;
            default:
                title = resources.getString(R.string.dtc_error_high_title);
                break;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(title + " " + error.getDtc() + "\n");
        // titleLength includes the trailing newline, so the three spans below cover the whole
        // first line and the extra height applies to that line.
        int titleLength = builder.length();
        builder.setSpan(new StyleSpan(1), 0, titleLength, 17);
        builder.setSpan(lineHeightSpan, 0, titleLength, 17);
        builder.setSpan(new AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.velleren_text_16px)), 0, titleLength, 17);
        builder.append(error.getSaeDescription(resources)).append("\n");
        // detailsStart is taken after the description line, so the light typeface set below covers
        // only the date and mileage text.
        int detailsStart = builder.length();
        builder.append(resources.getString(R.string.car_health_error_firstly)).append(" ")
                .append(DateTools.shortDate.format(Long.valueOf(error.getCreationTimestamp().getMilliseconds()))).append(" ");
        // Mileage text is added only when the error's mileage in kilometres is non-zero; otherwise
        // the text ends after the date and a space.
        if (error.getMileage().getMileage(DistanceValue.Unit.KILOMETER) != 0.0) {
            builder.append(resources.getString(R.string.car_health_error_firstly_then)).append(" ")
                    .append(StringTools.formatConvertedWithUnitAndFormat(error.getFirstMileage().getValue(DistanceValue.Unit.KILOMETER), Unit.DISTANCE, Format.ROUND));
        }
        builder.setSpan(new TypefaceSpan("sans-serif-light"), detailsStart, builder.length(), 17);
        this.errorTextView.setText(builder);
        this.errorTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.error_white, 0, 0, 0);
        this.rootView.setBackgroundColor(ErrorColorFactory.colorForSeverity(error));
        // Context and error are captured from this bind, so a tap opens the detail screen for the
        // error shown. The error is identified by its UUID under the extra key error_uuid, and the
        // screen opens with the slide-up transition.
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ActivityOptionsCompat optionsCompat = TransitionAnimation.slideUpOptions(context);
                Intent intent = new Intent(context, ErrorDetailActivity.class);
                intent.putExtra("error_uuid", error.getUuid());
                ActivityCompat.startActivity(context, intent, optionsCompat.toBundle());
            }
        });
    }
}
