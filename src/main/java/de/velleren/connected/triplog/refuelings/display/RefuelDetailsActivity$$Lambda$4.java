package de.velleren.connected.triplog.refuelings.display;

import de.velleren.connected.enums.Format;
import de.velleren.connected.utils.LiveFormatter;
import de.velleren.connected.utils.StringTools;

import rx.functions.Action1;

/**
 * Applies the resolved price: it stores the price rounded to two decimals and shows the unrounded
 * value.
 */
final class RefuelDetailsActivity$$Lambda$4 implements Action1 {
    private final RefuelDetailsActivity arg$1;

    private RefuelDetailsActivity$$Lambda$4(RefuelDetailsActivity refuelDetailsActivity) {
        this.arg$1 = refuelDetailsActivity;
    }

    public static RefuelDetailsActivity$$Lambda$4 lambdaFactory$(RefuelDetailsActivity refuelDetailsActivity) {
        return new RefuelDetailsActivity$$Lambda$4(refuelDetailsActivity);
    }

    @Override
    public final void call(Object obj) {
        // Rounding changes only the model, so a price such as 1.499 is stored as 1.5 but displayed
        // through the formatter from the raw value.
        this.arg$1.refueling.setCostsPerLiter((float) LiveFormatter.roundTwoDecimals(((Float) obj).floatValue()));
        this.arg$1.mTextCostPerLiter.setText(StringTools.formatWithOptions(((Float) obj).floatValue(), Format.DEFAULT, false, arg$1.accountProvider.getTenantConfiguration().localeData));
    }
}
