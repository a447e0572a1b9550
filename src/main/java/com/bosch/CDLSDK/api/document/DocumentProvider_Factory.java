/*
 * Supplies DocumentProvider instances as a Dagger Factory, backed by a DocumentsManager_Factory
 * that provides the manager.
 */
package com.bosch.CDLSDK.api.document;

import com.bosch.CDLSDK.managers.DocumentsManager_Factory;

import dagger.internal.Factory;

public final class DocumentProvider_Factory implements Factory<DocumentProvider> {
  private final DocumentsManager_Factory managerProvider;

  @Override
  public final DocumentProvider get() {
    // Each call gets a manager from the wrapped factory and builds a new DocumentProvider around
    // it.
    return new DocumentProvider(managerProvider.get());
  }

  private DocumentProvider_Factory(DocumentsManager_Factory managerProvider) {
    assert managerProvider != null;
    this.managerProvider = managerProvider;
  }

  public static DocumentProvider_Factory create(DocumentsManager_Factory managerProvider) {
    return new DocumentProvider_Factory(managerProvider);
  }
}
