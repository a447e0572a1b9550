/*
 * Holds the account web services, the plain and encrypted preference stores and the parser, all
 * supplied through injection. Small Rx function classes reach these non-private fields to log in,
 * persist accounts, fetch account info, retry account updates and clear the stored OAuth token.
 * Each function class is built through a static create method that takes the manager it needs. On
 * the update path, FirstUpdateRetry installs SecondUpdateRetry with onErrorResumeNext, and
 * SecondUpdateRetry installs PersistedAccountInfoFetcher the same way.
 */
package com.bosch.CDLSDK.managers.account;

import android.content.SharedPreferences;

import com.bosch.CDLSDK.dagger.gson.Parser;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.internal.WipeHelper;
import com.bosch.CDLSDK.internal.webservice.AccountWebService;
import com.bosch.CDLSDK.internal.webservice.OAuthWebService;
import com.bosch.CDLSDK.internal.webservice.interceptor.ServerSelection;
import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.model.account.Token;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * This holds the web services, preferences and parser that the account calls use. Fields are
 * left non-private so the providers can reach them.
 */
public class AccountManager {

    public final AccountWebService accountWebService;
    final OAuthWebService oauthWebService;
    public final SharedPreferences preferences;
    public final SharedPreferences encryptedPreferences;
    public final ServerSelection serverSelection;
    public final Gson gson;
    private final Database database;

    @Inject
    AccountManager( @Preferences SharedPreferences preferences
            , @Preferences( Preferences.Type.ENCRYPTED) SharedPreferences encryptedPreferences
            , @Parser( Parser.Type.WebService) Gson gson
            , Retrofit retrofit
            , ServerSelection serverSelection
            , Database database) {
        // Both services come from the same Retrofit instance, so they share its base URL, client
        // and converters.
        oauthWebService = retrofit.create(OAuthWebService.class);
        accountWebService = retrofit.create(AccountWebService.class);
        this.preferences = preferences;
        this.encryptedPreferences = encryptedPreferences;
        this.serverSelection = serverSelection;
        this.gson = gson;
        this.database = database;
    }

    public static void wipe() {
        WipeHelper.wipe();
    }

    /**
     * Sends the incoming RequestBody to the OAuth login call; a non-RequestBody argument fails
     * with ClassCastException.
     */
    public static final class LoginFunc implements Func1 {
        private final AccountManager accountManager;
        private final boolean useToken;

        private LoginFunc(AccountManager accountManager, boolean useToken) {
            this.accountManager = accountManager;
            this.useToken = useToken;
        }

        public static LoginFunc create(AccountManager accountManager, boolean useToken) {
            return new LoginFunc(accountManager, useToken);
        }

        @Override
        public final Object call(Object body) {
            // useToken true passes "no" as the second login argument, and false passes
            // "Ignore-Token".
            return this.accountManager.oauthWebService.login((RequestBody) body, this.useToken ? "no" : "Ignore-Token");
        }
    }

    /**
     * Writes the account into the plain preferences, serialised with the manager's web service
     * Gson, and does not change the item passed downstream.
     */
    public static final class AccountPersister implements Action1 {
        private final AccountManager accountManager;

        private AccountPersister(AccountManager accountManager) {
            this.accountManager = accountManager;
        }

        public static AccountPersister create(AccountManager accountManager) {
            return new AccountPersister(accountManager);
        }

        @Override
        public final void call(Object account) {
            ((AccountBase) account).persist(this.accountManager.preferences, this.accountManager.gson);
        }
    }

    /**
     * Holds the account that has to be sent again, so each retry resends the same id and payload.
     */
    public static final class FirstUpdateRetry implements Func1 {
        private final AccountManager accountManager;
        private final AccountBase accountBase;

        private FirstUpdateRetry(AccountManager accountManager, AccountBase accountBase) {
            this.accountManager = accountManager;
            this.accountBase = accountBase;
        }

        public static FirstUpdateRetry create(AccountManager accountManager, AccountBase accountBase) {
            return new FirstUpdateRetry(accountManager, accountBase);
        }

