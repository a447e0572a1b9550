/*
 * Declares what the firmware component exposes and how it is assembled. Producer fetches the utils
 * and pairing components from the SDK, installs a default FirmwareModule and constructs the
 * component. FirmwareModule builds a FirmwareProvider from a manager and a pairing provider.
 */
package com.bosch.CDLSDK.api.dongle.firmware;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.dongle.pairing.PairingComponent;
import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.FirmwareManager;

import dagger.internal.Preconditions;

/**
 * Dagger component for the Firmware module.
 */
public interface FirmwareComponent extends IComponent {
  FirmwareProvider provide();

  void inject(FirmwareProvider injectionTarget);

  class Producer {
    public static DaggerFirmwareComponent create() {
      DaggerFirmwareComponent.Builder builder = DaggerFirmwareComponent.builder();
      // If SDK.getComponent returns null, checkNotNull throws a NullPointerException here. The
      // utils and pairing components must therefore be available before this is called.
      builder.utilsComponent = Preconditions.checkNotNull(SDK.getComponent(UtilsComponent.class));
      builder.pairingComponent = Preconditions.checkNotNull(SDK.getComponent(PairingComponent.class));
      // A fresh builder never carries a module, so this always installs the default one.
      if (builder.firmwareModule == null) {
        builder.firmwareModule = new FirmwareModule();
      }
      if (builder.utilsComponent == null) {
        throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
      }
      if (builder.pairingComponent == null) {
        throw new IllegalStateException(PairingComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFirmwareComponent(builder);
    }
  }

  class FirmwareModule {
    /**
     * Called on each ProvideFactory.get(), and returns a new instance every time.
     */
    FirmwareProvider createFirmwareProvider(FirmwareManager manager,
        PairingProvider provider) {
      return new FirmwareProvider(manager, provider);
    }
  }
}
