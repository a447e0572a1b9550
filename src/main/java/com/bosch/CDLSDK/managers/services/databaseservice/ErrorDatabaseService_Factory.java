/*
 * Supplies ErrorDatabaseService instances through Dagger's Factory interface. Each get call pulls
 * an account provider, a Database and a Gson from the stored providers, constructs a new service
 * with them, and passes it through the members injector before returning it. The constructor is
 * private, so instances come from create. Null arguments are rejected with AssertionError only
 * when assertions are enabled.
 */
package com.bosch.CDLSDK.managers.services.databaseservice;

import dagger.MembersInjector;
import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.account.AccountProvider_Factory;
import com.google.gson.Gson;
import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ErrorDatabaseService_Factory implements Factory<ErrorDatabaseService> {
    /**
     * True when assertions are disabled for this class; in that case every null check in the
     * constructor passes.
     */
    private static boolean assertionsDisabled = !ErrorDatabaseService_Factory.class.desiredAssertionStatus();
    private final MembersInjector membersInjector;
    private final AccountProvider_Factory accountProviderFactory;
    private final Provider databaseProvider;
    private final Provider gsonProvider;

    private ErrorDatabaseService_Factory(MembersInjector errorDatabaseServiceMembersInjector, AccountProvider_Factory accountProvider, Provider database, Provider gson) {
        if (!assertionsDisabled && errorDatabaseServiceMembersInjector == null) {
            throw new AssertionError();
        }
        this.membersInjector = errorDatabaseServiceMembersInjector;
        // The nested checks store each argument in turn and throw as soon as one is null.
        if (assertionsDisabled || accountProvider != null) {
            this.accountProviderFactory = accountProvider;
            if (assertionsDisabled || database != null) {
                this.databaseProvider = database;
                if (assertionsDisabled || gson != null) {
                    this.gsonProvider = gson;
                    return;
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    @Override
    public final ErrorDatabaseService get() {
        // Each call builds a separate service; no instance is cached here.
        return (ErrorDatabaseService) MembersInjectors.injectMembers(this.membersInjector, new ErrorDatabaseService((AccountProvider) this.accountProviderFactory.get(), (Database) this.databaseProvider.get(), (Gson) this.gsonProvider.get()));
    }

    public static ErrorDatabaseService_Factory create(MembersInjector errorDatabaseServiceMembersInjector, AccountProvider_Factory accountProvider, Provider database, Provider gson) {
        return new ErrorDatabaseService_Factory(errorDatabaseServiceMembersInjector, accountProvider, database, gson);
    }
}
