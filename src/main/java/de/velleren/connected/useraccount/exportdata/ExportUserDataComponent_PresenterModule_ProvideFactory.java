/*
 * Produces ExportUserDataPresenter instances. On every get() it asks the two providers for an
 * AccountProvider and a SyncManager and passes them to the module's providePresenter, so each call
 * yields a new presenter bound to the module's activity. create wraps the private constructor.
 */
package de.velleren.connected.useraccount.exportdata;

import javax.inject.Provider;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.managers.SyncManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class ExportUserDataComponent_PresenterModule_ProvideFactory implements Factory<ExportUserDataPresenter> {
  private final ExportUserDataComponent.PresenterModule module;

  private final Provider<AccountProvider> accountProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private ExportUserDataComponent_PresenterModule_ProvideFactory(ExportUserDataComponent.PresenterModule module,
      Provider<AccountProvider> accountProvider,
      Provider<SyncManager> syncManagerProvider) {
    // These are assert statements, so with assertions disabled a null module or provider is not
    // caught here but on the first get().
    assert module != null;
    this.module = module;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
    assert syncManagerProvider != null;
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public ExportUserDataPresenter get() {
    // A null from providePresenter raises NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(module.providePresenter((AccountProvider) accountProvider.get(), (SyncManager) syncManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ExportUserDataComponent_PresenterModule_ProvideFactory create(ExportUserDataComponent.PresenterModule module,
      Provider<AccountProvider> accountProvider,
      Provider<SyncManager> syncManagerProvider) {  
    return new ExportUserDataComponent_PresenterModule_ProvideFactory(module, accountProvider, syncManagerProvider);
  }
}
