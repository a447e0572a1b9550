/*
 * Retrofit interface for the account and data-protection calls, each returning an RxJava
 * Observable. Retrofit builds the implementation, and a request is sent only when its Observable
 * is subscribed. Relative paths resolve against the base URL set on the Retrofit instance. An
 * X-Auth: no header is set on account creation, activation, email-change confirmation, password
 * reset and both password confirmation calls. All other calls go out without that header.
 */
package com.bosch.CDLSDK.internal.webservice;

import com.bosch.CDLSDK.model.ResultResponse;
import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.model.account.AccountCreateRequest;
import com.bosch.CDLSDK.model.account.EmailRequest;
import com.bosch.CDLSDK.model.account.EmailResultResponse;
import com.bosch.CDLSDK.model.account.GDPRJobRequest;
import com.bosch.CDLSDK.model.account.GDPRJobResponse;
import com.bosch.CDLSDK.model.account.PasswordRequest;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface AccountWebService {

    @POST("v3/cdl/acc")
    @Headers({"X-Auth: no"})
    Observable<AccountBase> createAccount(@Body AccountCreateRequest request);

    @GET("v3/cdl/currentAccount")
    Observable<AccountBase> getAccountInfo();

    @POST("v3/cdl/changeEmail")
    Observable<ResultResponse> changeEmail(@Body EmailRequest request);

    @POST("v3/cdl/changePassword")
    Observable<ResultResponse> changePassword(@Body PasswordRequest request);

    @POST("v3/cdl/changePasswordInstant")
    Observable<ResultResponse> changePasswordImmediately(@Body PasswordRequest request);

    /**
     * The code argument fills the path segment, and the String body is written by whichever
     * converter the Retrofit instance is configured with.
     */
    @POST("v3/cdl/passwordChangeConfirmation/{code}")
    @Headers("X-Auth: no")
    Observable<ResultResponse> callConfirmChangePassword(@Path("code") String code, @Body String object);

    /**
     * requestUserData, initiateAccountDeletion and exportUserData post to the same endpoint with
     * the same body type. The server can tell them apart only by the GDPRJobRequest contents the
     * caller builds.
     */
    @POST("gdpr/services/users/jobs")
    Observable<GDPRJobResponse> requestUserData(@Body GDPRJobRequest gdprJobRequest);

    @POST("gdpr/services/users/jobs")
    Observable<GDPRJobResponse> initiateAccountDeletion(@Body GDPRJobRequest gdprJobRequest);

    @POST("gdpr/services/users/jobs")
    Observable<GDPRJobResponse> exportUserData(@Body GDPRJobRequest gdprJobRequest);

    /**
     * Deletes by numeric account id in the path and sends no body. The GDPR deletion job above
     * goes through a request body instead.
     */
    @Deprecated
    @DELETE("v3/cdl/acc/{id}")
    @Headers("Content-Type: application/json; charset=UTF-8")
    Observable<AccountBase> deleteAccount(@Path("id") long id);

    /**
     * The path id and the AccountBase body are sent independently; nothing here checks that they
     * refer to the same account.
     */
    @PUT("v3/cdl/acc/{accountId}")
    Observable<AccountBase> updateAccount(@Path("accountId") long accountId, @Body AccountBase account);

    @Headers("X-Auth: no")
    @POST("v3/cdl/passwordResetConfirmation/{code}")
    Observable<ResultResponse> callConfirmResetPassword(@Path("code") String code, @Body PasswordRequest passwordRequest);

    /**
     * The email address goes into the URL path. Retrofit percent-encodes path values, so
     * characters such as a slash are escaped rather than splitting the path.
     */
    @Headers("X-Auth: no")
    @POST("v3/cdl/resetPassword/{mail}")
    Observable<ResultResponse> callResetPassword(@Path("mail") String email, @Body String object);

    /**
     * Activation is a GET with no body, yet it still declares a JSON content type.
     */
    @GET("v3/cdl/activate/{code}")
    @Headers({"X-Auth: no", "Content-Type: application/json; charset=UTF-8"})
    Observable<ResultResponse> callActivate(@Path("code") String code);

    @Headers({"X-Auth: no", "Content-Type: application/json; charset=UTF-8"})
    @POST("v3/cdl/confirm/{code}")
    Observable<EmailResultResponse> callActivateEmailChange(@Path("code") String code, @Body String object);


}
