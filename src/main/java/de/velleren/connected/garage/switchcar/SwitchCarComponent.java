/*
 * Declares a component that yields the switch-car presenter. Its module holds the activity and
 * builds a SwitchCarPresenter from it, together with a garage provider, a live dongle provider and
 * a DiaxSwitcher passed in by the caller.
 */
package de.velleren.connected.garage.switchcar;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

public interface SwitchCarComponent {

    SwitchCarPresenter getPresenter();

    class PresenterModule {
        private SwitchCarActivity view;

        PresenterModule(final SwitchCarActivity view) {
            this.view = view;
        }

        SwitchCarPresenter provide(final GarageProvider garageProvider, LiveDongleProvider liveDongleProvider, DiaxSwitcher diaxSwitcher) {
            return new SwitchCarPresenter(view, garageProvider, liveDongleProvider, diaxSwitcher);
        }

    }
}
