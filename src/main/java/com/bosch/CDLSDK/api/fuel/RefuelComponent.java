/*
 * Declares the refuel component and how it is assembled. Producer fills the builder with the
 * UtilsComponent from SDK and the result of AccountManagerComponent.Producer.create, then builds
 * it. RefuelModule creates RefuelProviders.
 */
package com.bosch.CDLSDK.api.fuel;

import com.bosch.CDLSDK.IComponent;
import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.account.AccountManagerComponent;

import dagger.internal.Preconditions;

public interface RefuelComponent extends IComponent {

  void inject(RefuelProvider refuelProvider);

  RefuelProvider provide();

  class Producer {

    public static DaggerRefuelComponent createComponent() {
      DaggerRefuelComponent.Builder builder = DaggerRefuelComponent.newBuilder();
      UtilsComponent utilsComponent = SDK.getComponent(UtilsComponent.class);
      builder.utilsComponent = Preconditions.checkNotNull(utilsComponent);
      // A null result from either lookup fails here with NullPointerException, before build's own
      // checks.
      builder.accountManagerComponent = Preconditions.checkNotNull(AccountManagerComponent.Producer.create());
      if (builder.refuelModule == null) {
        builder.refuelModule = new RefuelModule();
      }
      return builder.build();
    }
  }

  class RefuelModule {
    RefuelProvider provideRefuelProvider() {
      // Makes a new RefuelProvider on every call, passing the RefuelComponent registered with SDK
      // rather than the component that holds this module.
      return new RefuelProvider(SDK.getComponent(RefuelComponent.class));
    }
  }
}
