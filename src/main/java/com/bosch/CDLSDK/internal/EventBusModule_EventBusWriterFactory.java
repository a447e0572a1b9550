/*
 * Dagger provider for EventBusWriter: each get asks the bound module for a writer and rejects
 * null. The module makes a new writer on every call, but all of them wrap the module's single
 * subject.
 */
package com.bosch.CDLSDK.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventBusModule_EventBusWriterFactory implements Factory<EventBusWriter> {
  private final EventBusModule module;

  private EventBusModule_EventBusWriterFactory(EventBusModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventBusWriter get() {
    return Preconditions.checkNotNull(
        module.getEventBusWriter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EventBusModule_EventBusWriterFactory create(EventBusModule module) {
    return new EventBusModule_EventBusWriterFactory(module);
  }
}
