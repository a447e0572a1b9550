/*
 * Public entry point for account, login and backend-configuration operations. Most calls forward
 * to the account web service on the injected AccountManager and return its observables, some
 * chained with AccountManager helpers that persist results. Others read or write the manager's
 * preferences, encrypted preferences and ServerSelection synchronously. Several methods do their
 * work when called rather than on subscription, such as logout, getCurrentUser and the account-id
 * lookups from the stored user. Server URL and tenant settings live both in ServerSelection memory
 * and in preferences.
 */
package com.bosch.CDLSDK.api.account;

import android.os.Build;
import android.webkit.CookieManager;

import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.internal.webservice.factory.LoginRequestFactory;
import com.bosch.CDLSDK.internal.webservice.interceptor.ServerSelection;
import com.bosch.CDLSDK.internal.webservice.interceptor.TenantInformation;
import com.bosch.CDLSDK.managers.account.AccountManager;
import com.bosch.CDLSDK.model.ResultResponse;
import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.model.account.AccountCreateRequest;
import com.bosch.CDLSDK.model.account.EmailRequest;
import com.bosch.CDLSDK.model.account.EmailResultResponse;
import com.bosch.CDLSDK.model.account.GDPRJobRequest;
import com.bosch.CDLSDK.model.account.GDPRJobResponse;
import com.bosch.CDLSDK.model.account.LifeviewConfiguration;
import com.bosch.CDLSDK.model.account.PasswordRequest;
import com.bosch.CDLSDK.model.account.Status;
import com.bosch.CDLSDK.model.account.Token;
import com.bosch.CDLSDK.model.account.TriplogConfiguration;
import com.bosch.CDLSDK.model.prefs.BooleanPreference;
import com.bosch.CDLSDK.model.prefs.StringPreference;
import com.bosch.CDLSDK.model.request.LoginRequest;
import com.bosch.CDLSDK.tools.LoginStatus;
import com.bosch.CDLSDK.tools.Utils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import rx.Observable;
import rx.functions.Action0;
import rx.internal.operators.OnSubscribeRedo;
import rx.schedulers.Schedulers;

public class AccountProvider
{
    private final AccountManager accountManager;

    @Inject
    protected AccountProvider(AccountManager accountManager){
        this.accountManager = accountManager;
    }

    /**
     * The login body is built immediately, but the request runs only on subscription, through
     * LoginFunc, which also receives shouldPersistToken.
     */
    public Observable<Token> callLogin(LoginRequest login, boolean shouldPersistToken) {
        return Observable.just(LoginRequestFactory.createLoginBody(login))
                .flatMap(AccountManager.LoginFunc.create(accountManager, shouldPersistToken));
    }

    /**
     * Each account the server returns goes to AccountPersister as a side effect before reaching
     * the subscriber.
     */
    public Observable<AccountBase> callGetUser() {
        return accountManager.accountWebService.getAccountInfo().doOnNext(AccountManager.AccountPersister.create(accountManager));
    }

    /**
     * Observable.just evaluates retrieve at call time, so subscribers get the account stored when
     * this method ran, not when they subscribe.
     */
    public Observable<AccountBase> getCurrentUser() {
        return Observable.just(AccountBase.retrieve(accountManager.preferences, accountManager.gson));
    }

    public AccountBase getCurrentUserQuick() {
        return AccountBase.retrieve(accountManager.preferences, accountManager.gson);
    }

    /**
     * Mutates the caller's request: GPS storage and analytics tracking are forced on and both
     * configurations replaced with new defaults, whatever the caller set.
     */
    public Observable<AccountBase> callCreateUser(AccountCreateRequest user) {
        user.setGpsStorageAllowed(true);
        user.setAnalyticsTrackingEnabled(true);
        user.setLifeviewConfiguration(new LifeviewConfiguration());
        user.setTriplogConfiguration(new TriplogConfiguration());
        return accountManager.accountWebService.createAccount(user);
    }

    public Observable<GDPRJobResponse> callInitiateAccountDeletion(GDPRJobRequest job) {
        return accountManager.accountWebService.initiateAccountDeletion(job);
    }

    @Deprecated
    public Observable<AccountBase> callDeleteAccount() {
        // The account id is read from the locally stored user when this method is called, not from
        // the server.
        return accountManager.accountWebService.deleteAccount(
                AccountBase.retrieve(accountManager.preferences, accountManager.gson).getAccountId());
    }

    public Observable<GDPRJobResponse> callRequestUserData(GDPRJobRequest job) {
        return accountManager.accountWebService.requestUserData(job);
    }

    public Observable<GDPRJobResponse> callExportUserData(GDPRJobRequest job) {
        return accountManager.accountWebService.exportUserData(job);
    }

