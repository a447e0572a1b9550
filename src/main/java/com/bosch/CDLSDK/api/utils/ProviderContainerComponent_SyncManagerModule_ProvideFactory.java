/*
 * Supplies SyncManager instances to the injection graph by holding the module and one Provider for
 * each of the eleven parameters of SyncManagerModule.createSyncManager. The static create method
 * and the constructor only store these references, and nothing is resolved until get is called.
 * Each get call pulls a value from every provider, passes them in parameter order to the module,
 * and rejects a null result. Because the module caches its SyncManager, every get after the first
 * returns the object built on the first call.
 */
package com.bosch.CDLSDK.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.cost.CostProvider;
import com.bosch.CDLSDK.api.dtc.ErrorProvider;
import com.bosch.CDLSDK.api.fuel.RefuelProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.internal.EventBusWriter;
import com.bosch.CDLSDK.managers.SyncManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProviderContainerComponent_SyncManagerModule_ProvideFactory
  implements Factory<SyncManager>
{
  /**
   * The module owns the cached SyncManager, so all factories built around the same module share
   * one instance.
   */
  private final ProviderContainerComponent.SyncManagerModule module;
  private final Provider<GarageProvider> garageProviderProvider;
  private final Provider<ErrorProvider> errorProviderProvider;
  private final Provider<RefuelProvider> refuelProviderProvider;
  private final Provider<TriplogProvider> triplogProviderProvider;
  private final Provider<Context> contextProvider;
  private final Provider<ConnectedVehicleProvider> connectedVehicleProviderProvider;
  private final Provider<CostProvider> costProviderProvider;
  private final Provider<AccountProvider> accountProviderProvider;
  private final Provider<TripProvider> tripProviderProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<EventBusWriter> eventBusWriterProvider;
  
  /**
   * Stores the module and the eleven providers without calling any of them.
   */
  public ProviderContainerComponent_SyncManagerModule_ProvideFactory(ProviderContainerComponent.SyncManagerModule module, Provider<GarageProvider> garageProviderProvider, Provider<ErrorProvider> errorProviderProvider, Provider<RefuelProvider> refuelProviderProvider, Provider<TriplogProvider> triplogProviderProvider, Provider<Context> contextProvider, Provider<ConnectedVehicleProvider> connectedVehicleProviderProvider, Provider<CostProvider> costProviderProvider, Provider<AccountProvider> accountProviderProvider, Provider<TripProvider> tripProviderProvider, Provider<SharedPreferences> preferencesProvider, Provider<EventBusWriter> eventBusWriterProvider)
  {
    // These checks run only when Java assertions are enabled. With assertions off, a null argument
    // is stored as is, and a null module or provider shows up as a NullPointerException inside
    // get.
    assert module != null;
    this.module = module;
    assert garageProviderProvider != null;
    this.garageProviderProvider = garageProviderProvider;
    assert errorProviderProvider != null;
    this.errorProviderProvider = errorProviderProvider;
    assert refuelProviderProvider != null;
    this.refuelProviderProvider = refuelProviderProvider;
    assert triplogProviderProvider != null;
    this.triplogProviderProvider = triplogProviderProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert connectedVehicleProviderProvider != null;
    this.connectedVehicleProviderProvider = connectedVehicleProviderProvider;
    assert costProviderProvider != null;
    this.costProviderProvider = costProviderProvider;
    assert accountProviderProvider != null;
    this.accountProviderProvider = accountProviderProvider;
    assert tripProviderProvider != null;
    this.tripProviderProvider = tripProviderProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert eventBusWriterProvider != null;
    this.eventBusWriterProvider = eventBusWriterProvider;
  }
  
  @Override
  public final SyncManager get()
  {
    // Dependencies are fetched in the same order as createSyncManager's parameters. Every
    // provider's get is still invoked on later calls, even though the module then ignores the
    // values. A null from the module makes checkNotNull throw a NullPointerException with this
    // message instead of passing null on.
    return Preconditions.checkNotNull(module.createSyncManager(garageProviderProvider.get(), errorProviderProvider.get(), refuelProviderProvider.get(), triplogProviderProvider.get(), contextProvider.get(), connectedVehicleProviderProvider.get(), costProviderProvider.get(), accountProviderProvider.get(), tripProviderProvider.get(), preferencesProvider.get(), eventBusWriterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  /**
   * Returns a new factory on each call; it takes the same arguments as the constructor and adds no
   * checks of its own.
   */
  public static Factory<SyncManager> create(ProviderContainerComponent.SyncManagerModule module, Provider<GarageProvider> garageProviderProvider, Provider<ErrorProvider> errorProviderProvider, Provider<RefuelProvider> refuelProviderProvider, Provider<TriplogProvider> triplogProviderProvider, Provider<Context> contextProvider, Provider<ConnectedVehicleProvider> connectedVehicleProviderProvider, Provider<CostProvider> costProviderProvider, Provider<AccountProvider> accountProviderProvider, Provider<TripProvider> tripProviderProvider, Provider<SharedPreferences> preferencesProvider, Provider<EventBusWriter> eventBusWriterProvider)
  {
    return new ProviderContainerComponent_SyncManagerModule_ProvideFactory(module, garageProviderProvider, errorProviderProvider, refuelProviderProvider, triplogProviderProvider, contextProvider, connectedVehicleProviderProvider, costProviderProvider, accountProviderProvider, tripProviderProvider, preferencesProvider, eventBusWriterProvider);
  }
}
