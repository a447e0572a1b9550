/*
 * Assembles the fuel dependency graph. The builder supplies a UtilsComponent and a FuelModule, and
 * initialize wires a database source into a member injector. provide returns the FuelProvider that
 * the module builds from this component, and inject fills a FuelProvider's database field from
 * UtilsComponent.db().
 */
package com.bosch.CDLSDK.api.fuel;

import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

public final class DaggerFuelComponent implements FuelComponent {

  private Factory databaseProvider;

  private FuelProvider_MembersInjector fuelProviderMembersInjector;

  private Factory<FuelComponent> componentFactory;

  private FuelComponent_FuelModule_ProvideFactory provideFuelProvider;

  private DaggerFuelComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Reads utilsComponent.db() again on each get, with no caching; a null result throws
    // NullPointerException with the message below.
    this.databaseProvider =
        new Factory<Database>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public Database get() {
            return Preconditions.checkNotNull(
                utilsComponent.db(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.fuelProviderMembersInjector = FuelProvider_MembersInjector.create(databaseProvider);

    // Wraps this component so the provide factory can hand it to FuelModule;
    // FuelProvider.getInstance calls inject on it only when it first builds the shared instance.
    this.componentFactory = InstanceFactory.create(this);

    this.provideFuelProvider =
        FuelComponent_FuelModule_ProvideFactory.create(builder.fuelModule, componentFactory);
  }

  @Override
  public void inject(FuelProvider fuelProvider) {
    fuelProviderMembersInjector.injectMembers(fuelProvider);
  }

  @Override
  public FuelProvider provide() {
    return provideFuelProvider.get();
  }

  public static final class Builder {
    FuelComponent.FuelModule fuelModule;

    UtilsComponent utilsComponent;

    private Builder() {}

    public DaggerFuelComponent build() {
      // Only utilsComponent is checked here; fuelModule is filled in by FuelComponent.Producer
      // before build.
      if (utilsComponent == null) {
        throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFuelComponent(this);
    }
  }
}
