/*
 * Shows a fixed two-part prompt to add a service: a larger title line followed by explanatory
 * text. Both parts are built as one spannable and set on a single TextView. bind ignores the
 * element and position, and all text and sizes come from resources.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.content.res.Resources;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.LineHeightSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;
import de.velleren.connected.mycar.overview.elements.StatusElement;

public class NoServiceViewHolder extends BaseViewHolder {

    @BindView(R.id.carHealthNoServiceText) TextView noServiceView;

    public NoServiceViewHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override public final void bind(final StatusElement statusElement, final int position) {
        final Resources resources = noServiceView.getContext().getResources();
        final TextView textView = noServiceView;
        final String title = resources.getString(R.string.car_health_add_service_title);
        final String comment = resources.getString(R.string.car_health_add_service_text);
        final SpannableStringBuilder str = new SpannableStringBuilder(title);
        // The size is read in pixels and passed with dip set to false, so it is applied unchanged.
        // SPAN_INCLUSIVE_EXCLUSIVE keeps text appended after the title out of the span.
        str.setSpan(new AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.velleren_text_18px), false), 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        final LineHeightSpan lineHeightSpan = new LineHeightSpan() {
            // Adds velleren_2BU to the bottom and descent of the title's lines, giving a gap
            // before the comment line.
            @Override public void chooseHeight(final CharSequence text, final int start, final int end, final int spanstartv, final int lineHeight,
                    final Paint.FontMetricsInt fm) {
                fm.bottom = (int) (fm.bottom + resources.getDimension(R.dimen.velleren_2BU));
                fm.descent = (int) (fm.descent + resources.getDimension(R.dimen.velleren_2BU));
            }
        };
        // Uses the same range as the size span, so only the title's lines get the extra bottom
        // space.
        str.setSpan(lineHeightSpan, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Appended after both spans are set. The newline ends the title line, and the comment
        // falls outside both spans because their ends are exclusive.
        str.append("\n").append(comment);

        textView.setText(str);
    }

}
