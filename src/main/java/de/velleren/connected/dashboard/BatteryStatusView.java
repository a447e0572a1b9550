/*
 * Shows a battery voltage reading beside the three-bar graphic. It picks the bar state, the icon
 * and the text's vertical position from the battery state computed from that voltage. State 2 maps
 * to low, 1 to medium and any other value to OK. Child views are bound once inflation finishes, so
 * setState needs an inflated view.
 */
package de.velleren.connected.dashboard;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bosch.CDLSDK.model.cars.BatteryState;

import de.velleren.connected.R;
import de.velleren.connected.dashboard.viewholder.BatteryItem;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.triplog.CustomSuperscriptSpan;
import de.velleren.connected.utils.LiveFormatter;

public class BatteryStatusView extends RelativeLayout {
    @BindView(R.id.dashboardBatteryLevels) BatteryLevelsView levels;
    @BindView(R.id.dashboardBatteryStatusText) TextView voltageStatus;

    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setState(BatteryItem item) {
        BatteryState batteryState = new BatteryState(item.voltage);
        SpannableStringBuilder voltage = new SpannableStringBuilder(LiveFormatter.formatNumber(String.valueOf(item.voltage)));
        // length marks where the number ends, so the spans below cover only the space and the
        // unit, making them half size and raised.
        int length = voltage.length();
        voltage.append(" ");
        voltage.append(Unit.VOLTAGE.toString());
        voltage.setSpan(new CustomSuperscriptSpan(0.4d), length, voltage.length(), 17);
        voltage.setSpan(new RelativeSizeSpan(0.5f), length, voltage.length(), 17);
        this.voltageStatus.setText(voltage);
        if (batteryState.getState() == 2) {
            this.levels.setLowState();
            applyStateStyle(2);
        } else if (batteryState.getState() != 1) {
            this.levels.setOkState();
            applyStateStyle(0);
        } else {
            this.levels.setMediumState();
            applyStateStyle(1);
        }
    }

    private void applyStateStyle(int state) {
        int offset;
        int drawable;
        int baseSize = getResources().getDimensionPixelSize(R.dimen.velleren_BU);
        // Each margin sits one gap g below the top of the highest bar still colored in that state:
        // top bar 0, middle h+g, bottom 2h+2g. With h=10 and g=4 the margins are 4, 18 and 32
        // pixels.
        switch (state) {
            case 1:
                offset = (2 * baseSize) + getResources().getDimensionPixelSize(R.dimen.battery_level_height);
                drawable = R.drawable.icon_error_orange;
                break;
            case 2:
                offset = (3 * baseSize) + (2 * getResources().getDimensionPixelSize(R.dimen.battery_level_height));
                drawable = R.drawable.error_3;
                break;
            default:
                offset = baseSize;
                drawable = R.drawable.icon_ok_green;
                break;
        }
        ((LayoutParams) this.voltageStatus.getLayoutParams()).topMargin = offset;
        // The zeros leave the top, right and bottom drawables empty; the state icon goes on the
        // left at its own size.
        this.voltageStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
    }

    public BatteryStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BatteryStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatteryStatusView(Context context) {
        super(context);
    }
}
