/*
 * Supplies the semi ident presenter from the module, passing it SharedPreferences fetched from
 * userPreferencesProvider on each get(). A null from provideIdentSemi becomes a
 * NullPointerException, and nothing is cached here.
 */
package de.velleren.connected.setup.vehicle_detection;

import javax.inject.Provider;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class VehicleDetectionComponent_PresenterModule_SemiPresenterFactory
    implements Factory<VehicleDetectionPresenter$IdentSemi> {

  private final VehicleDetectionComponent.PresenterModule module;
  private final Provider<SharedPreferences> userPreferencesProvider;

  /**
   * Both arguments must be non-null; the asserts enforce this only when assertions are enabled.
   */
  private VehicleDetectionComponent_PresenterModule_SemiPresenterFactory(
      VehicleDetectionComponent.PresenterModule module,
      Provider<SharedPreferences> userPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert userPreferencesProvider != null;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  /**
   * The preferences are read at call time, so if the provider returns a different instance later,
   * the next presenter built receives that new instance.
   */
  @Override
  public VehicleDetectionPresenter$IdentSemi get() {
    return Preconditions.checkNotNull(
        module.provideIdentSemi(userPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VehicleDetectionComponent_PresenterModule_SemiPresenterFactory create(
      VehicleDetectionComponent.PresenterModule module,
      Provider<SharedPreferences> userPreferencesProvider) {
    return new VehicleDetectionComponent_PresenterModule_SemiPresenterFactory(
        module, userPreferencesProvider);
  }
}
