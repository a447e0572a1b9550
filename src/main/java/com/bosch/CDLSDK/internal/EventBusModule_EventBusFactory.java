/*
 * Dagger provider for the EventBus. create binds a module, and each get returns that module's bus
 * after checking it is not null. The module builds its bus once in its constructor, so every get
 * yields the same instance.
 */
package com.bosch.CDLSDK.internal;

import com.bosch.CDLSDK.model.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventBusModule_EventBusFactory implements Factory<EventBus> {
  private final EventBusModule module;

  private EventBusModule_EventBusFactory(EventBusModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventBus get() {
    return Preconditions.checkNotNull(
        module.getEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EventBusModule_EventBusFactory create(EventBusModule module) {
    return new EventBusModule_EventBusFactory(module);
  }
}
