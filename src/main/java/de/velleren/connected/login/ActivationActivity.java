/*
 * Activates an account from the link that opened the screen, then shows the result and moves on to
 * the login screen. onCreate shows a progress dialog, reads the final path segment of the intent's
 * data URI and passes it to the injected AccountProvider's callActivate. flatMap turns success or
 * failure into an alert dialog and continues with an observable built from that dialog. When the
 * chain is unsubscribed, LoginActivity starts in a fresh task unless onDestroy caused the
 * unsubscribe. The subscription field and the destroying flag are the state shared between
 * onCreate and onDestroy.
 */
package de.velleren.connected.login;

import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.dongle.ident.IdentLock;
import com.bosch.CDLSDK.model.ResultResponse;
import com.bosch.CDLSDK.model.webservice.ErrorCode;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.login.login.LoginActivity;
import de.velleren.connected.utils.HideKeyboardInterface;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.AlertDialog;
import de.velleren.connected.utils.dialog.BaseDialog;
import de.velleren.connected.utils.dialog.SimpleProgressDialog;

import java.net.UnknownHostException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

@HideKeyboardInterface
@IdentLock
public class ActivationActivity extends BaseActivity {

    /**
     * Set by ActivationActivity_MembersInjector; onCreate calls it without a null check, so
     * injection must have happened before then.
     */
    @Inject
    AccountProvider mAccountProvider;

    /**
     * Kept so onDestroy can cancel the request and any dialog stream still running.
     */
    private Subscription subscription;
    /**
     * Set in onDestroy before unsubscribing so the doOnUnsubscribe hook can tell a teardown from a
     * normal end of the chain.
     */
    private boolean destroying;
    SimpleProgressDialog progressDialog;

    public ActivationActivity(){
        // Built in the constructor so it already exists when onCreate shows it; both flatMap
        // branches dismiss it through dismissSafely.
        progressDialog = new SimpleProgressDialog();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate);

        // Shown before the intent is checked; only the stream's branches dismiss it.
        progressDialog.show(getSupportFragmentManager(), "progress");

        if (getIntent() != null && getIntent().getData() != null) {
            // The last segment of the link's path is the value sent to callActivate; a null or
            // empty segment only gets logged.
            String lastPathSegment = getIntent().getData().getLastPathSegment();
            if (lastPathSegment != null && !lastPathSegment.isEmpty()) {
                subscription = mAccountProvider.callActivate(lastPathSegment)
                        .flatMap((Object o) -> {
                            // Success branch: the concrete type is known only through this cast,
                            // since the lambda takes Object.
                            ResultResponse response = (ResultResponse) o;

                            SimpleProgressDialog.dismissSafely(progressDialog);
                            // the response is serialized, but the result is not used
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.serializeNulls();
                            Gson gson = gsonBuilder.create();
                            gson.toJson(response);
                            // Every success shows the same confirmation, whatever the response
                            // holds.
                            BaseDialog dialog = AlertDialog.createWithTitle(
                                    getString(R.string.activated_dialog_title),
                                    getString(R.string.activation_dialog_message),
                                    getString(R.string.dialog_close));

                            dialog.show(getSupportFragmentManager(), "dialog_fragment");
                            return Observable.create(DialogResultOnSubscribe.create(dialog));
                        }, (Object o) -> {
                            // Error branch: each failure becomes one of three alert dialogs,
                            // chosen by exception type and HTTP-style status.
                            Throwable throwable = (Throwable) o;
                            BaseDialog dialog = null;

                            SimpleProgressDialog.dismissSafely(progressDialog);

                            // A failed DNS lookup is treated as having no connection.
                            if (throwable instanceof UnknownHostException) {
                                dialog = AlertDialog.createWithTitle(
                                        getString(R.string.no_intenet_available),
                                        getString(R.string.activation_dialog_message_error),
                                        getString(R.string.dialog_close));
                            } else if (!(throwable instanceof ErrorCode) || ((ErrorCode) throwable).status() >= 500) {
                                // Reached for any throwable that is not an ErrorCode, or for an
                                // ErrorCode whose status is 500 or more, such as 503.
                                dialog = AlertDialog.createWithTitle(
                                        getString(R.string.server_not_responding),
                                        getString(R.string.activation_failed),
                                        getString(R.string.dialog_close));
                            } else if(((ErrorCode)throwable).status() < 500){
                                // An ErrorCode with a status below 500, such as 404 or 409, is
                                // reported as an activation link that was already used.
                                dialog = AlertDialog.createWithTitle(
                                        getString(R.string.server_activation_link_was_used_title),
                                        getString(R.string.server_activation_link_was_used_message),
                                        getString(R.string.dialog_close));
                            }

                            // The dialog is shown before the stream continues with an observable
                            // built from it.
                            if (dialog != null) {
                                dialog.show(getSupportFragmentManager(), "dialog_fragment");
                                return Observable.create(DialogResultOnSubscribe.create(dialog));
                            }

                            return null;

                        }, () -> Observable.empty())

                        .doOnUnsubscribe(() -> {
                            // This hook also runs when the chain ends on its own; the flag stops
                            // navigation when onDestroy started the unsubscribe.
                            if (destroying) {
                                return;
                            }
                            // NEW_TASK together with CLEAR_TASK makes the login screen the only
                            // activity in a new task; EXCLUDE_FROM_RECENTS keeps that task out of
                            // the recent-apps list.
                            ActivityCompat.startActivity(ActivationActivity.this, new Intent(ActivationActivity.this, LoginActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK), TransitionAnimation.slideOptions(
                                            ActivationActivity.this).toBundle());

                        })
                        .subscribe(SafeObserver.e("exit problem"));
            } else {
                Timber.e("Last path segment is %s", lastPathSegment);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The flag has to be set before unsubscribe, because unsubscribing runs the
        // doOnUnsubscribe hook straight away.
        destroying = true;
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activate_link;
    }
}
