/*
 * Shows the signed-in account's name, e-mail and newsletter flag, and lets the user change them,
 * export or delete their data, or log out. The activity observes the current account itself:
 * onResume subscribes it to the provider's account stream, and onNext fills the fields and caches
 * the newsletter flag that the toggle handler flips. When the launching intent carries the confirm
 * extra, onResume also activates an e-mail change with the token from the intent's data and shows
 * the outcome in a dialog. Name, e-mail and password edits first read one trip state and are
 * refused while a trip runs. Logout ends any trip, calls diaxSwitcher.turnOff, logs out and opens
 * the login screen as a fresh task.
 */
package de.velleren.connected.useraccount;

import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.model.account.EmailResultResponse;
import com.bosch.CDLSDK.model.trip.TripState;
import com.bosch.CDLSDK.model.webservice.ErrorCode;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.login.login.LoginActivity;
import de.velleren.connected.useraccount.deleteaccount.DeleteAccountActivity;
import de.velleren.connected.useraccount.exportdata.ExportUserDataActivity;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.ActionBlockedDialog;
import de.velleren.connected.utils.dialog.AlertDialog;
import de.velleren.connected.utils.dialog.BaseDialog;
import de.velleren.connected.utils.dialog.ConfirmDialog;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;
import de.velleren.connected.utils.webservice.ErrorHandler;

import java.net.UnknownHostException;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Implements the raw Observer so the activity can be passed straight to
 * getCurrentUser().subscribe; onNext casts every item to AccountBase, so any other item type
 * throws a ClassCastException there.
 */
public class UserAccountActivity extends BaseActivity implements Observer {

    @BindView(R.id.user_account_username)
    TextView userAccountUserNameChange;

    @BindView(R.id.user_account_email)
    TextView userAccountEmailChange;

    @BindView(R.id.user_newsletter)
    ImageButton newsLetterButton;

    @BindView(R.id.user_account_password)
    TextView userAccountPasswordChange;

    @BindView(R.id.user_account_delete_account)
    TextView userAccountDeleteAccount;

    /**
     * Holds the account stream subscription, or the e-mail activation chain after a confirm link,
     * because onResume assigns it twice; onPause cancels whichever was stored last.
     */
    private Subscription userSubscription;
    /**
     * Holds the subscription to the logout confirm dialog's result, cancelled in onPause.
     */
    private Subscription logoutSubscription;

    /**
     * Mirrors the last known newsletter state; the toggle handler flips it before sending the
     * change.
     */
    private boolean newsletterSubscribed = false;
    /**
     * Set on a toggle click and cleared in the request's onNext or onError, so only one newsletter
     * change request is in flight at a time.
     */
    private boolean newsletterUpdating = false;

    /**
     * Shared by the e-mail activation, the newsletter toggle and logout; created once in onCreate.
     */
    TransparentProgressDialog progressDialog;
    /**
     * Keeps the last activation result dialog so the completion handler of that chain can dismiss
     * it.
     */
    AlertDialog alertDialog;

