/*
 * Wires the document object graph. Retrofit and Gson are pulled from the UtilsComponent held by
 * the Builder and combined by a DocumentsManager factory, which feeds the DocumentProvider
 * factory. The constructor runs initialize once, and provide then asks the top factory for a
 * DocumentProvider.
 */
package com.bosch.CDLSDK.api.document;

import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.managers.DocumentsManager_Factory;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerDocumentComponent implements DocumentComponent {
  private Provider<Retrofit> retrofitProvider;

  private Provider<Gson> gsonProvider;

  private DocumentsManager_Factory documentsManagerProvider;

  private DocumentProvider_Factory documentProviderProvider;

  DaggerDocumentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Both anonymous factories copy the builder's UtilsComponent when wiring and call it on every
    // get, throwing a NullPointerException if it returns null.
    this.retrofitProvider =
        new Factory<Retrofit>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public Retrofit get() {
            return Preconditions.checkNotNull(
                utilsComponent.retrofit(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.gsonProvider =
        new Factory<Gson>() {
          private final UtilsComponent utilsComponent = builder.utilsComponent;

          @Override
          public Gson get() {
            return Preconditions.checkNotNull(
                utilsComponent.webServiceGson(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Both providers must be assigned before this point, because the manager factory captures
    // them.
    this.documentsManagerProvider =
        DocumentsManager_Factory.create(retrofitProvider, gsonProvider);

    this.documentProviderProvider =
        DocumentProvider_Factory.create(documentsManagerProvider);
  }

  /**
   * Nothing is cached, so every call gets a newly constructed DocumentProvider from the factory.
   */
  @Override
  public DocumentProvider provide() {
    return documentProviderProvider.get();
  }

  public static final class Builder {
    UtilsComponent utilsComponent;

    private Builder() {}
  }
}
