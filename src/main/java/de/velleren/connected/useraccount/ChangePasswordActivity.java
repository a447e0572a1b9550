/*
 * Lets the user type a new password twice and sends it to the account service. Two text watchers
 * keep the mismatch error label and the toolbar save control in step. The watcher on the
 * new-password field also updates the strength view through its PasswordWatcher base. The watcher
 * on the repeat field compares both texts and checks the strength view's mode. A click on save
 * shows a progress dialog, runs the request on an IO thread and handles the result on the main
 * thread. The subscription is kept so onDestroy can cancel it, and the dialog is dismissed
 * whenever that stream is unsubscribed.
 */
package de.velleren.connected.useraccount;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.model.ResultResponse;
import com.bosch.CDLSDK.model.account.PasswordRequest;
import com.bosch.CDLSDK.model.webservice.ErrorCode;
import com.bosch.CDLSDK.tools.lambda.NoOp;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.utils.HideKeyboardInterface;
import de.velleren.connected.utils.PasswordStrengthTextView;
import de.velleren.connected.utils.PasswordWatcher;
import de.velleren.connected.utils.SimpleTextWatcher;
import de.velleren.connected.utils.ToolbarExtraView;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@HideKeyboardInterface
public class ChangePasswordActivity extends BaseActivity
{

    /**
     * Set by the members injector, which resolves the account provider with get() after the
     * base-class fields are injected.
     */
    @Inject
    AccountProvider mAccountProvider;

    @BindView(R.id.changePasswordOk)
    ToolbarExtraView mChangePasswordOk;

    @BindView(R.id.changePasswordNew)
    EditText mChangePasswordNew;

    @BindView(R.id.changePasswordRepeat)
    EditText mChangePasswordRepeat;

