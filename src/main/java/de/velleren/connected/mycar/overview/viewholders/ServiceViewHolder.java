/*
 * Renders the service card of the car status list as one styled text: a bold, darker title line,
 * lighter detail lines below it and a leading service icon. The spacing and the two colors are
 * read once into static fields that all holders share. bind builds the text from fixed strings and
 * does not read the element or position. Tapping the card shows a toast.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineHeightSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;
import de.velleren.connected.mycar.overview.elements.StatusElement;

public class ServiceViewHolder extends BaseViewHolder {

    @BindView(R.id.carHealthServiceRoot)
    ViewGroup rootView;
    @BindView(R.id.carHealthServiceText)
    TextView serviceTextView;

    /**
     * -1 marks the static values as not yet loaded; the first holder created fills them from
     * resources, and later holders skip the lookup.
     */
    static int extraLineSpacing = -1;
    private static int titleColor;
    private static int detailColor;

    public ServiceViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        if (extraLineSpacing < 0) {
            extraLineSpacing = itemView.getResources().getDimensionPixelSize(R.dimen.velleren_BU);

            // Fixed ARGB values; the title color and the detail color are set together with the
            // spacing, so all three are loaded at the same moment.
            titleColor = 0xff333333;
            detailColor = 0xff666666;
        }
    }

    @Override
    public final void bind(StatusElement element, int position) {
        CharSequence vehicleSnapshotStringStringBuilder;

        {
            // Adds extraLineSpacing pixels below each line the span touches, here only the title
            // line, which opens a gap before the details.
            LineHeightSpan spacer = (text, start, end, spanstartv, v, fm) -> {
                fm.bottom += extraLineSpacing;
                fm.descent += extraLineSpacing;
            };

            StringBuilder vehicleSnapshotString = new StringBuilder();

            String title = "Oil service";
            String details = "bei 101212km";
            vehicleSnapshotString
                    .append(title)
                    .append("\n")
                    .append(details)
                    .append("\n")
                    .append("test");

            SpannableStringBuilder oos = new SpannableStringBuilder(vehicleSnapshotString);

            {
                // The title "Oil service" ends at index 11. The title styles therefore cover 0 to
                // 11, and the detail color covers 11 to 29, the end of the 29-character text
                // including both newlines and the last line.
                int end = title.length();

                oos.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                oos.setSpan(new ForegroundColorSpan(titleColor), 0, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                oos.setSpan(spacer, 0, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                oos.setSpan(new ForegroundColorSpan(titleColor), 0, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                oos.setSpan(new ForegroundColorSpan(detailColor), end, oos.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            vehicleSnapshotStringStringBuilder = oos;
        }

        serviceTextView.setText(vehicleSnapshotStringStringBuilder);
        serviceTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.service_inspektion, 0, 0, 0);

        rootView.setOnClickListener(v -> {
            Toast.makeText(v.getContext(), "service", Toast.LENGTH_LONG).show();
        });

    }
}