        @Override
        public final Object call(Object error) {
            // Updates the account after a 300 ms delay on the computation scheduler, then chains into
            // SecondUpdateRetry, which performs another delayed update.
            return this.accountManager.accountWebService.updateAccount(this.accountBase.getAccountId(), this.accountBase).delay(300L, TimeUnit.MILLISECONDS, Schedulers.computation()).onErrorResumeNext(SecondUpdateRetry.create(this.accountManager, this.accountBase));
        }
    }

    /**
     * Ignores its argument and returns a fresh account info request in its place.
     */
    public static final class AccountInfoFetcher implements Func1 {
        private final AccountManager accountManager;

        private AccountInfoFetcher(AccountManager accountManager) {
            this.accountManager = accountManager;
        }

        public static AccountInfoFetcher create(AccountManager accountManager) {
            return new AccountInfoFetcher(accountManager);
        }

        @Override
        public final Object call(Object updatedAccount) {
            return this.accountManager.accountWebService.getAccountInfo();
        }
    }

    /**
     * Does the same work as AccountPersister: it writes the account to the plain preferences with
     * the manager's Gson.
     */
    public static final class ChangedAccountPersister implements Action1 {
        private final AccountManager accountManager;

        private ChangedAccountPersister(AccountManager accountManager) {
            this.accountManager = accountManager;
        }

        public static ChangedAccountPersister create(AccountManager accountManager) {
            return new ChangedAccountPersister(accountManager);
        }

        @Override
        public final void call(Object account) {
            ((AccountBase) account).persist(this.accountManager.preferences, this.accountManager.gson);
        }
    }

    /**
     * The token is removed from the encrypted preferences under the key "oauthToken"; the plain
     * preferences are not touched.
     */
    public static final class ClearTokenAction implements Action0 {
        private final AccountManager accountManager;

        private ClearTokenAction(AccountManager accountManager) {
            this.accountManager = accountManager;
        }

        public static ClearTokenAction create(AccountManager accountManager) {
            return new ClearTokenAction(accountManager);
        }

        @Override
        public final void call() {
            Token.clean(this.accountManager.encryptedPreferences, "oauthToken");
        }
    }

    /**
     * Private, so it is reached only as the error fallback that FirstUpdateRetry installs.
     */
    private static final class SecondUpdateRetry implements Func1 {
        private final AccountManager accountManager;
        private final AccountBase accountBase;

        private SecondUpdateRetry(AccountManager accountManager, AccountBase accountBase) {
            this.accountManager = accountManager;
            this.accountBase = accountBase;
        }

        public static SecondUpdateRetry create(AccountManager accountManager, AccountBase accountBase) {
            return new SecondUpdateRetry(accountManager, accountBase);
        }

        @Override
        public final Object call(Object error) {
            // Performs a second delayed update of the same account, then fetches the account info
            // through PersistedAccountInfoFetcher.
            return this.accountManager.accountWebService.updateAccount(this.accountBase.getAccountId(), this.accountBase).delay(300L, TimeUnit.MILLISECONDS, Schedulers.computation()).onErrorResumeNext(PersistedAccountInfoFetcher.create(this.accountManager));
        }
    }

    /**
     * The last fallback in the update chain; no handler follows it, so an error from
     * getAccountInfo here reaches the subscriber.
     */
    private static final class PersistedAccountInfoFetcher implements Func1 {
        private final AccountManager accountManager;

        private PersistedAccountInfoFetcher(AccountManager accountManager) {
            this.accountManager = accountManager;
        }

        public static PersistedAccountInfoFetcher create(AccountManager accountManager) {
            return new PersistedAccountInfoFetcher(accountManager);
        }

        @Override
        public final Object call(Object error) {
            // Fetches the account info and persists it through AccountPersister before passing it on.
            return this.accountManager.accountWebService.getAccountInfo().doOnNext(AccountPersister.create(this.accountManager));
        }
    }
}
