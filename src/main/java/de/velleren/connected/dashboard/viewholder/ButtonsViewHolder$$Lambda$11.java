/*
 * Binds a ButtonsViewHolder and a View so that each Mileage arriving at this RxJava Action1
 * reaches ButtonsViewHolder.access$1600 together with them.
 */
package de.velleren.connected.dashboard.viewholder;

import android.view.View;

import com.bosch.CDLSDK.model.mileage.Mileage;

import rx.functions.Action1;

final class ButtonsViewHolder$$Lambda$11 implements Action1 {
    private final ButtonsViewHolder holder;
    private final View view;

    private ButtonsViewHolder$$Lambda$11(ButtonsViewHolder buttonsViewHolder, View view) {
        this.holder = buttonsViewHolder;
        this.view = view;
    }

    /**
     * Builds a new instance per call, since each one captures its own holder and view.
     */
    public static ButtonsViewHolder$$Lambda$11 create(ButtonsViewHolder buttonsViewHolder, View view) {
        return new ButtonsViewHolder$$Lambda$11(buttonsViewHolder, view);
    }

    @Override
    public final void call(Object obj) {
        ButtonsViewHolder.access$1600(this.holder, this.view, (Mileage) obj);
    }
}
