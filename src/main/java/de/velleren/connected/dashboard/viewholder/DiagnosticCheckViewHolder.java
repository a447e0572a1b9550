/*
 * Renders the vehicle-health card of the dashboard from the DashboardStatus held by a
 * DiagnosticItem. The constructor binds views through ButterKnife, sets the fixed header text and
 * makes the whole card open VehicleHealthActivity. bind() picks the colour, icon and subtitle from
 * the most severe error and shows the last-check date. It then sets the disclaimer line.
 */
package de.velleren.connected.dashboard.viewholder;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;
import de.velleren.connected.mycar.ErrorColorFactory;
import de.velleren.connected.mycar.overview.VehicleHealthActivity;
import de.velleren.connected.utils.DateTools;
import de.velleren.connected.utils.TransitionAnimation;

import java.util.Date;

public final class DiagnosticCheckViewHolder extends BaseDashboardViewHolder
{
    @BindView(R.id.notificationDescriptionTextView)
    TextView carStatusView;
    @BindView(R.id.notificationTitleTextView)
    TextView carSubtitle;
    @BindView(R.id.dashboardCarLastCheck)
    TextView lastCheckView;
    @BindView(R.id.notificationHeaderTextView)
    TextView notificationHeaderTextView;
    @BindView(R.id.notificationImageView)
    ImageView statusIconView;
    @BindView(R.id.notificationRoot)
    ViewGroup statusRootView;
    
    public DiagnosticCheckViewHolder(final View view) {
        super(view);
        ButterKnife.bind(this, view);
        // The header does not depend on the item, so it is set once here. It joins two string
        // resources with a single space.
        this.notificationHeaderTextView.setText(new StringBuilder().append(view.getContext().getString(R.string.dashboard_car_health_welcome)).append(" ").append(view.getContext().getString(R.string.dashboard_car_health_welcome_2)).toString());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The activity starts with the options bundle from
                // TransitionAnimation.noAnimationOptions.
                ActivityCompat.startActivity(view.getContext(), new Intent(view.getContext(), VehicleHealthActivity.class), TransitionAnimation.noAnimationOptions(view.getContext()).toBundle());
            }
        });
    }
    
    @Override
    public void bind(final DashboardItem dashboardItem) {
        final Resources resources = this.itemView.getResources();
        // The cast throws ClassCastException if this holder is bound to any other DashboardItem
        // subclass.
        final DiagnosticItem diagnosticItem = (DiagnosticItem)dashboardItem;
        // A non-null mostSevere means at least one error is present. The background colour comes
        // from ErrorColorFactory for that severity.
        if (diagnosticItem.status.mostSevere != null) {
            this.lastCheckView.getContext();
            this.statusRootView.setBackgroundColor(ErrorColorFactory.colorForSeverity(diagnosticItem.status.mostSevere));
            this.statusIconView.setImageResource(R.drawable.icon_car_error);
            String s;
            // Only a count of exactly 1 uses the singular string. Every other count goes through
            // the plural format, so 3 fills the placeholder with 3.
            if (diagnosticItem.status.errorCount == 1) {
                s = resources.getString(R.string.dashboard_car_health_status_error);
            }
            else {
                s = String.format(resources.getString(R.string.car_health_number_of_errors_found_plural), new Object[] { diagnosticItem.status.errorCount });
            }
            this.carSubtitle.setText(s);
        }
        else {
            // With no severity the card shows the OK state. The colour comes from the
            // car_health_primary_color resource with no theme.
            this.statusRootView.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.car_health_primary_color, null));
            this.statusIconView.setImageResource(R.drawable.icon_car_ok);
            this.carSubtitle.setText(R.string.dashboard_car_health_status_ok);
        }
        if (diagnosticItem.status.lastCheckTimestamp != null) {
            // The boxed timestamp is wrapped in a Date and formatted with DateTools.longDate
            // before it fills the resource's placeholder.
            this.carStatusView.setText(String.format(resources.getString(R.string.dashboard_car_health_latest_check), new Object[] { DateTools.longDate.format(new Date(diagnosticItem.status.lastCheckTimestamp)) }));
        }
        else {
            // Clears any text left from an earlier bind of this holder when the status has no
            // timestamp.
            this.carStatusView.setText("");
        }
        // The size is read as a pixel dimension and applied in COMPLEX_UNIT_PX, so the value is
        // not scaled again.
        this.lastCheckView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.velleren_text_12px));
        this.lastCheckView.setTextColor(-3947580);
        this.lastCheckView.setText(R.string.dashboard_car_health_disclaimer);
    }
}
