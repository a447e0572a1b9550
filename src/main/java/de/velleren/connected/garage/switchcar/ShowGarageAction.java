/*
 * Rx callback that forwards each emitted Garage to the view's showGarage; create accepts the
 * activity, which is then held only through the view interface.
 */
package de.velleren.connected.garage.switchcar;

import com.bosch.CDLSDK.model.cars.Garage;

import rx.functions.Action1;

final class ShowGarageAction implements Action1 {

    private final SwitchCarViewInterface view;

    private ShowGarageAction(SwitchCarViewInterface view) {
        this.view = view;
    }

    public static ShowGarageAction create(SwitchCarActivity view) {
        return new ShowGarageAction(view);
    }

    public final void call(Object garage) {
        view.showGarage((Garage) garage);
    }
}
