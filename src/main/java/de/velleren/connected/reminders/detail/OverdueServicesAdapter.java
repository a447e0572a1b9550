/*
 * Lists a reminder's overdue services in a RecyclerView, one row per top-level service type, each
 * row showing the type's icon loaded with Picasso and a styled label. The constructor snapshots
 * the map's keys into an array whose order fixes the row positions. Binding looks up each key's
 * sub-jobs in the same map to build the label.
 */
package de.velleren.connected.reminders.detail;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineHeightSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bosch.CDLSDK.model.reminders.ServiceType;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;

import de.velleren.connected.R;
import de.velleren.connected.utils.ServiceTypeIconHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OverdueServicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Pixel offset added below the title line by the line-height span in getServiceName.
     */
    final int bottomOffset;
    private final Map<ServiceType, List<ServiceType>> servicesByType;
    private ServiceType[] services;

    public OverdueServicesAdapter(ReminderDetailActivity activity, Map servicesByType) {
        this.bottomOffset = activity.getResources().getDimensionPixelOffset(R.dimen.velleren_BU);

        // A null map yields an empty adapter with zero rows.
        if (servicesByType == null) {
            this.servicesByType = new HashMap<>(0);
            this.services = new ServiceType[0];
        } else {
            this.servicesByType = servicesByType;
            this.services = new ServiceType[servicesByType.keySet().size()];
            // Row order is whatever order the map's key set iterates in; the array is sized to the
            // key count so toArray fills it.
            this.services = (ServiceType[]) servicesByType.keySet().toArray(this.services);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OverdueServiceViewHolder viewHolder = (OverdueServiceViewHolder) holder;

        int size = viewHolder.overdueTextView.getResources().getDimensionPixelOffset(R.dimen.calendar_tile_size);
        Picasso picasso = Picasso.with(viewHolder.itemView.getContext());
        int iconResId = ServiceTypeIconHelper.getServiceIconResId(services[position].getMediaPath());
        // Rows whose service has no known icon fail the bind instead of showing a blank image:
        // Picasso refuses resource id 0. The icon is resized to a square tile, centred inside.
        RequestCreator requestCreator = picasso.load(iconResId);
        requestCreator.resize(size, size);
        requestCreator.centerInside();
        requestCreator.into(viewHolder.overdueImageView, null);
        viewHolder.overdueTextView.setText(getServiceName(services[position], servicesByType.get(services[position])));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OverdueServiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_overdue_service, parent, false));
    }

    @Override
    public final int getItemCount() {
        // Counts map entries, which matches the key array built from the same map in the
        // constructor.
        return servicesByType.size();
    }

    private Spannable getServiceName(ServiceType service, List<ServiceType> subJobs) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(service.getTitle());
        int length = stringBuilder.length();
        // Style value 1 is Typeface.BOLD, so the title is bold.
        StyleSpan fontWeight = new StyleSpan(1);
        // Every span covers only the title range; being INCLUSIVE_EXCLUSIVE, they do not extend
        // over text appended after the title, so the sub-job line stays unstyled.
        stringBuilder.setSpan(fontWeight, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Adds extra space below the title line
        LineHeightSpan lineHeight = new LineHeightSpan() {
            @Override
            public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
                // Growing descent and bottom by bottomOffset pushes the following line down by
                // that many pixels.
                fm.bottom += OverdueServicesAdapter.this.bottomOffset;
                fm.descent += OverdueServicesAdapter.this.bottomOffset;
            }
        };
        stringBuilder.setSpan(lineHeight, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The medium sans-serif family is requested only on Lollipop and later; older versions get
        // plain sans-serif.
        TypefaceSpan typefaceSpan = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new TypefaceSpan("sans-serif-medium") : new TypefaceSpan("sans-serif");
        // Dark grey, RGB 51,51,51.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(51, 51, 51));
        stringBuilder.setSpan(colorSpan, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(typefaceSpan, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        if (!subJobs.isEmpty()) {
            stringBuilder.append("\n");

            for (ServiceType subJob : subJobs) {
                // Empty or null sub-job titles are skipped, so they add no separator.
                if (!TextUtils.isEmpty(subJob.getTitle())) {
                    stringBuilder.append(subJob.getTitle()).append(", ");
                }
            }
            // Drops the trailing comma and space: titles "Oil", "" and "Brakes" become "Oil,
            // Brakes". If every sub-job title is empty, nothing was appended and the label ends in
            // the bare newline.
            if (stringBuilder.toString().endsWith(", ")) {
                stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length());
            }
        }
        return stringBuilder;
    }
}
