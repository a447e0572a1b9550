/*
 * Lets a user request a password reset by email address. A text watcher rechecks the typed address
 * on every edit, keeping emailValid and emailEmpty current and enabling the send button only for a
 * non-empty address that matches the pattern. sendMailClick then calls the account provider with
 * the address and the device language, shows an alert once the call succeeds, and finishes the
 * activity when the alert's result stream completes. Failures dismiss the progress dialog and are
 * sorted into an inline address error, a toast, or the base class error handler, and onDestroy
 * cancels any request still pending.
 */
package de.velleren.connected.login;

import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.dongle.ident.IdentLock;
import com.bosch.CDLSDK.model.webservice.ErrorCode;
import com.bosch.CDLSDK.tools.lambda.NoOp;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.utils.HideKeyboardInterface;
import de.velleren.connected.utils.SimpleTextWatcher;
import de.velleren.connected.utils.dialog.AlertDialog;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeCreate;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;

@HideKeyboardInterface
@IdentLock
public final class ForgottenPasswordActivity extends BaseActivity {
    @Inject
    AccountProvider mAccountProvider;
    @BindView(R.id.forgottenPasswordEditText)
    EditText emailEditText;
    @BindView(R.id.forgottenPasswordButton)
    Button forgottenPasswordButton;
    @BindView(R.id.errorMailTextView)
    TextView errorMailView;
    /**
     * Set in onCreate and on every edit; sendMailClick reads it to decide whether an invalid click
     * should show the inline error.
     */
    boolean emailEmpty;
    /**
     * Only the text watcher sets this, so it stays false until the user edits the field, even if
     * the field starts with text.
     */
    boolean emailValid;
    /**
     * Created on the first valid send and reused afterwards; whether it is currently added also
     * serves as the guard against sending twice.
     */
    TransparentProgressDialog progressDialog;
    /**
     * Kept so onDestroy can cancel a request that is still running.
     */
    private Subscription subscription;

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_forgot_password;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotten_password);
        this.emailEmpty = this.emailEditText.getText().toString().length() == 0;
        this.emailEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                ForgottenPasswordActivity.this.emailValid = ForgottenPasswordActivity.this.emailEditText.getText().toString().matches("^(|(([A-Za-z0-9]+_+)|([A-Za-z0-9]+\\-+)|([A-Za-z0-9]+\\.+)|([A-Za-z0-9]+\\++))*[A-Za-z0-9]+@((\\w+\\-+)|(\\w+\\.))*\\w{1,63}\\.[a-zA-Z]{2,6})$");
                ForgottenPasswordActivity.this.emailEmpty = ForgottenPasswordActivity.this.emailEditText.getText().toString().length() == 0;
                // Same test as emailValid, so the button is enabled only for non-empty matching
                // text; typing a@b leaves it disabled.
                if (ForgottenPasswordActivity.this.emailEmpty) {
                    ForgottenPasswordActivity.this.forgottenPasswordButton.setEnabled(false);
                } else {
                    ForgottenPasswordActivity.this.forgottenPasswordButton.setEnabled(ForgottenPasswordActivity.this.emailEditText.getText().toString().matches("^(|(([A-Za-z0-9]+_+)|([A-Za-z0-9]+\\-+)|([A-Za-z0-9]+\\.+)|([A-Za-z0-9]+\\++))*[A-Za-z0-9]+@((\\w+\\-+)|(\\w+\\.))*\\w{1,63}\\.[a-zA-Z]{2,6})$"));
                }
                // Any edit hides a previous "unknown address" error.
                ForgottenPasswordActivity.this.errorMailView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @OnClick
    final void sendMailClick() {
        // Ignores the click while the progress dialog is showing, so repeated taps cannot start
        // several reset requests.
        if (this.progressDialog == null || !this.progressDialog.isAdded()) {
            if (this.emailValid) {
                if (this.progressDialog == null) {
                    this.progressDialog = new TransparentProgressDialog();
                }
                this.progressDialog.show(getSupportFragmentManager(), "progressDialog");
                this.errorMailView.setVisibility(View.INVISIBLE);
                // The account call's result is moved to the main thread before flatMap because the
                // mapping shows dialogs; the stream then continues with the observable built from
                // the alert, so completion waits on that observable.
                Observable observable = this.mAccountProvider.callResetPassword(this.emailEditText.getText().toString(), getResources().getConfiguration().locale.getLanguage()).observeOn(AndroidSchedulers.mainThread()).flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        AlertDialog alert = AlertDialog.createFromResources(ForgottenPasswordActivity.this, R.string.forgotten_password_alert_title, R.string.forgotten_password_alert_message);
                        alert.setCancelable(false);
                        alert.show(ForgottenPasswordActivity.this.getSupportFragmentManager(), "dialog_fragment");
                        return Observable.create(DialogResultOnSubscribe.create(alert));
                    }
                });
                // The request is subscribed on the io scheduler and every callback arrives on the
                // main thread; onNext values are discarded, and completion dismisses the progress
                // dialog and closes the activity.
                this.subscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE).subscribe(SafeObserver.e("ignored", new Action1() {
                    @Override
                    public void call(Object o) {
                        NoOp.noOp((Void) o);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        TransparentProgressDialog.dismissSafely(ForgottenPasswordActivity.this.progressDialog);
                        ForgottenPasswordActivity.this.finish();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object t) {
                        Throwable e = (Throwable) t;
                        TransparentProgressDialog.dismissSafely(ForgottenPasswordActivity.this.progressDialog);
                        // A 404 whose message contains resource not found means the address is
                        // unknown and shows the inline error, while a 404 containing rejected
                        // shows the server message as a toast. Any other ErrorCode goes to
                        // handleError, with a generic server error toast if that returns false;
                        // non-ErrorCode failures go to handleError alone.
                        if (e instanceof ErrorCode) {
                            if (((ErrorCode) e).status() == 404 && ((ErrorCode) e).message().contains("resource not found")) {
                                ForgottenPasswordActivity.this.errorMailView.setVisibility(View.VISIBLE);
                            } else if (((ErrorCode) e).status() == 404 && ((ErrorCode) e).message().contains("rejected")) {
                                Toast.makeText(ForgottenPasswordActivity.this.getBaseContext(), ((ErrorCode) e).message(), Toast.LENGTH_SHORT).show();
                            } else if (!ForgottenPasswordActivity.this.handleError(e)) {
                                Toast.makeText(ForgottenPasswordActivity.this, ForgottenPasswordActivity.this.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            ForgottenPasswordActivity.this.handleError(e);
                        }
                    }
                }));
            } else if (this.emailEmpty) {
                // Reached only for invalid input: an empty field shows the inline error, while
                // non-empty invalid text does nothing.
                this.errorMailView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps the callbacks from dismissing dialogs or calling finish on an
        // activity that is already destroyed.
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
            this.subscription = null;
        }
    }
}
