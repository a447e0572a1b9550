/*
 * Produces DeleteAccountPresenter instances for the injector by combining a PresenterModule with a
 * provider of AccountProvider. create() is the entry point, and get() builds a new presenter on
 * every call.
 */
package de.velleren.connected.useraccount.deleteaccount;

import com.bosch.CDLSDK.api.account.AccountProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeleteAccountComponent_PresenterModule_ProvideFactory implements Factory<DeleteAccountPresenter> {
    /**
     * True when assertions are off for this class; then the constructor skips its null checks and
     * stores null arguments as given.
     */
    private static final boolean assertionsDisabled = (!DeleteAccountComponent_PresenterModule_ProvideFactory.class.desiredAssertionStatus());
    private final DeleteAccountComponent.PresenterModule module;
    private final Provider<AccountProvider> accountProviderProvider;
    public static DeleteAccountComponent_PresenterModule_ProvideFactory create(DeleteAccountComponent.PresenterModule module,
                                                         Provider<AccountProvider> accountProviderProvider) {
        return new DeleteAccountComponent_PresenterModule_ProvideFactory(module, accountProviderProvider);
    }

    private DeleteAccountComponent_PresenterModule_ProvideFactory(DeleteAccountComponent.PresenterModule module,
                                                                  Provider<AccountProvider> accountProviderProvider) {
        // With assertions on, a null module or a null provider throws AssertionError, and the
        // module is checked first.
        if (assertionsDisabled || module != null) {
            this.module = module;
            if (assertionsDisabled || accountProviderProvider != null) {
                this.accountProviderProvider = accountProviderProvider;
                return;
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    @Override public DeleteAccountPresenter get() {
        // Each get asks the provider for an AccountProvider again, and a null presenter from the
        // module throws instead of being returned.
        return (DeleteAccountPresenter) Preconditions.checkNotNull(module.providePresenter(accountProviderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
