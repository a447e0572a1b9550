/*
 * Builds a MileageManager from a UtilsComponent. The builder requires a UtilsComponent, and
 * initialize wraps its retrofit() and db() accessors in factories that reject a null result. Both
 * factories feed MileageManager_Factory, which is wrapped in SingleCheck, so getMileageManager
 * creates the manager on its first call and returns that same instance afterwards. inject leaves
 * the manager it is given unchanged.
 */
package com.bosch.CDLSDK.managers.mileage;

import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerMileageManagerComponent implements MileageManagerComponent {
  private Factory<Retrofit> retrofitProvider;

  private Factory<Database> databaseProvider;

  private Provider<MileageManager> mileageManagerProvider;

  private DaggerMileageManagerComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each get() calls utilsComponent.retrofit() again rather than caching it; a null result
    // throws NullPointerException with the message below.
    this.retrofitProvider = new Factory<Retrofit>() {
      private final UtilsComponent utilsComponent = builder.utilsComponent;

      @Override
      public Retrofit get() {
        return Preconditions.checkNotNull(
            utilsComponent.retrofit(),
            "Cannot return null from a non-@Nullable component method");
      }
    };;

    this.databaseProvider = new Factory<Database>() {
      private final UtilsComponent utilsComponent = builder.utilsComponent;

      @Override
      public Database get() {
        return Preconditions.checkNotNull(
            utilsComponent.db(),
            "Cannot return null from a non-@Nullable component method");
      }
    };;

    // SingleCheck makes the first get() ask both factories once and build the manager, then return
    // that instance on every later call.
    this.mileageManagerProvider = SingleCheck.provider(MileageManager_Factory.create(retrofitProvider, databaseProvider));
  }

  @Override
  public void inject(MileageManager manager) {
    // No members are injected here; the manager receives its Retrofit and Database only through
    // its constructor.
    MembersInjectors.noOp().injectMembers(manager);
  }

  @Override
  public MileageManager getMileageManager() {
    return mileageManagerProvider.get();
  }

  public static final class Builder {
    private UtilsComponent utilsComponent;

    private Builder() {}

    public DaggerMileageManagerComponent build() {
      // Fails fast when utilsComponent(...) was never called; the setter itself already rejects
      // null through checkNotNull.
      if (utilsComponent == null) {
        throw new IllegalStateException(UtilsComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMileageManagerComponent(this);
    }

    public Builder utilsComponent(UtilsComponent utilsComponent) {
      this.utilsComponent = Preconditions.checkNotNull(utilsComponent);
      return this;
    }
  }
}
