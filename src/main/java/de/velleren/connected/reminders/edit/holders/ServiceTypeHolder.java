/*
 * Shows one selected service type in the reminder edit list and lets the user remove it.
 * buildTitleSpan formats the type's title with the titles of its chosen subtypes into a styled
 * label, which the caller assigns to a view. clickDelete hands the holder's current serviceType
 * back to the adapter for removal.
 */
package de.velleren.connected.reminders.edit.holders;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.model.reminders.ServiceType;

import de.velleren.connected.R;
import de.velleren.connected.reminders.edit.ReminderEditAdapter;

import java.util.List;

/**
 * View holder for selected {@link ServiceType} items in {@link de.velleren.connected.reminders.edit.ReminderEditAdapter}'s {@link RecyclerView}.
 */
public class ServiceTypeHolder extends BaseEditHolder {
    @BindView(R.id.imageIcon) public ImageView imageIcon;
    @BindView(R.id.textName) public TextView textName;

    /**
     * Set by the caller when the row is bound; clickDelete passes whatever it holds at click time.
     */
    public ServiceType serviceType;

    private ReminderEditAdapter adapter;

    public ServiceTypeHolder(View itemView, ReminderEditAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    /**
     * Uses the serviceType parameter, not the field. The title gets the 16px size. With a
     * non-empty subtype list, a small spacer follows, then the comma-joined subtype titles in grey
     * at 16px. For example, title Oil with subtypes A and B gives Oil, newline, space, newline, A,
     * B, with spans 0 to 3 at 16px, 3 to 6 at 10px and 6 to 10 at 16px grey. The list must be
     * non-null, and views must be bound because the context comes from textName.
     */
    public final SpannableStringBuilder buildTitleSpan(ServiceType serviceType, List<ServiceType> selectedSubServiceTypes) {
        Context context = textName.getContext();
        String title = serviceType.getTitle();

        // Create a span for the entire title that can hold different text sizes.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.velleren_text_16px)), 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // offset marks where the next appended part starts, so its spans cover only that part.
        int offset = spannableStringBuilder.length();

        // Only if a ServiceType has a list of selected subtypes...
        if(selectedSubServiceTypes.size() > 0) {
            String subTypes = "";
            for(int i = 0; i < selectedSubServiceTypes.size(); i++) {
                // The divider is skipped before the first title, so A and B join to A, B with no
                // leading comma.
                String divider = (i > 0) ? ", " : "";
                subTypes += divider + selectedSubServiceTypes.get(i).getTitle();
            }

            // Add two newlines as spacer, add small text.
            spannableStringBuilder.append("\n \n");
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.velleren_text_10px)), offset, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            offset = spannableStringBuilder.length();

            // Actual subtypes text upon a line break after the main type title with grey color.
            spannableStringBuilder.append(subTypes);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.velleren_text_16px)), offset, spannableStringBuilder.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // 0xFF999999 is an opaque grey applied only to the subtype text.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF999999), offset, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    @OnClick void clickDelete() {
        if(adapter != null) {
            adapter.deleteServiceType(serviceType);
        }
    }
}