    /**
     * Will send changed userdata to the server
     *
     * @param accountBase the full user object including his/her ID.<br/>
     *             To change values just use the object returned by one of the following methods:
     *             {@link #callGetUser()}, {@link #getCurrentUser()} or {@link #getCurrentUserQuick()}
     */
    public Observable<AccountBase> callChangeUserData(AccountBase accountBase) {
        // Sequence: update, wait 300 ms, on error hand over to FirstUpdateRetry with the same
        // object, wait 500 ms, refetch through AccountInfoFetcher, then persist via
        // ChangedAccountPersister. The delays run on the computation scheduler, so later steps and
        // the subscriber are called on that thread.
        return accountManager.accountWebService.updateAccount(accountBase.getAccountId(), accountBase)
                .delay(300L, TimeUnit.MILLISECONDS, Schedulers.computation())
                .onErrorResumeNext(AccountManager.FirstUpdateRetry.create(accountManager, accountBase))
                .delay(500L, TimeUnit.MILLISECONDS, Schedulers.computation())
                .flatMap(AccountManager.AccountInfoFetcher.create(accountManager))
                .doOnNext(AccountManager.ChangedAccountPersister.create(accountManager));
    }

    /**
     * Change email of current user
     */
    public Observable<ResultResponse> callChangeEmail(EmailRequest request) {
        // Overwrites any account id on the request with the stored user's id.
        request.setAccountId(AccountBase.retrieve(accountManager.preferences, accountManager.gson).getAccountId());
        // After an error the request is resubscribed up to three more times, so at most four
        // attempts are made before the error is passed on.
        return OnSubscribeRedo.retry(accountManager.accountWebService.changeEmail(request), 3L);
    }

    public Observable<ResultResponse> callChangePasswordImmediately(PasswordRequest request) {
        request.setAccountId(AccountBase.retrieve(accountManager.preferences, accountManager.gson).getAccountId());
        return accountManager.accountWebService.changePasswordImmediately(request);
    }

    public Observable<ResultResponse> callResetPassword(String email, String preferredLanguage) {
        // Hand-built JSON body; for example "de" becomes {"preferredLanguage":"de"}.
        return accountManager.accountWebService.callResetPassword(email,
                String.format("{\"preferredLanguage\":\"%s\"}", preferredLanguage));
    }

    public Observable<ResultResponse> callConfirmResetPassword(String activationCode, PasswordRequest passwordRequest) {
        return accountManager.accountWebService.callConfirmResetPassword(activationCode, passwordRequest);
    }

    @Deprecated
    public Observable<ResultResponse> callConfirmChangePassword(String activationCode) {
        return accountManager.accountWebService.callConfirmChangePassword(activationCode, "");
    }

    public Observable<ResultResponse> callActivate(String activationCode) {
        return accountManager.accountWebService.callActivate(activationCode);
    }

    public Observable<EmailResultResponse> callActivateEmailChange(String activationCode) {
        return accountManager.accountWebService.callActivateEmailChange(activationCode, "");
    }

    public void wipeDatabase() {
        AccountManager.wipe();
    }

    /**
     * All clean-up runs at call time, before anyone subscribes; the returned observable only emits
     * a new Status.
     */
    public Observable<Status> callLogout() {
        Token.clean(accountManager.encryptedPreferences, "oauthToken");
        Token.clean(accountManager.encryptedPreferences, "webViewToken");
        // removeAllCookies exists from Lollipop on; older versions use the deprecated
        // removeAllCookie. The null callback means completion is not reported.
        if (Utils.hasLollipop()) {
            CookieManager.getInstance().removeAllCookies(null);
        } else {
            CookieManager.getInstance().removeAllCookie();
        }
        LoginStatus.setLoggedSuccessfully(accountManager.preferences, false);
        // Also forgets the dongle address held by the DongleManager singleton.
        DongleManager.getInstance().setDongleMAC(null);
        return Observable.just(new Status());
    }

    public void persistUserAccount(AccountBase accountBase) {
        accountBase.persist(accountManager.preferences, accountManager.gson);
    }

    /**
     * Wipes the database, then sets and stores the url that will be used to reach your backend services
     *
     * @see #getWebServiceUrl()
     */
    public void setWebServiceUrl(HttpUrl url) {
        AccountManager.wipe();
        ServerSelection selection = accountManager.serverSelection;
        // url must be non-null: toString below would throw after selectedUrl had already been
        // changed.
        selection.selectedUrl = url;
        new StringPreference(selection.preferences, "serverSelection", null).set(url.toString());
    }

