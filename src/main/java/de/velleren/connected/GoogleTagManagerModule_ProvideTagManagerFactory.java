/*
 * Dagger factory for the TagManager. Each get() takes a Context from its provider and passes it to
 * the module's createTagManager, which returns the library's shared instance with verbose logging
 * off. Construction goes only through create(), and a null result throws a NullPointerException.
 */
package de.velleren.connected;

import android.content.Context;

import com.google.android.gms.tagmanager.TagManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GoogleTagManagerModule_ProvideTagManagerFactory implements Factory<TagManager> {
  private final GoogleTagManagerModule module;

  private final Provider<Context> contextProvider;

  private GoogleTagManagerModule_ProvideTagManagerFactory(GoogleTagManagerModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public final TagManager get() {
    // Verbose logging is switched off again on each call.
    return Preconditions.checkNotNull(module.createTagManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GoogleTagManagerModule_ProvideTagManagerFactory create(GoogleTagManagerModule module, Provider<Context> contextProvider) {
    return new GoogleTagManagerModule_ProvideTagManagerFactory(module, contextProvider);
  }
}
