/*
 * Renders a fuel level as a large number followed by a smaller superscript unit. The unit is
 * percent when the item's level type is "precent" and litres for anything else. It then picks an
 * OK or warning icon by comparing the level with 10.
 */
package de.velleren.connected.dashboard.viewholder;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;
import de.velleren.connected.triplog.CustomSuperscriptSpan;
import de.velleren.connected.utils.LiveFormatter;

/**
 * Fuel level view holder binds updated data with view representation.
 */
public final class FuelLevelViewHolder extends BaseDashboardViewHolder {
	@BindView(R.id.dashboardFuelLevelContent)
	TextView dashboardFuelLevel;

	@BindView(R.id.dashboardFuelLevelStatus)
	ImageView fuelLevelStatus;

	public FuelLevelViewHolder(final View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	@Override
	public final void bind(final DashboardItem item) {
		FuelDashboardItem fuelItem = (FuelDashboardItem) item;
		// Only the exact string "precent" selects percent; the item's one-argument constructor
		// sets "level", which takes the litre path.
		boolean isPercent = fuelItem.levelType.equals("precent");
		CharSequence unit = isPercent ? "%" : "l";

		Resources res = dashboardFuelLevel.getResources();
		String fuelFormat = isPercent ? String.valueOf(Math.round(fuelItem.fuelLevel)) : String.valueOf(Math.round(LiveFormatter.plain(fuelItem.fuelLevel)));

		SpannableStringBuilder spannable = new SpannableStringBuilder(fuelFormat);
		spannable.setSpan(
				new AbsoluteSizeSpan(res.getDimensionPixelSize(R.dimen.velleren_text_62px)), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// start marks where the unit begins, so the four unit spans cover only the appended
		// character. For 45 percent the text is "45%": the number span covers 0 to 2 and the unit
		// spans cover 2 to 3.
		int start = spannable.length();

		spannable.append(unit);

		spannable.setSpan(new AbsoluteSizeSpan(res.getDimensionPixelSize(R.dimen.velleren_text_22px)), start, spannable.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new TypefaceSpan("sans-serif-light"), start, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		spannable.setSpan(new ForegroundColorSpan(0xFF333333), start, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		spannable.setSpan(new CustomSuperscriptSpan(), start, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		dashboardFuelLevel.setText(spannable);

		// The threshold is strict, so 10 percent shows the warning icon and 11 shows the OK icon.
		// For litres, both sides pass through LiveFormatter.plain before the comparison.
		if ((isPercent && fuelItem.fuelLevel > 10) || (!isPercent && LiveFormatter.plain(fuelItem.fuelLevel) > LiveFormatter.plain(10.0))) {
			fuelLevelStatus.setImageResource(R.drawable.icon_ok_green);
		} else {
			fuelLevelStatus.setImageResource(R.drawable.error_3);
		}

	}
}
