/*
 * Creates a new ReminderProvider on each get, combining a ReminderManager from its
 * ReminderManager_Factory with the Gson from the other factory. The constructor's null checks run
 * only with assertions enabled for this class, so without them a null factory is kept and fails
 * only when get is called.
 */
package com.bosch.CDLSDK.api.reminder;

import com.bosch.CDLSDK.managers.ReminderManager;
import com.bosch.CDLSDK.managers.ReminderManager_Factory;
import com.google.gson.Gson;

import dagger.internal.Factory;

public final class ReminderProvider_Factory implements Factory<ReminderProvider> {
  /**
   * True when assertions are off for this class, computed once at class load.
   */
  private static boolean assertionsDisabled = !ReminderProvider_Factory.class.desiredAssertionStatus();

  private final ReminderManager_Factory managerProvider;

  private final Factory<Gson> gsonProvider;

  @Override
  public ReminderProvider get() {
    return new ReminderProvider((ReminderManager) managerProvider.get(), gsonProvider.get());
  }

  private ReminderProvider_Factory(ReminderManager_Factory managerProvider, Factory<Gson> gsonProvider) {
    if (!assertionsDisabled && managerProvider == null) {
      throw new AssertionError();
    }
    this.managerProvider = managerProvider;
    if (!assertionsDisabled && gsonProvider == null) {
      throw new AssertionError();
    }
    this.gsonProvider = gsonProvider;
  }

  public static ReminderProvider_Factory create(
    ReminderManager_Factory managerProvider, Factory<Gson> gsonProvider) {
    return new ReminderProvider_Factory(managerProvider, gsonProvider);
  }
}
