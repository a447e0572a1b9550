/*
 * Wires a ButtonsViewHolder from a set of upstream components using Dagger. Callers go through
 * builder(), the Builder setters, build() and then inject(holder). The constructor wraps each
 * upstream method that returns a provider in its own Factory, sixteen in all, and hands them to
 * ButtonsViewHolder_MembersInjector. Each factory asks its component for a value every time get()
 * runs, so the upstream component is only called at injection time. utilsComponent is shared by
 * three factories: gsonFactory, gson2Factory and diaxSwitcherFactory.
 */
package de.velleren.connected.dashboard.viewholder;

import com.bosch.CDLSDK.api.account.AccountComponent;
import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.compatibility.CompatibilityCheckComponent;
import com.bosch.CDLSDK.api.dongle.compatibility.CompatibilityCheckProvider;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentComponent;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentProvider;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleComponent;
import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dtc.ErrorComponent;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.fuel.FuelComponent;
import com.bosch.CDLSDK.api.fuel.FuelProvider;
import com.bosch.CDLSDK.api.fuel.RefuelComponent;
import com.bosch.CDLSDK.api.fuel.RefuelProvider;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.maps.MapComponent;
import com.bosch.CDLSDK.api.maps.MapProvider;
import com.bosch.CDLSDK.api.mileage.MileageComponent;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.trip.TripComponent;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.triplog.TriplogComponent;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleComponent;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaggerButtonsViewHolder_BVHComponent implements ButtonsViewHolder.BVHComponent {
  /**
   * True when Java assertions are disabled for this class, because it is the negation of
   * desiredAssertionStatus(). So the constructor's null check on builder only runs when assertions
   * are enabled.
   */
  private static boolean assertionDisabled;

  /**
   * Each Factory field holds one of the anonymous factories built in the constructor. They are raw
   * Factory types, which is why every get() casts its result to the concrete provider type.
   */
  private Factory accountProviderFactory;

  private Factory compatibilityCheckProviderFactory;

  private Factory connectedVehicleProviderFactory;

  private Factory diaxIdentProviderFactory;

  private Factory diaxSwitcherFactory;

  private Factory errorProviderFactory;

  private Factory fuelProviderFactory;

  private Factory garageProviderFactory;

  private Factory gson2Factory;

  private Factory gsonFactory;

  private Factory liveDongleProviderFactory;

  private Factory mapProviderFactory;

  private Factory mileageProviderFactory;

  /**
   * Built once in the constructor from all sixteen factories. inject() reuses it for every holder.
   */
  private ButtonsViewHolder_MembersInjector membersInjector;

  private Factory refuelProviderFactory;

  private Factory tripProviderFactory;

  private Factory triplogProviderFactory;

  static {
    assertionDisabled = !DaggerButtonsViewHolder_BVHComponent.class.desiredAssertionStatus();
  }

  /**
   * Only build() calls this, so builder has already been checked for triplogComponent by the time
   * it arrives here.
   */
  private DaggerButtonsViewHolder_BVHComponent(final Builder builder) {
    if (!assertionDisabled && builder == null) {
      throw new AssertionError();
    }
    // The field initializer copies builder.triplogComponent when this factory is created. Calling
    // a Builder setter after build() therefore does not change this component. Every factory below
    // follows the same copy-then-call pattern.
    this.triplogProviderFactory = new Factory() {
      private final TriplogComponent component = builder.triplogComponent;

      public TriplogProvider get() {
        // If provide() returns null, checkNotNull throws a NullPointerException with this message.
        // The failure surfaces during injection, not when the component is built.
        return (TriplogProvider) Preconditions
            .checkNotNull(this.component.provide(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.refuelProviderFactory = new Factory() {
      private final RefuelComponent component = builder.refuelComponent;

      public RefuelProvider get() {
        return (RefuelProvider) Preconditions
            .checkNotNull(this.component.provide(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.liveDongleProviderFactory = new Factory() {
      private final LiveDongleComponent component = builder.liveDongleComponent;

      public LiveDongleProvider get() {
        return (LiveDongleProvider) Preconditions
            .checkNotNull(this.component.provide(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.garageProviderFactory = new Factory() {
      private final GarageComponent component = builder.garageComponent;

      public GarageProvider get() {
        return (GarageProvider) Preconditions
            .checkNotNull(this.component.provide(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.errorProviderFactory = new Factory() {
      private final ErrorComponent component = builder.errorComponent;

      public ErrorProvider get() {
        return (ErrorProvider) Preconditions
            .checkNotNull(this.component.provide(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.tripProviderFactory = new Factory() {
      private final TripComponent component = builder.tripComponent;

      public TripProvider get() {
        return (TripProvider) Preconditions
            .checkNotNull(this.component.provide(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.connectedVehicleProviderFactory = new Factory() {
      private final ConnectedVehicleComponent component = builder.connectedVehicleComponent;

      public ConnectedVehicleProvider get() {
        return (ConnectedVehicleProvider) Preconditions
            .checkNotNull(this.component.provide(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // gsonFactory and gson2Factory both read utilsComponent but call gson() and webServiceGson(), giving
    // two separately provided Gson instances.
    this.gsonFactory = new Factory() {
      private final UtilsComponent component = builder.utilsComponent;

      public Gson get() {
        return (Gson) Preconditions
            .checkNotNull(this.component.gson(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.gson2Factory = new Factory() {
      private final UtilsComponent component = builder.utilsComponent;

      public Gson get() {
        return (Gson) Preconditions
            .checkNotNull(this.component.webServiceGson(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.diaxIdentProviderFactory = new Factory() {
      private final DiaxIdentComponent component = builder.diaxIdentComponent;

      public DiaxIdentProvider get() {
        return (DiaxIdentProvider) Preconditions
            .checkNotNull(this.component.provide(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.fuelProviderFactory = new Factory() {
      private final FuelComponent component = builder.fuelComponent;

      public FuelProvider get() {
        return (FuelProvider) Preconditions
            .checkNotNull(this.component.provide(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.accountProviderFactory = new Factory() {
      private final AccountComponent component = builder.accountComponent;

      public AccountProvider get() {
        return (AccountProvider) Preconditions
            .checkNotNull(this.component.provide(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.mileageProviderFactory = new Factory() {
      private final MileageComponent component = builder.mileageComponent;

      public MileageProvider get() {
        // MileageComponent is read through mileageSystemProvider(), not provide(). Keep this in
        // mind when changing that interface.
        return (MileageProvider) Preconditions
            .checkNotNull(this.component.mileageSystemProvider(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.compatibilityCheckProviderFactory = new Factory() {
      private final CompatibilityCheckComponent component = builder.compatibilityCheckComponent;

      public CompatibilityCheckProvider get() {
        // CompatibilityCheckComponent exposes its provider through provider(), not provide().
        return (CompatibilityCheckProvider) Preconditions
            .checkNotNull(this.component.provider(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.mapProviderFactory = new Factory() {
      private final MapComponent component = builder.mapComponent;

      public MapProvider get() {
        return (MapProvider) Preconditions
            .checkNotNull(this.component.provide(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // This is the third factory reading the same utilsComponent. Here it takes diaxSwitcher()
    // instead of one of the Gson methods.
    this.diaxSwitcherFactory = new Factory() {
      private final UtilsComponent component = builder.utilsComponent;

      public DiaxSwitcher get() {
        return (DiaxSwitcher) Preconditions
            .checkNotNull(this.component.diaxSwitcher(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // The factories are passed by position, and every argument has the same static type Factory.
    // The compiler cannot catch two swapped arguments, so any reordering must match create's
    // parameter order exactly.
    this.membersInjector = ButtonsViewHolder_MembersInjector
        .create(this.triplogProviderFactory, this.refuelProviderFactory, this.liveDongleProviderFactory,
            this.garageProviderFactory, this.errorProviderFactory, this.tripProviderFactory,
            this.connectedVehicleProviderFactory, this.gsonFactory, this.gson2Factory, this.diaxIdentProviderFactory,
            this.fuelProviderFactory, this.accountProviderFactory, this.mileageProviderFactory,
            this.compatibilityCheckProviderFactory, this.mapProviderFactory, this.diaxSwitcherFactory);
  }

  /**
   * This is the only way to get a Builder, because its constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(ButtonsViewHolder holder) {
    // Fills the holder's injected fields through the shared members injector. It can be called for
    // any number of holders.
    this.membersInjector.injectMembers(holder);
  }

  /**
   * Collects the upstream components. The fields are package-private so the component constructor
   * can read them directly.
   */
  public static final class Builder {
    AccountComponent accountComponent;

    CompatibilityCheckComponent compatibilityCheckComponent;

    ConnectedVehicleComponent connectedVehicleComponent;

    DiaxIdentComponent diaxIdentComponent;

    ErrorComponent errorComponent;

    FuelComponent fuelComponent;

    GarageComponent garageComponent;

    LiveDongleComponent liveDongleComponent;

    MapComponent mapComponent;

    MileageComponent mileageComponent;

    RefuelComponent refuelComponent;

    TripComponent tripComponent;

    TriplogComponent triplogComponent;

    UtilsComponent utilsComponent;

    private Builder() {
    }

    /**
     * Every setter in this Builder follows the same pattern. A null argument fails at once with a
     * NullPointerException, a repeated call replaces the earlier value, and the builder is
     * returned for chaining.
     */
    public Builder accountComponent(AccountComponent accountComponent) {
      this.accountComponent = Preconditions.checkNotNull(accountComponent);
      return this;
    }

    public Builder compatibilityCheckComponent(CompatibilityCheckComponent compatibilityCheckComponent) {
      this.compatibilityCheckComponent = Preconditions.checkNotNull(compatibilityCheckComponent);
      return this;
    }

    public Builder connectedVehicleComponent(ConnectedVehicleComponent connectedVehicleComponent) {
      this.connectedVehicleComponent = Preconditions.checkNotNull(connectedVehicleComponent);
      return this;
    }

    public Builder diaxIdentComponent(DiaxIdentComponent diaxIdentComponent) {
      this.diaxIdentComponent = Preconditions.checkNotNull(diaxIdentComponent);
      return this;
    }

    public Builder errorComponent(ErrorComponent errorComponent) {
      this.errorComponent = Preconditions.checkNotNull(errorComponent);
      return this;
    }

    public Builder fuelComponent(FuelComponent fuelComponent) {
      this.fuelComponent = Preconditions.checkNotNull(fuelComponent);
      return this;
    }

    public Builder garageComponent(GarageComponent garageComponent) {
      this.garageComponent = Preconditions.checkNotNull(garageComponent);
      return this;
    }

    public Builder liveDongleComponent(LiveDongleComponent liveDongleComponent) {
      this.liveDongleComponent = Preconditions.checkNotNull(liveDongleComponent);
      return this;
    }

    public Builder mapComponent(MapComponent mapComponent) {
      this.mapComponent = Preconditions.checkNotNull(mapComponent);
      return this;
    }

    public Builder mileageComponent(MileageComponent mileageComponent) {
      this.mileageComponent = Preconditions.checkNotNull(mileageComponent);
      return this;
    }

    public Builder refuelComponent(RefuelComponent refuelComponent) {
      this.refuelComponent = Preconditions.checkNotNull(refuelComponent);
      return this;
    }

    public Builder tripComponent(TripComponent tripComponent) {
      this.tripComponent = Preconditions.checkNotNull(tripComponent);
      return this;
    }

    public Builder triplogComponent(TriplogComponent triplogComponent) {
      this.triplogComponent = Preconditions.checkNotNull(triplogComponent);
      return this;
    }

    public Builder utilsComponent(UtilsComponent utilsComponent) {
      this.utilsComponent = Preconditions.checkNotNull(utilsComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming TriplogComponent when that component was never set.
     * Otherwise it passes this builder to the constructor, which copies each stored reference into
     * its factory.
     */
    public ButtonsViewHolder.BVHComponent build() {
      if (triplogComponent == null) {
        throw new IllegalStateException(TriplogComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerButtonsViewHolder_BVHComponent(this);
    }
  }
}
