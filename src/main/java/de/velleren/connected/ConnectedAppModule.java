/*
 * Holds the application instance to hand out, and builds a new Handler on the main thread's looper
 * on every call.
 */
package de.velleren.connected;

import android.os.Handler;
import android.os.Looper;

public class ConnectedAppModule {
  private final ConnectedApplication app;

  public ConnectedAppModule(final ConnectedApplication app) {
    this.app = app;
  }

  ConnectedApplication getApplication() {
    return app;
  }

  Handler provideMainHandler() {
    return new Handler(Looper.getMainLooper());
  }
}
