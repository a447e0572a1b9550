/*
 * Lets a user set a new password after opening a reset link. The token is read from the last path
 * segment of the launching intent's data URI and sent, together with the typed password, through
 * the injected AccountProvider. PasswordWatcher rates the first field on each edit and updates the
 * strength bar and its legend. A save click marks empty or mismatched fields and submits only when
 * the strength is at least 40, both entries match and the token is non-empty. The request runs on
 * an io thread, its outcome is shown in a dialog on the main thread, the login screen is then
 * started as a fresh task, and the subscription is kept so onDestroy can cancel it.
 */
package de.velleren.connected.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.dongle.ident.IdentLock;
import com.bosch.CDLSDK.model.account.PasswordRequest;
import com.bosch.CDLSDK.model.webservice.ErrorCode;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.login.login.LoginActivity;
import de.velleren.connected.utils.HideKeyboardInterface;
import de.velleren.connected.utils.PasswordStrengthUtil;
import de.velleren.connected.utils.SimpleTextWatcher;
import de.velleren.connected.utils.ToolbarExtraView;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.AlertDialog;
import de.velleren.connected.utils.dialog.BaseDialog;
import de.velleren.connected.utils.dialog.SimpleProgressDialog;
import de.velleren.connected.utils.webservice.ErrorHandler;

import java.net.UnknownHostException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@IdentLock
@HideKeyboardInterface
public class ChangeForgottenPasswordActivity extends BaseActivity {

    /**
     * These views are assigned by ChangeForgottenPasswordActivity_ViewBinding, which also routes
     * clicks on the save button to saveChangedPassword; the null initialisers are overwritten
     * there.
     */
    @BindView(R.id.save_forgotten_password_button) Button saveButton;
    @BindView(R.id.changePasswordNew_forgotten) EditText mPasswordEditText = null;
    @BindView(R.id.changePasswordRepeat_forgotten) EditText mPasswordRetypeEditText = null;
    @BindView(R.id.passwordStrengthTextView_forgotten) TextView mPasswordStrengthTextView = null;
    @BindView(R.id.progressBar_forgotten) ProgressBar mProgressBar = null;
    /**
     * Inline error labels: saveChangedPassword shows them, and the text watchers hide them again
     * when the matching field is edited.
     */
    @BindView(R.id.errorPasswordTextView) TextView mErrorPasswordTextView;
    @BindView(R.id.errorPasswordRetypeTextView) TextView mErrorPasswordRetypeTextView;

    @BindView(R.id.changePasswordOk) ToolbarExtraView toolBarCheckOk;

    /**
     * Holds the running reset request so onDestroy can unsubscribe; it stays null until a request
     * has been sent.
     */
    private Subscription subscription;

