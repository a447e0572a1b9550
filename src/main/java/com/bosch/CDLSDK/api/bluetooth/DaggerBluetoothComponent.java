/*
 * Wires the Bluetooth dependency graph: initialize turns the builder's utils and live-dongle
 * components and BluetoothModule into factories, feeds them into BluetoothManager_Factory, and
 * caches the resulting BluetoothProvider behind DoubleCheck. Builder fields must be set before
 * construction, which BluetoothComponent.Producer.create does.
 */
package com.bosch.CDLSDK.api.bluetooth;

import android.content.Context;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.BluetoothManager_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBluetoothComponent implements BluetoothComponent {
  private Factory<Context> contextFactory;

  private BluetoothComponent_BluetoothModule_ProvideDongleImplementationFactory
      dongleImplementationFactory;

  private Factory<LiveDongleProvider> liveDongleProviderFactory;

  private Factory<SharedPreferences> sharedPreferencesFactory;

  private BluetoothComponent_BluetoothModule_ProvideBluetoothStateChangeListenerManagerFactory
      stateChangeListenerManagerFactory;

  private BluetoothComponent_BluetoothModule_ProvideBluetoothDonglesInRangeManagerFactory
      donglesInRangeManagerFactory;

  private BluetoothManager_Factory bluetoothManagerFactory;

  /**
   * Holds the memoized provider; the first get() builds the BluetoothProvider and later calls
   * return that same object.
   */
  private Provider<BluetoothProvider> bluetoothProviderProvider;

  public static Builder builder() {
    return new Builder();
  }

  DaggerBluetoothComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Order matters: each factory must be assigned before it is passed to
   * BluetoothManager_Factory.create, or a null would be handed over.
   */
  @SuppressWarnings("unchecked") private void initialize(final Builder builder) {

    // Reads the context from utilsComponent on every get(); a null context throws
    // NullPointerException rather than flowing into BluetoothManager.
    this.contextFactory = new Factory<Context>() {
      private final UtilsComponent utilsComponent = builder.utilsComponent;

      @Override public Context get() {
        return Preconditions.checkNotNull(utilsComponent.ctx(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.dongleImplementationFactory =
        BluetoothComponent_BluetoothModule_ProvideDongleImplementationFactory.create(
            builder.bluetoothModule);

    // Captures builder.liveDongleComponent at initialization; the same factory feeds both
    // BluetoothManager and BluetoothProvider.
    this.liveDongleProviderFactory = new Factory<LiveDongleProvider>() {
      private final LiveDongleComponent liveDongleComponent = builder.liveDongleComponent;

      @Override public LiveDongleProvider get() {
        return Preconditions.checkNotNull(liveDongleComponent.provide(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Supplies utilsComponent.userPrefs() on each request, rejecting null with
    // NullPointerException.
    this.sharedPreferencesFactory = new Factory<SharedPreferences>() {
      private final UtilsComponent utilsComponent = builder.utilsComponent;

      @Override public SharedPreferences get() {
        return Preconditions.checkNotNull(utilsComponent.userPrefs(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.stateChangeListenerManagerFactory =
        BluetoothComponent_BluetoothModule_ProvideBluetoothStateChangeListenerManagerFactory.create(
            builder.bluetoothModule);

    this.donglesInRangeManagerFactory =
        BluetoothComponent_BluetoothModule_ProvideBluetoothDonglesInRangeManagerFactory.create(
            builder.bluetoothModule);

    this.bluetoothManagerFactory =
        BluetoothManager_Factory.create(contextFactory, dongleImplementationFactory,
            liveDongleProviderFactory, sharedPreferencesFactory,
            stateChangeListenerManagerFactory, donglesInRangeManagerFactory);

    // DoubleCheck memoizes the first result, so one BluetoothManager and one LiveDongleProvider
    // lookup back the provider for this component's lifetime.
    this.bluetoothProviderProvider =
        DoubleCheck.provider(BluetoothProvider_Factory.create(bluetoothManagerFactory,
            liveDongleProviderFactory));
  }

  /**
   * Returns the same BluetoothProvider for every call on this component instance.
   */
  @Override public final BluetoothProvider provide() {
    return bluetoothProviderProvider.get();
  }

  /**
   * Fields are package-private so Producer.create can set them directly; the private constructor
   * means instances come only from builder().
   */
  public static final class Builder {
    LiveDongleComponent liveDongleComponent;

    BluetoothComponent.BluetoothModule bluetoothModule;

    UtilsComponent utilsComponent;

    private Builder() {
    }
  }
}
