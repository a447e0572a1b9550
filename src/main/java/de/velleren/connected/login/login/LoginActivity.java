/*
 * Login screen. It checks the email and password fields when focus leaves them and when the user
 * taps sign in, then runs a login chain that fetches the account, applies it, picks a vehicle and
 * schedules a sync. The activity holds the views and the progress dialog. The login state
 * (emailValid, accountProvider, subscriptions) lives in the presenter obtained in onCreate, and
 * most UI changes are routed back through that presenter's view. A non-null progressDialog marks a
 * login in flight and blocks new attempts until hideProgress runs.
 */
package de.velleren.connected.login.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Optional;

import com.bosch.CDLSDK.dongle.ident.IdentLock;
import com.bosch.CDLSDK.model.request.LoginRequest;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.ConnectedApplication;
import de.velleren.connected.R;
import de.velleren.connected.dashboard.DashboardActivity;
import de.velleren.connected.setup.DongleUsageActivity;
import de.velleren.connected.login.ForgottenPasswordActivity;
import de.velleren.connected.login.register.RegisterActivity;
import de.velleren.connected.tenantselection.TenantSelectionActivity;
import de.velleren.connected.utils.HideKeyboardInterface;
import de.velleren.connected.utils.TextTools;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;
import de.velleren.connected.utils.server_selection.ServerSelectionDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;

@IdentLock
@HideKeyboardInterface
public class LoginActivity extends BaseActivity implements LoginViewInterface {
    @BindView(R.id.emailEditText)
    EditText emailEditText;
    @BindView(R.id.emailTextView)
    TextView emailTextView;
    @BindView(R.id.errorMailTextView)
    TextView errorMailTextView;
    @BindView(R.id.errorPasswordTextView)
    TextView errorPasswordTextView;
    @BindView(R.id.passwordEditText)
    EditText passwordEditText;
    @BindView(R.id.passwordTextView)
    TextView passwordTextView;
    @BindView(R.id.signInButton)
    Button signInButton;
    @BindView(R.id.versionTextView)
    TextView versionTextView;
    @BindView(R.id.serverSelection)
    TextView serverSelection;
    /**
     * Non-null while a login request runs. It is set in showProgress and cleared in hideProgress
     * and onDestroy, and logIn does nothing while it is set.
     */
    private TransparentProgressDialog progressDialog;

