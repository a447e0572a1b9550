/*
 * Holds the view holder for the dashboard oil card inside a StatusElement subclass that passes
 * null to its parent. The nested OilLevelViewHolder binds its image and text fields through
 * ButterKnife as soon as it is built. In bind it selects the image when the status value is true,
 * and shows the oil level title for type 0 or the oil pressure title for any other type.
 */
package de.velleren.connected.dashboard.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.CDLSDK.model.carstatus.OilStatus;

import de.velleren.connected.R;
import de.velleren.connected.mycar.overview.elements.StatusElement;

public class OilLevelDashboardViewHolder extends StatusElement{

    protected OilLevelDashboardViewHolder() {
        super(null);
    }

    public static class OilLevelViewHolder extends BaseDashboardViewHolder {

        @BindView(R.id.oilLevelStatusImage)
        ImageView oilLevel;
        @BindView(R.id.oilLevelText)
        TextView oilLevelText;

        public OilLevelViewHolder(View inflatedView) {
            super(inflatedView);
            // Binding in the constructor means oilLevel and oilLevelText are set before bind is
            // first called.
            ButterKnife.bind(this, inflatedView);
        }

        @Override
        public final void bind(DashboardItem item) {
                final OilStatus oilStatus = null;
                if (oilStatus.getValue()){
                    oilLevel.setSelected(true);
                }else {
                    oilLevel.setSelected(false);
                }
                if (oilStatus.getType() == 0) {
                    oilLevelText.setText(R.string.dashboard_oil_level_title);
                }else {
                    oilLevelText.setText(R.string.dashboard_oil_pressure_title);
                }

        }
    }
}
