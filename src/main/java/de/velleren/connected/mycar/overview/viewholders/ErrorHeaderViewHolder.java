/*
 * Binds an ErrorHeaderElement as a bold, larger error-count line, followed by a line with the
 * latest check date.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;
import de.velleren.connected.mycar.overview.elements.ErrorHeaderElement;
import de.velleren.connected.mycar.overview.elements.StatusElement;
import de.velleren.connected.utils.DateTools;

import java.util.Date;

public class ErrorHeaderViewHolder extends BaseViewHolder {

    @BindView(R.id.carHealthErrorHeader)
    TextView errorHeaderView;

    /**
     * Constructor
     *
     * @param view the underlying view
     */
    public ErrorHeaderViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public final void bind(StatusElement element, int position) {
        ErrorHeaderElement headerElement = (ErrorHeaderElement) element;

        Resources resources = itemView.getContext().getResources();

        // Zero or one error uses the fixed singular string. From 2 on, the plural string is
        // formatted with the count; for example, 3 errors fill it with 3.
        SpannableStringBuilder headerText = new SpannableStringBuilder(
                headerElement.numberOfErrors < 2 ? resources.getString(R.string.car_health_number_of_errors_found)
                        : String.format(resources.getString(R.string.car_health_number_of_errors_found_plural), headerElement.numberOfErrors));
        int length = headerText.length();
        // Both spans are set before the second line is appended, and their end is exclusive, so
        // the appended text keeps the view's default style.
        headerText.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        headerText.setSpan(new AbsoluteSizeSpan(itemView.getResources().getDimensionPixelSize(R.dimen.velleren_text_22px), false),
                0, headerText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        headerText.append("\n")
                .append(resources.getString(R.string.car_health_latest_check_at))
                .append(" ")
                .append(DateTools.shortDate.format(new Date(headerElement.lastCheckDate)));
        errorHeaderView.setText(headerText);
    }
}
