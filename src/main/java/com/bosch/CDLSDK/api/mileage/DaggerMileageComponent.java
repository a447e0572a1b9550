/*
 * Builds the object graph that yields MileageProvider instances. A Builder collects the one
 * required UtilsComponent, and initialize wires factories for Retrofit and Database that read from
 * it. Those feed the MileageManager, MileageCheckService and DueDateCalculation factories, which
 * MileageProvider_Factory combines. Each mileageSystemProvider call constructs a fresh
 * MileageProvider, while the MileageManager inside it is created once per component and reused.
 */
package com.bosch.CDLSDK.api.mileage;

import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.mileage.MileageManager;
import com.bosch.CDLSDK.managers.mileage.MileageManager_Factory;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.managers.services.databaseservice.MileageCheckService_Factory;
import com.bosch.CDLSDK.tools.DueDateCalculation;
import com.bosch.CDLSDK.tools.DueDateCalculation_Factory;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerMileageComponent implements MileageComponent {
  /**
   * Wrapped in SingleCheck, so the first get creates the MileageManager and every later get on
   * this component returns that same instance.
   */
  private Provider<MileageManager> mileageManagerProvider;

  private MileageCheckService_Factory mileageCheckServiceProvider;

  private Factory<DueDateCalculation> dueDateCalculationProvider;

  private MileageProvider_Factory mileageProviderProvider;

  private Factory<Database> dbProvider;

  private Factory<Retrofit> retrofitProvider;

  private DaggerMileageComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each get asks the UtilsComponent again rather than caching, and a null from it fails with
    // NullPointerException instead of flowing into the graph.
    this.retrofitProvider =
        new Factory<Retrofit>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public Retrofit get() {
            return Preconditions.checkNotNull(
                utilsComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.dbProvider =
        new Factory<Database>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public Database get() {
            return Preconditions.checkNotNull(
                utilsComponent.db(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Fields are assigned in dependency order: each create call stores the provider passed to it,
    // so building a factory before its inputs were assigned would capture null.
    this.mileageManagerProvider =
        SingleCheck.provider(MileageManager_Factory.create(retrofitProvider, dbProvider));

    this.mileageCheckServiceProvider = MileageCheckService_Factory.create(dbProvider);

    this.dueDateCalculationProvider =
        DueDateCalculation_Factory.create(mileageCheckServiceProvider);

    this.mileageProviderProvider =
        MileageProvider_Factory.create(
            mileageManagerProvider, mileageCheckServiceProvider, dueDateCalculationProvider);
  }

  @Override
  public void inject(MileageProvider mileageProvider) {
    // MileageProvider receives its dependencies through its constructor, so there are no fields to
    // inject and this call does nothing.
    MembersInjectors.<MileageProvider>noOp().injectMembers(mileageProvider);
  }

  @Override
  public MileageProvider mileageSystemProvider() {
    return mileageProviderProvider.get();
  }

  public static final class Builder {
    UtilsComponent utilsComponent;

    private Builder() {}

    public Builder utilsComponent(UtilsComponent utilsComponent) {
      this.utilsComponent = Preconditions.checkNotNull(utilsComponent);
      return this;
    }

    /**
     * Fails with IllegalStateException when utilsComponent was never called; the setter itself
     * already rejects null with NullPointerException.
     */
    public DaggerMileageComponent build() {
      if (utilsComponent == null) {
        throw new IllegalStateException(
            UtilsComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMileageComponent(this);
    }
  }
}
