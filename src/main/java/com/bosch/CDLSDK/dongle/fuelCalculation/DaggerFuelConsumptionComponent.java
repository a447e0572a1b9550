/*
 * Fills a FuelConsumptionManager's injected fields from two parent components: the FuelProvider
 * comes from FuelComponent.provide() and the SharedPreferences from UtilsComponent.userPrefs().
 * The Builder must receive both components before build() will create the component. The
 * constructor wraps each component in a provider, then hands both providers to a members injector,
 * which inject() then uses on the manager.
 */
package com.bosch.CDLSDK.dongle.fuelCalculation;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.fuel.FuelComponent;
import com.bosch.CDLSDK.api.fuel.FuelProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerFuelConsumptionComponent implements FuelConsumptionComponent {
  private static boolean assertionsDisabled = !DaggerFuelConsumptionComponent.class.desiredAssertionStatus();

  private javax.inject.Provider<FuelProvider> fuelProviderProvider;

  private javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;

  private MembersInjector<FuelConsumptionManager> fuelConsumptionManagerMembersInjector;

  private DaggerFuelConsumptionComponent(Builder builder) {
    assert builder != null;
    final DaggerFuelConsumptionComponent componentCopy = this;
    // Each get() asks the component again and does not cache the result; caching per manager comes
    // from the lazy wrapper the members injector puts around this provider.
    this.fuelProviderProvider = new Factory<FuelProvider>() {
      private final FuelComponent fuelComponent = builder.fuelComponent;

      @Override
      public FuelProvider get() {
        // A null from the component fails here with a NullPointerException at the time the value
        // is requested, not when the component is built.
        return Preconditions.checkNotNull(
            this.fuelComponent.provide(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.sharedPreferencesProvider = new Factory<SharedPreferences>() {
      private final UtilsComponent utilsComponent = builder.utilsComponent;

      @Override
      public SharedPreferences get() {
        return Preconditions.checkNotNull(
        this.utilsComponent.userPrefs(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // Both providers must already be assigned, because the injector keeps the references it
    // receives at this point.
    this.fuelConsumptionManagerMembersInjector =
        FuelConsumptionManager_MembersInjector.create(fuelProviderProvider, sharedPreferencesProvider);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(FuelConsumptionManager object) {
    fuelConsumptionManagerMembersInjector.injectMembers(object);
  }

  public static final class Builder {
    private FuelComponent fuelComponent;

    private UtilsComponent utilsComponent;

    private Builder() {}

    /**
     * Both components are required, and fuelComponent is checked first, so when neither was set
     * the message names FuelComponent.
     */
    public FuelConsumptionComponent build() {
      if (fuelComponent == null) {
        throw new IllegalStateException(FuelComponent.class.getCanonicalName() + " must be set");
      }
      if (utilsComponent == null) {
        throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFuelConsumptionComponent(this);
    }

    public Builder fuelComponent(FuelComponent fuelComponent) {
      // A null argument fails immediately with a NullPointerException, so build() can only report
      // a setter that was never called.
      this.fuelComponent = Preconditions.checkNotNull(fuelComponent);
      return this;
    }

    public Builder utilsComponent(UtilsComponent utilsComponent) {
      this.utilsComponent = Preconditions.checkNotNull(utilsComponent);
      return this;
    }
  }
}
