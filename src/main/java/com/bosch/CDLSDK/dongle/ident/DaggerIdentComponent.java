/*
 * Assembles an Ident from four upstream components plus a module. The builder collects the
 * components, build() checks them, and the constructor wires one lazy factory for each dependency.
 * Each of those factories asks its upstream component only when get() runs, and it rejects a null
 * result. ident() pulls the Ident through a module-backed factory that combines all seven
 * dependency factories. inject() leaves a given instance unchanged.
 */
package com.bosch.CDLSDK.dongle.ident;

import android.content.Context;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusComponent;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.mileage.MileageComponent;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class DaggerIdentComponent implements IdentComponent {
  private Factory<Context> contextFactory;

  private Factory<MileageProvider> mileageProviderFactory;

  private Factory<GarageProvider> garageProviderFactory;

  private Factory<ManualVinStatusProvider> manualVinStatusProviderFactory;

  private Factory<Gson> gsonFactory;

  private Factory<SharedPreferences> sharedPreferencesFactory;

  /**
   * Has the same type as sharedPreferencesFactory. The two differ only in which utils method backs
   * them, encryptedPrefs() versus userPrefs().
   */
  private Factory<SharedPreferences> encryptedPrefsFactory;

  private Factory<Ident> identFactory;

  /**
   * The constructor is private, so build() is the only path here, and it has already checked every
   * required component. The assert only runs when assertions are enabled.
   */
  private DaggerIdentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each anonymous factory copies its component out of the builder when it is created. Setting a
   * component on the builder after build() therefore does not affect this component.
   */
  private void initialize(final Builder builder) {

    this.contextFactory = new Factory<Context>() {
      private final UtilsComponent utilsComponent = builder.utilsComponent;

      @Override
      public Context get() {
        // Preconditions.checkNotNull throws a NullPointerException with this message when the
        // component returns null. The failure shows up at get() time, not during build().
        return Preconditions.checkNotNull(utilsComponent.ctx(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.mileageProviderFactory = new Factory<MileageProvider>() {
      private final MileageComponent mileageComponent = builder.mileageComponent;

      @Override
      public MileageProvider get() {
        return Preconditions.checkNotNull(mileageComponent.mileageSystemProvider(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.garageProviderFactory = new Factory<GarageProvider>() {
      private final GarageComponent garageComponent = builder.garageComponent;

      @Override
      public GarageProvider get() {
        return Preconditions.checkNotNull(garageComponent.provide(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.manualVinStatusProviderFactory = new Factory<ManualVinStatusProvider>() {
      private final ManualVinStatusComponent manualVinStatusComponent = builder.manualVinStatusComponent;

      @Override
      public ManualVinStatusProvider get() {
        return Preconditions.checkNotNull(manualVinStatusComponent.provide(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.gsonFactory = new Factory<Gson>() {
      private final UtilsComponent utilsComponent = builder.utilsComponent;

      @Override
      public Gson get() {
        return Preconditions.checkNotNull(utilsComponent.gson(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.sharedPreferencesFactory = new Factory<SharedPreferences>() {
      private final UtilsComponent utilsComponent = builder.utilsComponent;

      @Override
      public SharedPreferences get() {
        return Preconditions.checkNotNull(utilsComponent.userPrefs(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.encryptedPrefsFactory = new Factory<SharedPreferences>() {
      private final UtilsComponent utilsComponent = builder.utilsComponent;

      @Override
      public SharedPreferences get() {
        return Preconditions.checkNotNull(utilsComponent.encryptedPrefs(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // The argument order must match the parameters of the provide factory. Both prefs factories
    // have type SharedPreferences, so swapping them would still compile but would hand the user
    // prefs and the encrypted prefs to the wrong slots.
    this.identFactory =
        IdentComponent_Module_ProvideIdentFactory.create(
            builder.module,
            contextFactory,
            mileageProviderFactory,
            garageProviderFactory,
            manualVinStatusProviderFactory,
            gsonFactory,
            sharedPreferencesFactory,
            encryptedPrefsFactory);
  }

  @Override
  public void inject(Ident ident) {
    // The no-op injector does nothing to the instance, so any fields on Ident must be set by the
    // provide factory instead.
    MembersInjectors.noOp().injectMembers(ident);
  }

  @Override
  public Ident ident() {
    // Each call goes back through identFactory, which in turn asks all seven dependency factories
    // for their values.
    return identFactory.get();
  }

  public static final class Builder {
    private IdentComponent.Module module;

    private GarageComponent garageComponent;

    private MileageComponent mileageComponent;

    private ManualVinStatusComponent manualVinStatusComponent;

    private UtilsComponent utilsComponent;

    private Builder() {}

    /**
     * Validates the builder and then builds the component. For example, if both mileageComponent
     * and utilsComponent are unset, only the mileage error is thrown, because the checks run in
     * declaration order.
     */
    public IdentComponent build() {
      // The module is the only optional input, and a default Module is created when none was
      // given.
      if (module == null) {
        this.module = new IdentComponent.Module();
      }
      // Each missing component stops the build with an IllegalStateException that names the
      // missing type.
      if (garageComponent == null) {
        throw new IllegalStateException(GarageComponent.class.getCanonicalName() + " must be set");
      }
      if (mileageComponent == null) {
        throw new IllegalStateException(MileageComponent.class.getCanonicalName() + " must be set");
      }
      if (manualVinStatusComponent == null) {
        throw new IllegalStateException(ManualVinStatusComponent.class.getCanonicalName() + " must be set");
      }
      if (utilsComponent == null) {
        throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerIdentComponent(this);
    }

    public Builder module(IdentComponent.Module module) {
      // Null is rejected when it is passed in, so a component that has been set cannot be cleared
      // back to null with this setter.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder garageComponent(GarageComponent garageComponent) {
      this.garageComponent = Preconditions.checkNotNull(garageComponent);
      return this;
    }

    public Builder mileageComponent(MileageComponent mileageComponent) {
      this.mileageComponent = Preconditions.checkNotNull(mileageComponent);
      return this;
    }

    public Builder manualVinStatusComponent(ManualVinStatusComponent manualVinStatusComponent) {
      this.manualVinStatusComponent = Preconditions.checkNotNull(manualVinStatusComponent);
      return this;
    }

    public Builder utilsComponent(UtilsComponent utilsComponent) {
      this.utilsComponent = Preconditions.checkNotNull(utilsComponent);
      return this;
    }
  }
}
