/*
 * Builds the firmware object graph by hand. Two anonymous factories pull SharedPreferences and
 * Retrofit out of the utils component and feed them to the firmware manager factory. A third
 * factory pulls the pairing provider out of the pairing component. The module factory then joins
 * the manager and the pairing provider into a FirmwareProvider. All of this is wired once in
 * initialize, during construction, so the builder's components must already be set. Each provide()
 * call runs the chain again.
 */
package com.bosch.CDLSDK.api.dongle.firmware;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.dongle.pairing.PairingComponent;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.FirmwareManager_Factory;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DaggerFirmwareComponent implements FirmwareComponent {
  private Factory pairPrefsProvider;

  private Factory retrofitProvider;

  private FirmwareManager_Factory firmwareManagerProvider;

  private Factory pairingProviderFactory;

  private FirmwareComponent_FirmwareModule_ProvideFactory firmwareProviderFactory;

  DaggerFirmwareComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.pairPrefsProvider = new Factory() {
      // The component is read from the builder when this factory is created, so later changes to
      // the builder do not reach it.
      private final UtilsComponent utilsComponent = builder.utilsComponent;

      @Override
      public SharedPreferences get() {
        // A null from the utils component fails here with a NullPointerException carrying this
        // message, not later inside the manager.
        return Preconditions.checkNotNull(
            utilsComponent.pairPrefs(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.retrofitProvider = new Factory() {
      private final UtilsComponent utilsComponent = builder.utilsComponent;

      @Override
      public Retrofit get() {
        return Preconditions.checkNotNull(
            utilsComponent.retrofit(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // This must come after both providers above, since the manager factory receives them.
    this.firmwareManagerProvider =
        FirmwareManager_Factory.create(pairPrefsProvider, retrofitProvider);

    this.pairingProviderFactory = new Factory() {
      private final PairingComponent pairingComponent = builder.pairingComponent;

      @Override
      public PairingProvider get() {
        return Preconditions.checkNotNull(
            pairingComponent.provide(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // This comes last because it needs the manager and pairing factories built above.
    this.firmwareProviderFactory =
        FirmwareComponent_FirmwareModule_ProvideFactory.create(
            builder.firmwareModule, firmwareManagerProvider, pairingProviderFactory);
  }

  @Override
  public void inject(FirmwareProvider provider) {
    // Nothing is injected, because FirmwareProvider receives its dependencies through its
    // constructor.
    MembersInjectors.noOp().injectMembers(provider);
  }

  @Override
  public FirmwareProvider provide() {
    // The cast is needed because the field's factory type is raw.
    return (FirmwareProvider) firmwareProviderFactory.get();
  }

  /**
   * There is no build method, so Producer sets these package-private fields directly and then
   * calls the component constructor.
   */
  public static final class Builder {
    PairingComponent pairingComponent;

    FirmwareModule firmwareModule;

    UtilsComponent utilsComponent;

    private Builder() {
    }
  }
}
