package de.velleren.connected.systemcheck;

import android.content.Context;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.bluetooth.BluetoothProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;

import dagger.internal.Factory;

import de.velleren.connected.AccountProvider2;
import de.velleren.connected.BluetoothProvider2;
import de.velleren.connected.ContextProvider;
import de.velleren.connected.FirmwareProvider2;
import de.velleren.connected.GarageProvider2;
import de.velleren.connected.LiveDongleProvider2;

/**
 * Builds a SystemCheck from six providers, fetching each of them again on every call to get.
 */
public final class SystemCheck_Factory implements Factory<SystemCheck> {

    private final ContextProvider contextProvider;
    private final GarageProvider2 garageProvider;
    private final AccountProvider2 accountProvider;
    private final BluetoothProvider2 bluetoothProvider;
    private final FirmwareProvider2 firmwareProvider;
    private final LiveDongleProvider2 liveDongleProvider;

    @Override
    public final SystemCheck get() {
        // Each cast assumes the provider's get returns that SDK type; otherwise a
        // ClassCastException is thrown here.
        return new SystemCheck((Context) contextProvider.get(),
                (GarageProvider) garageProvider.get(),
                (AccountProvider) accountProvider.get(),
                (BluetoothProvider) bluetoothProvider.get(),
                (FirmwareProvider) firmwareProvider.get(),
                (LiveDongleProvider) liveDongleProvider.get());
    }

    public static SystemCheck_Factory create(final ContextProvider contextProvider,
                                             final GarageProvider2 garageProvider,
                                             final AccountProvider2 accountProvider,
                                             final BluetoothProvider2 bluetoothProvider,
                                             final FirmwareProvider2 firmwareProvider,
                                             final LiveDongleProvider2 liveDongleProvider) {
        return new SystemCheck_Factory(
                contextProvider, garageProvider,
                accountProvider, bluetoothProvider,
                firmwareProvider, liveDongleProvider);
    }

    /**
     * The asserts only run with assertions enabled, so a null provider may otherwise fail later,
     * inside get.
     */
    private SystemCheck_Factory(final ContextProvider contextProvider,
                                final GarageProvider2 garageProvider,
                                final AccountProvider2 accountProvider,
                                final BluetoothProvider2 bluetoothProvider,
                                final FirmwareProvider2 firmwareProvider,
                                final LiveDongleProvider2 liveDongleProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert garageProvider != null;
        this.garageProvider = garageProvider;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert bluetoothProvider != null;
        this.bluetoothProvider = bluetoothProvider;
        assert firmwareProvider != null;
        this.firmwareProvider = firmwareProvider;
        assert liveDongleProvider != null;
        this.liveDongleProvider = liveDongleProvider;
    }
}
