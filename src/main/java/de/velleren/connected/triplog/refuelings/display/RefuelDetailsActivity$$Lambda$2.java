package de.velleren.connected.triplog.refuelings.display;

import de.velleren.connected.enums.Format;
import de.velleren.connected.utils.StringTools;

import rx.functions.Action1;

/**
 * Shows the refueling's own price per liter, formatted with the tenant locale.
 */
final class RefuelDetailsActivity$$Lambda$2 implements Action1 {
    private final RefuelDetailsActivity arg$1;

    private RefuelDetailsActivity$$Lambda$2(RefuelDetailsActivity activity) {
        this.arg$1 = activity;
    }

    public static RefuelDetailsActivity$$Lambda$2 lambdaFactory$(RefuelDetailsActivity activity) {
        return new RefuelDetailsActivity$$Lambda$2(activity);
    }

    @Override
    public final void call(Object obj) {
        // Only the text is set; the stored value on the refueling is left as it is.
        this.arg$1.mTextCostPerLiter.setText(
                StringTools.formatWithOptions(((Float) obj).floatValue(),
                        Format.DEFAULT, false, this.arg$1.accountProvider.getTenantConfiguration().localeData));
    }
}