    @Override
    public void onNext(Object o) {
        AccountBase accountBase = (AccountBase) o;
        userAccountUserNameChange.setText(accountBase.getSurname());
        userAccountEmailChange.setText(accountBase.getMail());
        // Icon and cached flag are set together, so the next toggle click flips from the value the
        // account stream delivered.
        if (accountBase.isNewsletterSubscription()) {
            newsLetterButton.setImageResource(R.drawable.icon_toggle_active);
            newsletterSubscribed = true;
        } else {
            newsLetterButton.setImageResource(R.drawable.toggle);
            newsletterSubscribed = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account);

        // A local variable is configured first and then stored in the field, so callbackEnabled is
        // set before any show call.
        TransparentProgressDialog progressDialog = TransparentProgressDialog.newInstance();
        progressDialog.callbackEnabled = true;
        this.progressDialog = progressDialog;

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cancels the previous account subscription so that returning to the screen does not stack
        // several observers on the account stream.
        if (userSubscription != null && !userSubscription.isUnsubscribed()) {
            userSubscription.unsubscribe();
        }
        userSubscription = null;

        // Results arrive in this activity's onNext, onError and onCompleted.
        userSubscription = accountProvider.getCurrentUser().subscribe(this);

        if (getIntent() != null) {

            // Activation runs only when the extra "confirm" holds exactly "confirm_extra".
            String extra = getIntent().getStringExtra("confirm");

            // opened from the e-mail change confirmation link; the token is the last path segment
            if (extra != null && "confirm_extra".equals(extra)) {
                progressDialog.show(getSupportFragmentManager(), "userAccount");
                // Removing the extra means a later onResume with the same intent does not run the
                // activation again.
                getIntent().removeExtra("confirm");
                // Assumes the intent carries a data URI whenever the confirm extra is set.
                String token = getIntent().getData().getLastPathSegment();

                if (token != null && !token.isEmpty()) {
                    // The three-argument flatMap maps success and failure each to a dialog whose
                    // result becomes the new stream; on success the new address is written into
                    // the cached account and persisted before the dialog is shown.
                    userSubscription = accountProvider
                            .callActivateEmailChange(token)
                            .flatMap(result -> {

                                        EmailResultResponse emailResultResponse = result;

                                        AccountBase current = accountProvider.getCurrentUserQuick();
                                        current.setMail(emailResultResponse.getNewEmail());
                                        accountProvider.persistUserAccount(current);

                                        TransparentProgressDialog.dismissSafely(progressDialog);

                                        alertDialog = AlertDialog.createWithTitle(getString(R.string.change_email_confirmation_dialog_title),
                                                getString(R.string.change_email_confirmation_dialog_text),
                                                getString(R.string.dialog_close));

                                        BaseDialog deactivationDialog = alertDialog;
                                        deactivationDialog.show(getSupportFragmentManager(), "dialog_fragment");

                                        return Observable.create(DialogResultOnSubscribe.create(deactivationDialog));
                                    },
                                    error -> {
                                        TransparentProgressDialog.dismissSafely(progressDialog);
                                        // Example: an ErrorCode whose getMessageId returns 0 takes
                                        // the inner else branch and shows the same "server not
                                        // responding" dialog as any error that is neither
                                        // UnknownHostException nor ErrorCode; only a positive id
                                        // shows its own message under the "activation failed"
                                        // title.
                                        if (error instanceof UnknownHostException) {
                                            alertDialog = AlertDialog.createWithTitle(getString(R.string.no_intenet_available),
                                                    getString(R.string.activation_dialog_message_error),
                                                    getString(R.string.dialog_close));
                                        } else if (error instanceof ErrorCode) {
                                            int errorMessage = ErrorHandler.getMessageId((ErrorCode) error);
                                            if (errorMessage > 0) {
                                                alertDialog = AlertDialog.createWithTitle(getString(R.string.activation_failed),
                                                        getString(errorMessage),
                                                        getString(R.string.dialog_close));
                                            } else {
                                                alertDialog = AlertDialog.createWithTitle(getString(R.string.server_not_responding),
                                                        getString(R.string.activation_failed),
                                                        getString(R.string.dialog_close));
                                            }
                                        } else {
                                            alertDialog = AlertDialog.createWithTitle(getString(R.string.server_not_responding),
                                                    getString(R.string.activation_failed),
                                                    getString(R.string.dialog_close));
                                        }

                                        // Both the success and error paths end the same way: show
                                        // the dialog and emit its result.
                                        BaseDialog deactivationDialog = alertDialog;
                                        deactivationDialog.show(getSupportFragmentManager(), "dialog_fragment");

                                        return Observable.create(DialogResultOnSubscribe.create(deactivationDialog));
                                    }, () -> null).subscribe(SafeObserver.d("onError",
                                    deactivationSubscription -> accountProvider
                                            .getCurrentUser()
                                            .subscribe(SafeObserver.d("getCurrentUser error",
                                                    user -> userAccountEmailChange.setText(user.getMail()))),
                                    () -> alertDialog.dismiss()));
                } else {
                    // A missing or empty token only logs; no activation call is made.
                    Timber.e("Last path segment is %s", token);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (userSubscription != null && !userSubscription.isUnsubscribed()) {
            userSubscription.unsubscribe();
        }

        // Cancels only the wait for the confirm dialog's result; the inner logout chain is
        // subscribed separately.
        if (logoutSubscription != null && !logoutSubscription.isUnsubscribed()) {
            logoutSubscription.unsubscribe();
        }
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_user_options;
    }

    @Override
    public void onCompleted() {
        // The account stream completing changes nothing on screen.
        Timber.d("completed");
    }

    @Override
    public void onError(Throwable e) {
        // On an account error the fields keep whatever text they last showed.
        Timber.e("error in user account retrieval", e);
    }

    @OnClick(R.id.user_newsletter)
    void userNewsletterSwichClick() {
        // The progress dialog is shown on every click, including one that arrives while a request
        // is still in flight.
        progressDialog.show(getSupportFragmentManager(), "userAccount");

        // While a request is in flight, further clicks send no new request.
        if (!newsletterUpdating) {
            newsletterUpdating = true;

            // The cached account is changed before the call; on failure the error branch restores
            // the old value and redraws from it.
            newsletterSubscribed = !newsletterSubscribed;
            // The cached account object is changed in place and sent whole to callChangeUserData,
            // so the local flag, the cached account and the request agree.
            AccountBase current = accountProvider.getCurrentUserQuick();
            current.setNewsletterSubscription(newsletterSubscribed);

            // Every callback touches views and fields, so it relies on delivery on the main thread
            // set up below.
            Observer<? super AccountBase> consumer = new Observer<AccountBase>() {

                @Override
                public void onCompleted() {
                    TransparentProgressDialog.dismissSafely(progressDialog);
                }

                @Override
                public void onError(Throwable e) {
                    TransparentProgressDialog.dismissSafely(progressDialog);
                    // handleError runs before the toggle is redrawn so the user sees the error
                    // regardless of the icon state.
                    handleError(e);
                    // Undoes the optimistic flip. Example: false, a click makes it true, the
                    // request fails, and it becomes false again, so the icon shows the inactive
                    // toggle.
                    newsletterSubscribed = !newsletterSubscribed;
                    current.setNewsletterSubscription(newsletterSubscribed);
                    if (current.isNewsletterSubscription()) {
                        newsLetterButton.setImageResource(R.drawable.icon_toggle_active);
                    } else {
                        newsLetterButton.setImageResource(R.drawable.toggle);
                    }
                    newsletterUpdating = false;
                    Timber.e(e, "newsletter subscription problem");
                }

                @Override
                public void onNext(AccountBase accountBase) {
                    // The icon follows the account the server returned; newsletterSubscribed keeps
                    // the value set at the click.
                    if (accountBase.isNewsletterSubscription()) {
                        newsLetterButton.setImageResource(R.drawable.icon_toggle_active);
                    } else {
                        newsLetterButton.setImageResource(R.drawable.toggle);
                    }
                    newsletterUpdating = false;
                }
            };

            // The request runs on the io scheduler and the callbacks run on the main thread.
            accountProvider
                    .callChangeUserData(current)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer);
        }
    }

    @OnClick(R.id.user_account_username)
    void userNameChangeClick() {

        // take(1) followed by single() reads exactly one current trip state; if the stream
        // completes without a value, single() signals an error that SafeObserver gets under the
        // given tag.
        tripProvider
                .getTripStateStream()
                .take(1)
                .single()
                .map(pair -> TripState.running(pair.first))
                .subscribe(SafeObserver.d("TripState.running error", (Boolean tripRunning) -> {
                    // Changing the username is allowed only when no trip runs.
                    if (!tripRunning) {

                        // Request code 0 is used for every screen this activity starts; all of
                        // them open with the slide animation options.
                        ActivityCompat.startActivityForResult(UserAccountActivity.this,
                                new Intent(UserAccountActivity.this, ChangeUsernameActivity.class),
                                0,
                                TransitionAnimation.slideOptions(UserAccountActivity.this).toBundle());
                    } else {

                        // Subscribing to the dialog's result stream is needed to consume its
                        // answer; the dialog only informs and leads to no further action here.
                        BaseDialog dialog = ActionBlockedDialog.create(UserAccountActivity.this);
                        dialog.show(getSupportFragmentManager(), "dialog_fragment");
                        Observable.create(DialogResultOnSubscribe.create(dialog)).subscribe(SafeObserver.e("dialog 1"));

                    }
                }));
    }

    @OnClick(R.id.user_account_email)
    void userEmailChangeClick() {

        // Same trip-state gate as the username change, leading to the e-mail change screen.
        tripProvider
                .getTripStateStream()
                .take(1)
                .single()
                .map(pair -> TripState.running(pair.first))
                .subscribe(SafeObserver.d("TripState.running error", (Boolean tripRunning) -> {
                    if (!tripRunning) {

                        ActivityCompat.startActivityForResult(UserAccountActivity.this, new Intent(UserAccountActivity.this, ChangeEmailActivity.class),
                                0, TransitionAnimation.slideOptions(UserAccountActivity.this).toBundle());

                    } else {

                        BaseDialog dialog = ActionBlockedDialog.create(UserAccountActivity.this);
                        dialog.show(getSupportFragmentManager(), "dialog_fragment");
                        Observable.create(DialogResultOnSubscribe.create(dialog)).subscribe(SafeObserver.e("dialog 2"));

                    }
                }));
    }

    @OnClick(R.id.user_account_password)
    void passwordChangeClick() {

        // Same trip-state gate, leading to the password change screen.
        tripProvider
                .getTripStateStream()
                .take(1)
                .single()
                .map(pair -> TripState.running(pair.first))
                .subscribe(SafeObserver.d("TripState.running error", (Boolean tripRunning) -> {
                    if (!tripRunning) {

                        ActivityCompat.startActivityForResult(UserAccountActivity.this,
                                new Intent(UserAccountActivity.this, ChangePasswordActivity.class), 0,
                                TransitionAnimation.slideOptions(UserAccountActivity.this).toBundle());

                    } else {

                        BaseDialog dialog = ActionBlockedDialog.create(UserAccountActivity.this);
                        dialog.show(getSupportFragmentManager(), "dialog_fragment");
                        Observable.create(DialogResultOnSubscribe.create(dialog)).subscribe(SafeObserver.e("dialog"));

                    }
                }));
    }

    @OnClick(R.id.user_account_export_personal_data)
    void userExportPersonalDataClicked() {
        // Exporting personal data is not gated by the trip state.
        ActivityCompat.startActivityForResult(UserAccountActivity.this,
                new Intent(UserAccountActivity.this, ExportUserDataActivity.class), 0,
                TransitionAnimation.slideOptions(UserAccountActivity.this).toBundle());
    }

    @OnClick(R.id.user_account_delete_account)
    void userDeleteAccountClicked() {
        // Account deletion is likewise started without checking whether a trip runs.
        ActivityCompat.startActivityForResult(UserAccountActivity.this,
                new Intent(UserAccountActivity.this, DeleteAccountActivity.class), 0,
                TransitionAnimation.slideOptions(UserAccountActivity.this).toBundle());
    }

    @OnClick(R.id.user_account_layout_logout_icon_title)
    void logoutClick() {

        ConfirmDialog confirmDialog = ConfirmDialog
                .createFromResources(
                        UserAccountActivity.this,
                        R.string.user_account_logout_dialog_title,
                        R.string.user_account_logout_dialog_text,
                        R.string.user_account_logout_dialog_confirm,
                        R.string.user_account_logout_dialog_cancel);

        // Not cancelable, so the user must answer the dialog with one of its two buttons.
        confirmDialog.setCancelable(false);
        confirmDialog.show(getSupportFragmentManager(), "dialog_fragment");

        Observable<Object> alertObserver = Observable.create(DialogResultOnSubscribe.create(confirmDialog));

        // The logout sequence runs in the onNext handler of this dialog result stream.
        logoutSubscription = alertObserver
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver
                        .e("alertSubscription", confirm -> {
                            progressDialog.show(getSupportFragmentManager(), "userAccount");
                            tripProvider.endRunningTrip()
                                    .onErrorReturn(err -> {
                                        Timber.e(err, "forcing trip to end issue");
                                        return false;
                                    })
                                    .doOnNext(o -> diaxSwitcher.turnOff())
                                    .flatMap(o -> accountProvider.callLogout())
                                    .doOnTerminate(() -> {
                                        TransparentProgressDialog.dismissSafely(progressDialog);
                                        ActivityCompat.startActivity(
                                                UserAccountActivity.this,
                                                new Intent(UserAccountActivity.this, LoginActivity.class)
                                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                                                TransitionAnimation.slideOptions(UserAccountActivity.this).toBundle());
                                    })
                                    .subscribe(SafeObserver.e("logout issue"));
                        }));
    }
}
