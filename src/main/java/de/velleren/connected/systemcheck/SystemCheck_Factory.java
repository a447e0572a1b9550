/*
 * Builds a SystemCheck from six providers, asking each of them for a value on every get, so every
 * call returns a new SystemCheck. Instances are made only through create, which passes the
 * providers to a private constructor that stores them. SystemCheckActivity_MembersInjector keeps
 * one of these factories and calls get once per injectMembers call.
 */
package de.velleren.connected.systemcheck;

import javax.inject.Provider;

import android.content.Context;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.bluetooth.BluetoothProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.firmware.FirmwareProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;

import dagger.internal.Factory;


public final class SystemCheck_Factory implements Factory<SystemCheck> {

    private final Provider<Context> contextProvider;
    private final Provider<GarageProvider> garageProvider;
    private final Provider<AccountProvider> accountProvider;
    private final Provider<BluetoothProvider> bluetoothProvider;
    private final Provider<FirmwareProvider> firmwareProvider;
    private final Provider<LiveDongleProvider> liveDongleProvider;

    /**
     * The providers are read in constructor argument order: Context, garage, account, Bluetooth,
     * firmware, then live dongle. A provider that builds new objects therefore hands each
     * SystemCheck its own instances.
     */
    @Override
    public final SystemCheck get() {
        return new SystemCheck((Context) contextProvider.get(),
                (GarageProvider) garageProvider.get(),
                (AccountProvider) accountProvider.get(),
                (BluetoothProvider) bluetoothProvider.get(),
                (FirmwareProvider) firmwareProvider.get(),
                (LiveDongleProvider) liveDongleProvider.get());
    }

    /**
     * Static entry point that keeps no cache, so two calls give two independent factories.
     */
    public static SystemCheck_Factory create(final Provider<Context> contextProvider,
                                             final Provider<GarageProvider> garageProvider,
                                             final Provider<AccountProvider> accountProvider,
                                             final Provider<BluetoothProvider> bluetoothProvider,
                                             final Provider<FirmwareProvider> firmwareProvider,
                                             final Provider<LiveDongleProvider> liveDongleProvider) {
        return new SystemCheck_Factory(
                contextProvider, garageProvider,
                accountProvider, bluetoothProvider,
                firmwareProvider, liveDongleProvider);
    }

    /**
     * The asserts run only with JVM assertions enabled; without them a null provider is stored and
     * first fails inside get.
     */
    private SystemCheck_Factory(final Provider<Context> contextProvider,
                                final Provider<GarageProvider> garageProvider,
                                final Provider<AccountProvider> accountProvider,
                                final Provider<BluetoothProvider> bluetoothProvider,
                                final Provider<FirmwareProvider> firmwareProvider,
                                final Provider<LiveDongleProvider> liveDongleProvider) {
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
