/*
 * Supplies BluetoothSetupPresenter instances by calling PresenterModule.provide with values pulled
 * from seven providers. create fixes the module and the providers when it builds the factory. Each
 * get() asks every provider for a value and then asks the module for a presenter, so nothing is
 * cached here and each call yields a new presenter. The two receiver dependencies are typed as
 * concrete factory classes, while the other five are raw providers whose results are cast to the
 * parameter types.
 */
package de.velleren.connected.bluetooth;

import com.bosch.CDLSDK.api.bluetooth.BluetoothComponent_BluetoothModule_ProvideBluetoothDongleInRangeReceiverFactory;
import com.bosch.CDLSDK.api.bluetooth.BluetoothComponent_BluetoothModule_ProvideBluetoothStateChangeReceiverFactory;
import com.bosch.CDLSDK.api.bluetooth.BluetoothProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothDongleInRangeReceiver;
import com.bosch.CDLSDK.managers.services.dongleservice.BluetoothStateChangeReceiver;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BluetoothSetupComponent_PresenterModule_ProvideFactory implements Factory<BluetoothSetupPresenter> {
    // true when assertions are disabled, so the null checks below are skipped
    private static boolean assertionsDisabled = (!BluetoothSetupComponent_PresenterModule_ProvideFactory.class.desiredAssertionStatus());
    private final BluetoothSetupComponent.PresenterModule module;
    /**
     * Raw providers; a value of the wrong type surfaces only as a ClassCastException inside get().
     */
    private final Provider diaxSwitcherProvider;
    private final Provider bluetoothProvider;
    private final Provider liveDongleProvider;
    private final Provider pairingProvider;
    private final Provider firmwareProvider;
    /**
     * Held as concrete factory classes, but their get() results are still cast to the receiver
     * types before use.
     */
    private final BluetoothComponent_BluetoothModule_ProvideBluetoothStateChangeReceiverFactory btChangeReceiverProvider;
    private final BluetoothComponent_BluetoothModule_ProvideBluetoothDongleInRangeReceiverFactory btInRangeReceiverProvider;

    @Override
    public BluetoothSetupPresenter get() {
        // The seven values are fetched left to right in provide's parameter order, so if one
        // provider throws, the later ones are not called. checkNotNull throws a
        // NullPointerException with the quoted message if provide returns null; the shown provide
        // always returns a new object, so this check does not fire.
        return (BluetoothSetupPresenter) Preconditions.checkNotNull(this.module.provide((DiaxSwitcher) this.diaxSwitcherProvider.get(), (BluetoothProvider) this.bluetoothProvider.get(), (LiveDongleProvider) this.liveDongleProvider.get(), (PairingProvider) this.pairingProvider.get(), (FirmwareProvider) this.firmwareProvider.get(), (BluetoothStateChangeReceiver) this.btChangeReceiverProvider.get(), (BluetoothDongleInRangeReceiver) this.btInRangeReceiverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Private, so instances come only from create. The module is checked first and then each
     * provider in parameter order; with assertions enabled, the first null argument throws an
     * AssertionError, and otherwise all eight arguments are stored as given.
     */
    private BluetoothSetupComponent_PresenterModule_ProvideFactory(BluetoothSetupComponent.PresenterModule module, Provider diaxSwitcherProvider, Provider bluetoothProvider, Provider liveDongleProvider, Provider pairingProvider, Provider firmwareProvider, BluetoothComponent_BluetoothModule_ProvideBluetoothStateChangeReceiverFactory btChangeReceiverProvider, BluetoothComponent_BluetoothModule_ProvideBluetoothDongleInRangeReceiverFactory btInRangeReceiverProvider) {
        if (assertionsDisabled || module != null) {
            this.module = module;
            if (assertionsDisabled || diaxSwitcherProvider != null) {
                this.diaxSwitcherProvider = diaxSwitcherProvider;
                if (assertionsDisabled || bluetoothProvider != null) {
                    this.bluetoothProvider = bluetoothProvider;
                    if (assertionsDisabled || liveDongleProvider != null) {
                        this.liveDongleProvider = liveDongleProvider;
                        if (assertionsDisabled || pairingProvider != null) {
                            this.pairingProvider = pairingProvider;
                            if (assertionsDisabled || firmwareProvider != null) {
                                this.firmwareProvider = firmwareProvider;
                                if (assertionsDisabled || btChangeReceiverProvider != null) {
                                    this.btChangeReceiverProvider = btChangeReceiverProvider;
                                    if (assertionsDisabled || btInRangeReceiverProvider != null) {
                                        this.btInRangeReceiverProvider = btInRangeReceiverProvider;
                                        // The only exit that does not throw; all eight fields are
                                        // set by this point.
                                        return;
                                    }
                                    throw new AssertionError();
                                }
                                throw new AssertionError();
                            }
                            throw new AssertionError();
                        }
                        throw new AssertionError();
                    }
                    throw new AssertionError();
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    /**
     * Forwards its arguments unchanged and in order; because five parameters share the raw
     * Provider type, swapping two of them would compile and would fail only when get() casts the
     * result.
     */
    public static BluetoothSetupComponent_PresenterModule_ProvideFactory create(BluetoothSetupComponent.PresenterModule module, Provider diaxSwitcherProvider, Provider bluetoothProvider, Provider liveDongleProvider, Provider pairingProvider, Provider firmwareProvider, BluetoothComponent_BluetoothModule_ProvideBluetoothStateChangeReceiverFactory btChangeReceiverProvider, BluetoothComponent_BluetoothModule_ProvideBluetoothDongleInRangeReceiverFactory btInRangeReceiverProvider) {
        return new BluetoothSetupComponent_PresenterModule_ProvideFactory(module, diaxSwitcherProvider, bluetoothProvider, liveDongleProvider, pairingProvider, firmwareProvider, btChangeReceiverProvider, btInRangeReceiverProvider);
    }
}
