/*
 * Binds a CheckOkElement into one TextView as two lines. The first is the no-error message; the
 * second is a since label with the element's timeSince as a short date, set in a smaller pixel
 * size.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;
import de.velleren.connected.mycar.overview.elements.CheckOkElement;
import de.velleren.connected.mycar.overview.elements.StatusElement;
import de.velleren.connected.utils.DateTools;

import java.util.Date;

public class CheckOkViewHolder extends BaseViewHolder {

    @BindView(R.id.carHealthCheckOk)
    TextView mCarHealthCheckOk;

    /**
     * Constructor
     *
     * @param view the underlying view
     */
    public CheckOkViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public final void bind(StatusElement element, int position) {
        // Any other StatusElement type fails here with ClassCastException, so this holder must
        // only be given CheckOkElement.
        CheckOkElement checkOkElement = (CheckOkElement) element;

        Resources resources = itemView.getContext().getResources();

        SpannableStringBuilder okText = new SpannableStringBuilder(
                resources.getString(R.string.car_health_no_error));
        int length = okText.length();
        okText.append("\n")
                .append(resources.getString(R.string.car_health_no_error_since))
                .append(" ")
                .append(DateTools.shortDate.format(new Date(checkOkElement.timeSince)));
        // The span starts at the end of the first string, so it covers the newline and the whole
        // second line while the first line keeps the TextView's size. false makes the size raw
        // pixels rather than dip.
        okText.setSpan(new AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.velleren_text_14px), false),
                length, okText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mCarHealthCheckOk.setText(okText);
    }
}
