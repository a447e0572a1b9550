/*
 * A header view that shows vehicle field captions in three rows of two columns: brand and year,
 * model and fuel, type and power. After inflation it binds the six TextViews by id, then loads the
 * captions from resources and sets them.
 */
package de.velleren.connected.garage;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;

public class VehicleIdentHeader extends LinearLayout {
    @BindView(R.id.addCarColumnLeft)
    TextView leftColumn;
    @BindView(R.id.addCarColumnRight)
    TextView rightColumn;
    @BindView(R.id.addCarColumnLeft2)
    TextView leftColumn2;
    @BindView(R.id.addCarColumnRight2)
    TextView rightColumn2;
    @BindView(R.id.addCarColumnLeft3)
    TextView leftColumn3;
    @BindView(R.id.addCarColumnRight3)
    TextView rightColumn3;

    private String brandLabel;
    private String modelLabel;
    private String typeLabel;
    private String yearLabel;
    private String fuelLabel;
    private String powerLabel;
    private int headerState = 0;

    public VehicleIdentHeader(Context context) {
        super(context);
    }

    public VehicleIdentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VehicleIdentHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // Runs once the child views from the layout exist, so binding here can find them.
        super.onFinishInflate();
        // Must come before the setText calls below, since the six column fields stay null until
        // they are bound.
        ButterKnife.bind(this);
        Resources res = getResources();
        // Uses add_car_brand, while buildVehicleSummary uses add_car_brand2 for its brand caption.
        brandLabel = res.getString(R.string.add_car_brand);
        modelLabel = res.getString(R.string.add_car_model);
        typeLabel = res.getString(R.string.add_car_type);
        yearLabel = res.getString(R.string.add_car_year);
        fuelLabel = res.getString(R.string.add_car_fuel);
        powerLabel = res.getString(R.string.add_car_power);

        leftColumn.setText(brandLabel);
        rightColumn.setText(yearLabel);

        leftColumn2.setText(modelLabel);
        rightColumn2.setText(fuelLabel);

        leftColumn3.setText(typeLabel);
        rightColumn3.setText(powerLabel);
    }

}