    /**
     * Set by the members injector from the same provider that also feeds the base class's account
     * provider.
     */
    @Inject public AccountProvider mAccountProvider;
    /**
     * One dialog per activity; saveChangedPassword checks isAdded() on it to ignore taps while a
     * request is running.
     */
    final SimpleProgressDialog progressDialog = new SimpleProgressDialog();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_forgotten_password);

        // The toolbar's confirm item is not used on this screen; saving goes through the button.
        toolBarCheckOk.setVisibility(View.GONE);

        // add text watchers
        mPasswordEditText.addTextChangedListener(new PasswordWatcher());
        mPasswordRetypeEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(final Editable s) {
                // Editing the repeat field clears its mismatch label, which reappears only on the
                // next save attempt.
                ChangeForgottenPasswordActivity.this.mErrorPasswordRetypeTextView.setVisibility(View.GONE);
            }
        });
        // reset edittext
        mPasswordEditText.setText("");
    }

    @Override protected final int getToolbarTitleRes() {
        return R.string.title_activity_change_forgotten_password;
    }

    @OnClick(R.id.save_forgotten_password_button) void saveChangedPassword() {
        // While the progress dialog is attached a request is already in flight, so a repeated tap
        // does nothing.
        if (progressDialog.isAdded()) {
            return;
        }

        // The two error checks only show labels and do not return; the submit test below applies
        // its own conditions.
        if (mPasswordEditText.getText().length() == 0) {
            mErrorPasswordTextView.setVisibility(View.VISIBLE);
        }

        if (mPasswordRetypeEditText.getText().length() == 0
                || !mPasswordRetypeEditText.getText().toString().equals(mPasswordEditText.getText().toString())) {
            mErrorPasswordRetypeTextView.setVisibility(View.VISIBLE);
        }

        // For example, a strength of 40 with identical entries passes, while 39 or any difference
        // between the fields leaves only the labels set above.
        if (PasswordStrengthUtil.calculateStrength(mPasswordEditText.getText().toString()) >= 40 &&
                mPasswordRetypeEditText.getText().toString().equals(mPasswordEditText.getText().toString())) {
            progressDialog.show(getSupportFragmentManager(), "progress");

            // The token is the last path segment of the data URI: for a path ending in segment T,
            // T is sent.
            if (getIntent() != null && getIntent().getData() != null) {
                final String token = getIntent().getData().getLastPathSegment();
                if (token != null && !token.isEmpty()) {
                    // a dialog is shown for success and failure; afterwards the login screen is opened
                    subscription = mAccountProvider.callConfirmResetPassword(token, new PasswordRequest(mPasswordEditText.getText().toString()))
                                                   .subscribeOn(Schedulers.io())
                                                   .observeOn(AndroidSchedulers.mainThread())
                                                   .flatMap(result -> {
                                                       // The spinner is dismissed before the result dialog
                                                       // is shown, on both the success and error paths.
                                                       SimpleProgressDialog.dismissSafely(progressDialog);
                                                       result.getResult();

                                                       final BaseDialog alertDialog = AlertDialog.createWithTitle(
                                                               getString(R.string.password_has_been_changed_title),
                                                               getString(R.string.password_has_been_changed_msg),
                                                               getString(R.string.dialog_close));

                                                       // The success dialog's result becomes the emitted
                                                       // item and reaches the subscriber as changed.
                                                       return alertDialog.showForResult(getSupportFragmentManager(), "dialog_fragment");
                                                   }, error -> {
                                                       // Errors are turned into a dialog item instead of
                                                       // ending the stream with an error, so the subscriber
                                                       // gets an item and the login screen still opens.
                                                       SimpleProgressDialog.dismissSafely(progressDialog);

                                                       final BaseDialog ab;
                                                       // UnknownHostException means the host name could not
                                                       // be resolved, which is shown as missing
                                                       // connectivity.
                                                       if (error instanceof UnknownHostException) {
                                                           ab = AlertDialog.createWithTitle(getString(R.string.no_intenet_available),
                                                                   getString(R.string.activation_dialog_message_error), getString(R.string.dialog_close));
                                                       } else if (error instanceof ErrorCode) {
                                                           final int message_id = ErrorHandler.getMessageId((ErrorCode) error);
                                                           // A positive id is a string resource for this error
                                                           // code; zero or less falls back to the generic
                                                           // failure dialog.
                                                           if (message_id > 0) {
                                                               ab = AlertDialog.createWithTitle(getString(R.string.password_change_failed),
                                                                       getString(message_id), getString(R.string.dialog_close));
                                                           } else {
                                                               ab = AlertDialog.createWithTitle(getString(R.string.server_not_responding),
                                                                       getString(R.string.password_change_failed), getString(R.string.dialog_close));
                                                           }
                                                       } else {
                                                           ab = AlertDialog.createWithTitle(getString(R.string.server_not_responding),
                                                                   getString(R.string.password_change_failed), getString(R.string.dialog_close));
                                                       }

                                                       // Mapping to null marks the failure path: a null
                                                       // item shows no toast in the subscriber.
                                                       return ab.showForResult(getSupportFragmentManager(), "dialog_fragment").map(dialogResult -> null);
                                                   }, () -> Observable.empty())
                                                   .doAfterTerminate(() -> {
                                                       // Runs after the stream ends, on both success and
                                                       // failure, once the dialog's observable has
                                                       // finished; the flags clear the existing task so
                                                       // back does not return to this screen.
                                                       ActivityCompat.startActivity(ChangeForgottenPasswordActivity.this, new Intent(ChangeForgottenPasswordActivity.this, LoginActivity.class)
                                                               .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                                                               TransitionAnimation.fadeTransitionBundle(ChangeForgottenPasswordActivity.this));
                                                   })
                                                   .subscribe(SafeObserver.e("ignored", changed -> {
                                                       // Only a non-null item, which comes from the success
                                                       // path, shows the toast.
                                                       if (changed != null) {
                                                           Toast.makeText(ChangeForgottenPasswordActivity.this, getString(R.string.change_password_success_toast), Toast.LENGTH_LONG).show();
                                                       }
                                                   }));
                } else {
                    // Reached when the URI's last segment is null or empty; no request is sent in
                    // that case.
                    Timber.e("Last path segment is %s", token);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribing stops further dialog, toast and navigation callbacks from reaching this
        // destroyed activity, and the field is then cleared.
        if (this.subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            this.subscription = null;
        }
    }

    /**
     * Rates the first password field on every edit and sets the bar's value, drawable, legend
     * colour and legend text from that score.
     */
    class PasswordWatcher extends SimpleTextWatcher {

        /**
         * Reference to the enclosing activity, used for its views and resources.
         */
        private ChangeForgottenPasswordActivity activity = ChangeForgottenPasswordActivity.this;

        private PasswordWatcher() {
        }

        @Override
        public void afterTextChanged(final Editable s) {

            // This is the same score that saveChangedPassword compares against 40.
            final int mStrength = PasswordStrengthUtil.calculateStrength(s.toString());

            activity.mProgressBar.setProgress(mStrength);
            // set right style: weak => red, other => blue
            if (mStrength <= 40) {
                activity.mProgressBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.progress_bar_password_strength_red));
                activity.mPasswordStrengthTextView.setTextColor(0xffe20015);
                activity.mPasswordStrengthTextView.setSelected(false);
            } else {
                activity.mProgressBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.progress_bar_password_strength));
                activity.mPasswordStrengthTextView.setTextColor(0xff4c90cd);
                activity.mPasswordStrengthTextView.setSelected(true);
            }

            // set text legend
            if (mStrength == 0) {
                activity.mPasswordStrengthTextView.setText(activity.getString(R.string.password_not_met_requirements));
                activity.mProgressBar.setProgress(10);
            } else if (mStrength >= 20 && mStrength < 40) {
                activity.mPasswordStrengthTextView.setText(activity.getString(R.string.password_weak));
            } else if (mStrength >= 40 && mStrength < 60) {
                activity.mPasswordStrengthTextView.setText(activity.getString(R.string.password_good));
            } else if (mStrength >= 60 && mStrength < 80) {
                activity.mPasswordStrengthTextView.setText(activity.getString(R.string.password_strong));
            } else {
                activity.mPasswordStrengthTextView.setText(activity.getString(R.string.password_very_strong));
            }

            // Any edit hides the empty-password label shown by saveChangedPassword.
            activity.mErrorPasswordTextView.setVisibility(View.GONE);

        }
    }
}