    @BindView(R.id.errorChangePasswordRepeatTextView)
    TextView mErrorChangePasswordRepeat;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.passwordStrengthTextView)
    PasswordStrengthTextView mPasswordStrengthTextView;


    /**
     * Replaced on each save and cancelled in onDestroy; unsubscribing also dismisses the progress
     * dialog through doOnUnsubscribe.
     */
    private Subscription subscription;
    /**
     * Also serves as the re-entry guard: while this dialog is still added to the fragment manager,
     * savePassword returns without sending a second request.
     */
    TransparentProgressDialog progressDialog;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        // The save control starts disabled and dimmed, so nothing can be sent before both fields
        // are checked; every toggle in this class pairs enabled with alpha 1 and disabled with
        // alpha 0.33.
        if(mChangePasswordOk.isEnabled()){
            mChangePasswordOk.setEnabled(false);
            mChangePasswordOk.setAlpha(0.33f);
        }
        // The fields are reset before any watcher is attached at the next lines, so this clearing
        // fires no watcher and leaves the save control as set above.
        mErrorChangePasswordRepeat.setVisibility(View.GONE);
        mChangePasswordRepeat.setText("");
        mChangePasswordNew.setText("");


        mChangePasswordNew.addTextChangedListener(new FieldsWatcher(mPasswordStrengthTextView,mProgressBar));
        // Runs on every edit of the repeat field. For example, with new "abc" and repeat "ab" the
        // texts differ, so the error shows and save is disabled; typing "c" makes them equal,
        // hides the error and enables save only under the mode check below. When the texts match
        // but the mode check fails, the save control is left as it was.
        mChangePasswordRepeat.addTextChangedListener(new SimpleTextWatcher(){
            @Override public void afterTextChanged(Editable s)
            {

                if (mChangePasswordRepeat.getText().toString().equals(mChangePasswordNew.getText().toString())){
                    mErrorChangePasswordRepeat.setVisibility(View.GONE);
                    // only enable saving when the strength view is in mode 10
                    if (mPasswordStrengthTextView.mode == 10){
                        if (!mChangePasswordOk.isEnabled()){
                            mChangePasswordOk.setEnabled(true);
                            mChangePasswordOk.setAlpha(1);
                        }
                    }
                }else {
                    mErrorChangePasswordRepeat.setVisibility(View.VISIBLE);
                    if (mChangePasswordOk.isEnabled()){
                        mChangePasswordOk.setEnabled(false);
                        mChangePasswordOk.setAlpha(0.33f);
                    }
                }

            }
        });

    }

    /**
     * Unsubscribing here cancels a running password request and, through doOnUnsubscribe,
     * dismisses its dialog; the null check covers the case where save was never pressed.
     */
    @Override protected void onDestroy()
    {
        super.onDestroy();
        if (subscription != null)
        {
            subscription.unsubscribe();
            subscription = null;
        }
    }



    /**
     * The navigation icon finishes the activity, which leads to onDestroy and so also cancels any
     * pending request.
     */
    @Override
    protected final void setupToolbar(Toolbar toolbar) {
        toolbar.setTitle(getString(R.string.title_activity_change_password));
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.cancel);
        toolbar.setNavigationOnClickListener(view -> finish());
    }


    @Override protected final void applyBackTransition()
    {
        TransitionAnimation.exitToBottomTransition(this);
    }

    @Override protected final int getToolbarTitleRes()
    {
        return R.string.title_activity_change_password;
    }

    @OnClick(R.id.changePasswordOk)
    void savePassword(){

        // isAdded is true from show until the dialog is dismissed, so double taps during a request
        // are ignored.
        if (progressDialog != null && progressDialog.isAdded()) {
            return;
        }
        progressDialog = TransparentProgressDialog.newInstance();
        progressDialog.show(getSupportFragmentManager(), "progress");
        // Only the new-password text goes into the request; the repeat field is used just for the
        // on-screen match check.
        Observable<ResultResponse> observable = mAccountProvider.callChangePasswordImmediately(new PasswordRequest(mChangePasswordNew.getText().toString()));

         subscription = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnUnsubscribe(() -> TransparentProgressDialog.dismissSafely(progressDialog))
                    .subscribe(SafeObserver.d("userDataProvider",
                                            NoOp::noOp,
                                            () -> {
                                                Toast.makeText(this,getString(R.string.change_password_success_toast),Toast.LENGTH_LONG).show();
                                                finish();
                                            },
                                            throwable -> {
                                                // A server rejection with status 401 is reported as
                                                // a wrong-password toast; the application context is
                                                // used so the toast does not depend on this
                                                // activity.
                                                if (throwable instanceof ErrorCode && ((ErrorCode) throwable).status() == 401) {
                                                    Toast.makeText(getApplicationContext(), getString(R.string.wrong_password_while_change_password), Toast.LENGTH_SHORT)
                                                         .show();
                                                } else {
                                                    // All other failures, such as network errors or
                                                    // non-401 statuses, go to the shared error handling
                                                    // of the base activity.
                                                    handleError(throwable);
                                                }
                                            }));

    }

    /**
     * Watcher for the new-password field. It first updates the mismatch label, then lets the base
     * class rate the strength, then enables or disables save through isModeOk. isModeOk reads the
     * label's visibility, so the label must be updated before that check or it would use the state
     * from the previous keystroke.
     */
    class FieldsWatcher extends PasswordWatcher {

        private ChangePasswordActivity activity;

        public FieldsWatcher(PasswordStrengthTextView view, ProgressBar progressBar) {
            super(view, progressBar);
            activity = ChangePasswordActivity.this;
        }

        @Override public void afterTextChanged(Editable s)
        {

            if (activity.mChangePasswordRepeat.getText().toString().equals(activity.mChangePasswordNew.getText().toString())){
                activity.mErrorChangePasswordRepeat.setVisibility(View.GONE);
            }else {
                activity.mErrorChangePasswordRepeat.setVisibility(View.VISIBLE);
            }

            // The base watcher updates the strength view and progress bar that were passed to the
            // constructor.
            super.afterTextChanged(s);
            if (isModeOk()){
                if (!activity.mChangePasswordOk.isEnabled()){
                    activity.mChangePasswordOk.setEnabled(true);
                    activity.mChangePasswordOk.setAlpha(1);
                }
            }else {
                if (activity.mChangePasswordOk.isEnabled()){
                    activity.mChangePasswordOk.setEnabled(false);
                    activity.mChangePasswordOk.setAlpha(0.33f);
                }
            }


        }

        /**
         * Save is allowed only when the base strength check passes and the mismatch label is
         * hidden, so a strong but unrepeated password keeps save disabled.
         */
        @Override public final boolean isModeOk()
        {
            return super.isModeOk() && activity.mErrorChangePasswordRepeat.getVisibility() != View.VISIBLE;
        }
    }
}
