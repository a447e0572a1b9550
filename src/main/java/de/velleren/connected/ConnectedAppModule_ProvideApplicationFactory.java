/*
 * Supplies the module's application object through get, which throws if the module returns null;
 * instances come only from create, since the constructor is private.
 */
package de.velleren.connected;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectedAppModule_ProvideApplicationFactory implements Factory {
  private final ConnectedAppModule module;

  private ConnectedAppModule_ProvideApplicationFactory(ConnectedAppModule connectedAppModule) {
    // This null check runs only when assertions are enabled.
    assert connectedAppModule != null;
    this.module = connectedAppModule;
  }

  @Override
  public final Object get() {
    return (ConnectedApplication) Preconditions.checkNotNull(module.getApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConnectedAppModule_ProvideApplicationFactory create(ConnectedAppModule connectedAppModule) {
    return new ConnectedAppModule_ProvideApplicationFactory(connectedAppModule);
  }
}