    /**
     * Built once in onCreate; the click and focus handlers below all read it and its view.
     */
    private LoginPresenter presenter;

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_login;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        // The module wraps this activity, so the presenter is built around it, while the other
        // services come from the application's component.
        this.presenter = ((ConnectedApplication) getApplicationContext()).appComponent
                .component(new LoginComponent.PresenterModule(this)).getPresenter();
        getApplicationInfo().loadLabel(getPackageManager());
        this.versionTextView.setText(TextTools.getVersionText());
        // Each field gets its own watcher built from both fields and the button, so an edit in
        // either field reaches the button state.
        this.emailEditText.addTextChangedListener(LoginPresenter.createTextWatcher(this.emailEditText, this.passwordEditText, this.signInButton));
        this.passwordEditText.addTextChangedListener(LoginPresenter.createTextWatcher(this.emailEditText, this.passwordEditText, this.signInButton));
        this.emailEditText.requestFocus();
        // Called once directly because a text watcher only reacts to later edits.
        LoginPresenter.updateButtonState(this.emailEditText, this.passwordEditText, this.signInButton);
    }

    @OnClick
    @Optional
    void serverSelect() {
        LoginPresenter loginPresenter = this.presenter;
        ServerSelectionDialog dialog = ServerSelectionDialog.newInstance(loginPresenter.view.getServerSelectionArgument());
        // Not cancellable, so the dialog closes only through its own result, which is passed on to
        // onServerSelected.
        dialog.setCancelable(false);
        if (!dialog.isAdded() && !dialog.isVisible()) {
            dialog.show(loginPresenter.view.getSupportFragmentManager(), "dialog_fragment");
            Observable<String> observable = Observable.create(DialogResultOnSubscribe.create(dialog));
            observable.subscribeOn(AndroidSchedulers.mainThread()).subscribe(SafeObserver.d("server select", loginPresenter::onServerSelected));
        }
    }

    @OnClick
    void logIn() {
        LoginPresenter loginPresenter = this.presenter;
        String email = this.emailEditText.getText().toString();
        String password = this.passwordEditText.getText().toString();
        // Ignores taps while a login is already running.
        if (this.progressDialog == null) {
            // If either field is empty, both fields are flagged and no login starts. Example: with
            // email empty, password "x" and emailValid true, control falls through to the
            // empty-email test below, which returns. With password empty, the return here fires.
            if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
                loginPresenter.view.setEmailError(true);
                if (!loginPresenter.emailValid || password.length() == 0) {
                    return;
                }
            } else {
                // Both fields are filled, so any earlier error on either field is cleared.
                loginPresenter.view.setEmailError(false);
            }
            if (TextUtils.isEmpty(email)) {
                loginPresenter.view.showEmailError(true);
                return;
            }
            // showProgress() shows the progress dialog and stores it, which blocks further taps
            // until hideProgress() clears it.
            loginPresenter.view.showProgress();
            LoginRequest loginRequest = new LoginRequest(email, password);
            // Each step starts only after the one before it emits, so account, vehicle and sync
            // run in that order. The clearTokenFunc action runs as the chain is subscribed, before
            // the login call is subscribed.
            Observable<Boolean> observable = loginPresenter.accountProvider.callLogin(loginRequest, true).doOnSubscribe(loginPresenter.accountProvider.clearTokenFunc()).flatMap(token -> loginPresenter.fetchAccount(loginRequest)).flatMap(loginPresenter::applyAccount).flatMap(loginPresenter::selectVehicle).flatMap(loginPresenter::scheduleSync);
            // The work runs on the io scheduler, while results reach the handlers on the main
            // thread because those handlers touch views. The subscription is added to the
            // presenter's subscriptions rather than kept here.
            loginPresenter.subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE).subscribe(SafeObserver.e("ignored", loginPresenter::onLoggedIn, loginPresenter.view::hideProgress, loginPresenter::onLoginFailed)));
        }
    }

    @OnClick
    void startRegisterActivity() {
        // Both links open their screen with the slide animation options, and this activity stays
        // on the back stack.
        ActivityCompat.startActivity(this, new Intent(this, RegisterActivity.class), TransitionAnimation.slideOptions(this).toBundle());
    }

    @OnClick
    void startForgottenPasswordActivity() {
        ActivityCompat.startActivity(this, new Intent(this, ForgottenPasswordActivity.class), TransitionAnimation.slideOptions(this).toBundle());
    }

    @OnFocusChange
    void checkEmail(boolean isFocused) {
        LoginPresenter loginPresenter = this.presenter;
        String email = this.emailEditText.getText().toString();
        // Gaining focus only hides the email error; the check happens when focus leaves.
        if (isFocused) {
            loginPresenter.view.showEmailError(false);
            return;
        }
        loginPresenter.emailValid = email.matches("^(|(([A-Za-z0-9]+_+)|([A-Za-z0-9]+\\-+)|([A-Za-z0-9]+\\.+)|([A-Za-z0-9]+\\++))*[A-Za-z0-9]+@((\\w+\\-+)|(\\w+\\.))*\\w{1,63}\\.[a-zA-Z]{2,6})$");
        if (!loginPresenter.emailValid || TextUtils.isEmpty(email)) {
            loginPresenter.view.showEmailError(true);
            // Leaving a field invalid disables the sign-in button, which blocks submission.
            loginPresenter.view.disableSignIn();
            return;
        }
        loginPresenter.view.showEmailError(false);
    }

    @OnFocusChange
    void checkPassword(boolean isFocused) {
        LoginPresenter loginPresenter = this.presenter;
        int length = this.passwordEditText.getText().toString().length();
        // The password is only checked for being empty, and only when focus leaves, so even a
        // one-character password clears the error.
        if (isFocused || length > 0) {
            loginPresenter.view.showPasswordError(false);
            return;
        }
        loginPresenter.view.showPasswordError(true);
        loginPresenter.view.disableSignIn();
    }

    @Override
    public final void showProgress() {
        LoginPresenter loginPresenter = this.presenter;
        TransparentProgressDialog transparentProgressDialog = new TransparentProgressDialog();
        transparentProgressDialog.show(loginPresenter.view.getSupportFragmentManager(), "progressDialog");
        // Stored after show, so that logIn's null test sees a login in flight.
        this.progressDialog = transparentProgressDialog;
    }

    @Override
    public final void hideProgress() {
        // Closes the progress dialog and nulls the field, which lets logIn accept taps again.
        LoginPresenter.dismissProgressDialog(this.progressDialog);
        this.progressDialog = null;
    }

    @Override
    public final void showEmailError(boolean error) {
        // GONE rather than INVISIBLE, so a hidden error takes no layout space.
        this.errorMailTextView.setVisibility(error ? View.VISIBLE : View.GONE);
        LoginPresenter.setFieldError(this.emailTextView, this.emailEditText, error);
    }

    @Override
    public final void showPasswordError(boolean error) {
        this.errorPasswordTextView.setVisibility(error ? View.VISIBLE : View.GONE);
        LoginPresenter.setFieldError(this.passwordTextView, this.passwordEditText, error);
    }

    @Override
    public final void setEmailError(boolean error) {
        // Sets the error state of both fields, not just the email field; logIn calls it when
        // either field is empty.
        showEmailError(error);
        showPasswordError(error);
    }

    @Override
    public final void disableSignIn() {
        // Only disables the button; this class never re-enables it except through the watchers and
        // updateButtonState set up in onCreate.
        this.signInButton.setEnabled(false);
    }

    /** The web service URL in use, shown for editing in the server selection dialog. */
    String getServerSelectionArgument() {
        return this.presenter.accountProvider.getWebServiceUrl().toString();
    }

    /**
     * After a successful login: with a vehicle in the garage the dashboard, otherwise the vehicle
     * setup, each as the new task root.
     */
    @Override
    public final void startContinueTripActivity(boolean hasVehicle) {
        Intent intent;
        if (hasVehicle) {
            // Only the dashboard path carries this extra, set to true.
            intent = new Intent(this, DashboardActivity.class).putExtra("FORCE_IDENT_FOR_DONGLE_CAR", true);
        } else {
            intent = new Intent(this, DongleUsageActivity.class);
        }
        // Clearing the task removes this login screen, so pressing back on the next screen does
        // not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityCompat.startActivity(this, intent, TransitionAnimation.fadeTransitionBundle(this));
    }

    @Override
    protected void onDestroy() {
        // The presenter is closed before super.onDestroy. After that, any dialog left over from an
        // unfinished login is dismissed and the field is cleared.
        this.presenter.close();
        super.onDestroy();
        TransparentProgressDialog.dismissSafely(this.progressDialog);
        this.progressDialog = null;
    }

    @Override
    public void onBackPressed() {
        // When this is the last screen of the task, back goes to tenant selection rather than
        // leaving the app.
        if (isTaskRoot()) {
            ActivityCompat.startActivity(this, new Intent(this, TenantSelectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK), TransitionAnimation.back(this).toBundle());
        } else {
            super.onBackPressed();
        }
    }
}