    /**
     * Sets and stores the url that will be used to reach your backend services<br/>CAUTION the database
     * will not be wiped
     *
     * @see #getWebServiceUrl()
     */
    public void setWebServiceUrlWithoutWipeDatabase(HttpUrl url) {
        // Same as setWebServiceUrl minus the wipe, so data stored for the previous server stays.
        ServerSelection selection = accountManager.serverSelection;
        selection.selectedUrl = url;
        new StringPreference(selection.preferences, "serverSelection", null).set(url.toString());
    }

    /**
     * @return the url that your app uses to communicate with your backend services:<br/>
     *          the one that was set, else the default one
     * @see #setWebServiceUrl(HttpUrl)
     */
    public HttpUrl getWebServiceUrl() {
        ServerSelection selection = accountManager.serverSelection;
        // A selected URL takes precedence; defaultUrl is used only while none is selected.
        if (selection.selectedUrl == null) {
            return selection.defaultUrl;
        }
        return selection.selectedUrl;
    }

    public TenantInformation getTenantConfiguration() {
        // In-memory copy, updated by setTenantConfiguration; retrieveTenantConfiguration instead
        // reloads from preferences.
        return accountManager.serverSelection.tenantInformation;
    }

    public TenantInformation retrieveTenantConfiguration() {
        return TenantInformation.loadTenant(accountManager.preferences, accountManager.gson);
    }

    public void setTenantConfiguration(TenantInformation tenantInformation) {
        // Memory and preferences are updated together so both getters agree.
        accountManager.serverSelection.tenantInformation = tenantInformation;
        TenantInformation.saveTenant(accountManager.preferences,
                accountManager.gson.toJson(tenantInformation, TenantInformation.class));
    }

    public boolean isInitialSetupGuide() {
        return new BooleanPreference(accountManager.preferences, "initialSetupPreference", false).get();
    }

    public void setInitialSetupGuide(boolean isInitialSetupGuide) {
        new BooleanPreference(accountManager.preferences, "initialSetupPreference", false).set(isInitialSetupGuide);
    }

    public void setupCookies(Token webViewToken) {
        // description of the token is built but not used
        (new Object[1])[0] = webViewToken != null ? webViewToken.toString() : "null";
        CookieManager.getInstance().setAcceptCookie(true);
        // getTenantConfiguration() and its webViewBaseUrl must be set and parseable, since
        // HttpUrl.parse returns null otherwise and host() would throw; webViewToken must also be
        // non-null for getRefreshToken below.
        String host = HttpUrl.parse(getTenantConfiguration().webViewBaseUrl).host();
        // hostOnly false (domain()) lets subdomains of the host also receive the cookie.
        Cookie cookie = new Cookie.Builder().domain(host).name("refresh_token").value(webViewToken.getRefreshToken()).secure().build();
        // cookie.toString() gives the header form, name=value plus domain, path and secure
        // attributes, which setCookie parses; secure means it is sent only over HTTPS.
        CookieManager.getInstance().setCookie(host, cookie.toString());
        // flush writes cookies to persistent storage at once; the method exists only from
        // Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();
        }
    }

    /**
     * Tokens are cleared only when the returned action is run.
     */
    public Action0 clearTokenFunc() {
        return AccountManager.ClearTokenAction.create(accountManager);
    }

    public String provideLanguageCountryString() {
        // Only tenant BCSBE on a French device is special-cased: the language becomes fr and the
        // country after the underscore is kept, e.g. nl_BE gives fr_BE. localeData then needs an
        // underscore, or split(...)[1] throws.
        if (accountManager.serverSelection.tenantInformation.tenant.equals("BCSBE")
                && Locale.getDefault().getLanguage().toLowerCase().equals("fr")) {
            return "fr_" + accountManager.serverSelection.tenantInformation.localeData.split("_")[1];
        }
        return accountManager.serverSelection.tenantInformation.localeData;
    }

    public String provideMailRedirectUrl() {
        // Page path under webViewBaseUrl; BCSBE on a French device uses the FR page.
        if (accountManager.serverSelection.tenantInformation.tenant.equals("BCSBE")
                && Locale.getDefault().getLanguage().toLowerCase().equals("fr")) {
            return String.format("%s/static_content/confirm-gdpr_%s.html",
                    accountManager.serverSelection.tenantInformation.webViewBaseUrl, "FR");
        }
        // Otherwise the language part is upper-cased, e.g. de_DE gives confirm-gdpr_DE.html.
        return String.format("%s/static_content/confirm-gdpr_%s.html",
                accountManager.serverSelection.tenantInformation.webViewBaseUrl,
                accountManager.serverSelection.tenantInformation.localeData.split("_")[0].toUpperCase());
    }
}
