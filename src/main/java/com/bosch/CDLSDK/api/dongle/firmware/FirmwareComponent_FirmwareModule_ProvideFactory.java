/*
 * Supplies FirmwareProvider instances on demand. Each get() takes a manager from the manager
 * factory and a pairing provider from the pairing factory, then passes both to the module's create
 * method. No instance is cached, so every call builds a new provider. Instances come only from the
 * static create method.
 */
package com.bosch.CDLSDK.api.dongle.firmware;

import com.bosch.CDLSDK.api.dongle.pairing.PairingProvider;
import com.bosch.CDLSDK.managers.FirmwareManager;
import com.bosch.CDLSDK.managers.FirmwareManager_Factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirmwareComponent_FirmwareModule_ProvideFactory implements Factory {
  private final FirmwareComponent.FirmwareModule module;

  private final FirmwareManager_Factory managerProvider;

  private final Factory pairingProvider;

  private FirmwareComponent_FirmwareModule_ProvideFactory(
      FirmwareComponent.FirmwareModule module,
      FirmwareManager_Factory managerProvider,
      Factory pairingProvider) {
    // These checks run only when JVM assertions are enabled. Without them, a null argument shows
    // up later in get().
    assert module != null;
    this.module = module;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert pairingProvider != null;
    this.pairingProvider = pairingProvider;
  }

  @Override
  public FirmwareProvider get() {
    // The casts are needed because the factories are raw types. A null result from the module
    // throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.createFirmwareProvider((FirmwareManager) managerProvider.get(),
            (PairingProvider) pairingProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FirmwareComponent_FirmwareModule_ProvideFactory create(
      FirmwareComponent.FirmwareModule module,
      FirmwareManager_Factory managerProvider,
      Factory pairingProvider) {
    return new FirmwareComponent_FirmwareModule_ProvideFactory(
        module, managerProvider, pairingProvider);
  }
}
