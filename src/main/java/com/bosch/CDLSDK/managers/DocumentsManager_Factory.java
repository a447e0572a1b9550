/*
 * Supplies DocumentsManager instances by fetching a Retrofit and a Gson from two providers on
 * every get() call and passing them to the constructor; create() is the only way to build the
 * factory.
 */
package com.bosch.CDLSDK.managers;

import com.google.gson.Gson;
import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class DocumentsManager_Factory implements Factory<DocumentsManager> {
  private final Provider retrofitProvider;

  private final Provider gsonProvider;

  private DocumentsManager_Factory(
      Provider retrofitProvider,
      Provider gsonProvider) {
    // Checked only with assertions enabled; otherwise a null provider surfaces as a
    // NullPointerException in get().
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DocumentsManager get() {
    return new DocumentsManager(
        (Retrofit) retrofitProvider.get(),
        (Gson) gsonProvider.get());
  }

  public static DocumentsManager_Factory create(
      Provider retrofitProvider,
      Provider gsonProvider) {
    return new DocumentsManager_Factory(retrofitProvider, gsonProvider);
  }
}
