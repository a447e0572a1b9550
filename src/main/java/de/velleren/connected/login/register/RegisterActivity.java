/*
 * Runs the registration screen. onCreate obtains a RegisterPresenter through the application
 * component with this activity as its view, builds the clickable terms text and attaches password,
 * password-retype and email text watchers. State is shared with the presenter: its emailValid
 * flag, checkTerms helper and accountProvider are read and written from here. registerClick marks
 * each failing field and, only when all inputs pass, sends an account-creation request on an IO
 * thread. Success or error is handed back to static presenter methods on the main thread.
 * progressDialog doubles as a busy flag that blocks a second submission until hideProgress clears
 * it.
 */
package de.velleren.connected.login.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.bosch.CDLSDK.dongle.ident.IdentLock;
import com.bosch.CDLSDK.model.account.AccountCreateRequest;
import com.bosch.CDLSDK.tools.Utils;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.ConnectedApplication;
import de.velleren.connected.R;
import de.velleren.connected.login.CheckTerms;
import de.velleren.connected.login.DataUsageLinkSpan;
import de.velleren.connected.login.TermsSettingsLinkSpan;
import de.velleren.connected.login.login.LoginActivity;
import de.velleren.connected.utils.HideKeyboardInterface;
import de.velleren.connected.utils.PasswordStrengthTextView;
import de.velleren.connected.utils.PasswordStrengthUtil;
import de.velleren.connected.utils.StringTools;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements RegisterViewInterface so the presenter can drive progress and email error display
 * through presenter.view.
 */
@IdentLock @HideKeyboardInterface public final class RegisterActivity extends BaseActivity implements
        RegisterViewInterface {

    @BindView(R.id.emailEditText) EditText emailEditText;

    @BindView(R.id.passwordEditText) EditText passwordEditText;

    @BindView(R.id.errorPasswordTextView) TextView errorPasswordTextView;

    @BindView(R.id.passwordRetypeEditText) EditText passwordRetypeEditText;

    @BindView(R.id.passwordStrengthTextView) PasswordStrengthTextView passwordStrengthTextView;

    @BindView(R.id.progressBar) ProgressBar progressBar;

    @BindView(R.id.errorMailTextView) TextView errorMailTextView;
    @BindView(R.id.errorPasswordRetypeTextView) TextView errorPasswordRetypeTextView;

    // region Fields

    private TransparentProgressDialog progressDialog;

    /**
     * Assigned in onCreate and closed in onDestroy. The click and focus handlers below all
     * dereference it.
     */
    private RegisterPresenter presenter;

    // endregion

    @Override protected int getToolbarTitleRes() {
        return R.string.title_activity_register;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        ButterKnife.bind(this);
        // The presenter is built with this activity as its view, so presenter.view
        // below refers back to this instance.
        presenter =
                ((ConnectedApplication) getApplicationContext()).appComponent
                        .component(new RegisterComponent.PresenterModule(this))
                        .getPresenter();

        // CheckTerms gets only a weak reference to the activity, so that reference alone does not
        // keep the activity alive.
        presenter.checkTerms = new CheckTerms(new WeakReference<>(presenter.view));
        CheckTerms terms = presenter.checkTerms;
        RegisterActivity activity = presenter.view;
        // Terms text where the second and fourth part are clickable links
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Parts are joined with single spaces. For example, parts "A", "B", "C", "D", "E" give "A
        // B C D E", so part 2's span runs from index 2 to 3.
        builder.append(activity.getString(R.string.register_term_part1)).append(" ")
                .append(activity.getString(R.string.register_term_part2)).append(" ")
                .append(activity.getString(R.string.register_term_part3)).append(" ")
                .append(activity.getString(R.string.register_term_part4)).append(" ")
                .append(activity.getString(R.string.register_term_part5));
        String firstLinkText = activity.getString(R.string.register_term_part2);
        // indexOf returns the first match, so if part 2's text also occurs inside part 1, the link
        // lands on the wrong range. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text
        // is typed at its edges.
        builder.setSpan(new TermsSettingsLinkSpan(terms, activity), builder.toString().indexOf(firstLinkText),
                builder.toString().indexOf(firstLinkText) + firstLinkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String secondLinkText = activity.getString(R.string.register_term_part4);
        builder.setSpan(new DataUsageLinkSpan(terms, activity), builder.toString().indexOf(secondLinkText),
                builder.toString().indexOf(secondLinkText) + secondLinkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to the clickable spans; without it the links would render
        // but not respond.
        terms.termsCheckBoxTextView.setMovementMethod(LinkMovementMethod.getInstance());
        terms.termsCheckBoxTextView.setText(builder);
        // The presenter's subscription container is replaced on every onCreate.
        presenter.subscriptions = new CompositeSubscription();
        passwordEditText.addTextChangedListener(new RegisterPresenter.PasswordStrengthWatcher(presenter, passwordStrengthTextView,
                progressBar, errorPasswordTextView, passwordEditText));
        passwordRetypeEditText.addTextChangedListener(new RegisterPresenter.PasswordRetypeWatcher(presenter,
                errorPasswordRetypeTextView, passwordRetypeEditText));
        // EmailWatcher is an inner class of RegisterPresenter, so it must be created through the
        // presenter instance, hence presenter.new.
        emailEditText.addTextChangedListener(presenter.new EmailWatcher(emailEditText));
    }

    // region onClicks

    @OnClick void registerClick() {
        CheckTerms terms = presenter.checkTerms;
        if (terms.termsCheckBox.isChecked()) {
            terms.setChecked(false);
        } else {
            terms.setChecked(true);
            terms.termsErrorTextView.setVisibility(View.VISIBLE);
        }
        // A non-null dialog that is still added means a request is in flight, so the whole
        // validation and submit step is skipped. hideProgress nulls the field to allow the next
        // attempt.
        if (progressDialog == null || !progressDialog.isAdded()) {
            // Empty email needs its own check because the email pattern also accepts the empty
            // string, which leaves emailValid true for an empty field.
            if (emailEditText.getText().length() == 0) {
                presenter.view.showEmailError(true);
            }
            if (passwordEditText.getText().length() == 0) {
                errorPasswordTextView.setVisibility(View.VISIBLE);
                Utils.setEditTextBackground(passwordEditText, true, R.drawable.edit_text_error,
                        R.drawable.edit_text_outline);
            }
            // This reads the stored emailValid flag rather than re-matching the current text.
            if (!presenter.emailValid) {
                presenter.view.showEmailError(true);
            }
            // A retype that is empty or differs from the password in any character is marked. For
            // example, "Abc1" against "abc1" fails, because String.equals is case-sensitive.
            if (passwordRetypeEditText.getText().length() == 0
                    || !passwordRetypeEditText.getText().toString().equals(passwordEditText.getText().toString())) {
                errorPasswordRetypeTextView.setVisibility(View.VISIBLE);
                Utils.setEditTextBackground(passwordRetypeEditText, true, R.drawable.edit_text_error,
                        R.drawable.edit_text_outline);
            }
            // termsAccepted comes from the checkbox state as read here. When that state is
            // unchecked, the terms error is shown and no request is sent.
            CheckTerms currentTerms = presenter.checkTerms;
            boolean termsAccepted;
            if (currentTerms.termsCheckBox.isChecked()) {
                currentTerms.setChecked(false);
                termsAccepted = true;
            } else {
                currentTerms.setChecked(true);
                currentTerms.termsErrorTextView.setVisibility(View.VISIBLE);
                termsAccepted = false;
            }
            // Every condition must hold. Each failing field was already marked above, so this
            // block only decides whether to submit. The password must score at least 40 from
            // PasswordStrengthUtil.calculateStrength, whatever the strength watcher currently
            // displays.
            if (termsAccepted && emailEditText.getText().toString().length() > 0 && presenter.emailValid
                    && PasswordStrengthUtil.calculateStrength(passwordEditText.getText().toString()) >= 40
                    && passwordRetypeEditText.getText().toString().equals(passwordEditText.getText().toString())) {
                presenter.view.showProgress();
                AccountCreateRequest request = new AccountCreateRequest();
                request.setMail(emailEditText.getText().toString());
                // Name and surname are sent as a fixed "-" because this form collects neither.
                request.setName("-");
                request.setSurname("-");
                request.setPassword(passwordEditText.getText().toString());
                request.setTermsAndConditionsAccepted(true);
                // The language comes from the current resource configuration's locale, e.g. "de"
                // for a German locale.
                request.setPreferredLanguage(
                        presenter.view.getResources().getConfiguration().locale.getLanguage());
                CompoundButton newsletterCheckBox = presenter.checkTerms.newsletterCheckBox;
                // When CheckTerms has no newsletter checkbox, the newsletter flag is left unset on
                // the request.
                if (newsletterCheckBox != null) {
                    request.setNewsletterSubscription(newsletterCheckBox.isChecked());
                }
                Observable observable = presenter.accountProvider.callCreateUser(request);
                // The account call runs on Schedulers.io() and its result is delivered on the
                // Android main thread, so the presenter callbacks run on the UI thread.
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SafeObserver.e("ignored", created -> RegisterPresenter.onAccountCreated(presenter),
                                error -> RegisterPresenter.onAccountCreateError(presenter, error)));
            }
        }
    }

    @OnClick void startLoginActivity() {
        ActivityCompat.startActivity(presenter.view,
                new Intent(presenter.view, LoginActivity.class),
                TransitionAnimation.slideOptions(presenter.view).toBundle());
        // Finishing removes the registration screen, so going back from login does not return
        // here.
        presenter.view.finish();
    }

    @OnFocusChange void checkEmail(boolean hasFocus) {
        if (!hasFocus) {
            presenter.emailValid = emailEditText.getText().toString()
                    .matches("^(|(([A-Za-z0-9]+_+)|([A-Za-z0-9]+\\-+)|([A-Za-z0-9]+\\.+)|([A-Za-z0-9]+\\++))*[A-Za-z0-9]+@((\\w+\\-+)|(\\w+\\.))*\\w{1,63}\\.[a-zA-Z]{2,6})$");
            // Only non-empty invalid text shows the error, so leaving an empty field unflagged.
            if (!presenter.emailValid && emailEditText.getText().length() != 0) {
                presenter.view.showEmailError(true);
            } else {
                presenter.view.showEmailError(false);
            }
            // On focus loss showUmlautEmailError() also runs, which shows the umlaut error if the
            // text fails the UTF-8 check.
            presenter.view.showUmlautEmailError();
            return;
        }
        // On gaining focus the flag is recomputed but the error is always hidden, so no error
        // shows while the user edits.
        presenter.emailValid = emailEditText.getText().toString()
                .matches("^(|(([A-Za-z0-9]+_+)|([A-Za-z0-9]+\\-+)|([A-Za-z0-9]+\\.+)|([A-Za-z0-9]+\\++))*[A-Za-z0-9]+@((\\w+\\-+)|(\\w+\\.))*\\w{1,63}\\.[a-zA-Z]{2,6})$");
        presenter.view.showEmailError(false);
    }

    // endregion

    // region interface methods

    @Override public void showProgress() {
        // A new dialog is shown on every call and its reference kept; registerClick's busy check
        // inspects that reference.
        TransparentProgressDialog dialog = new TransparentProgressDialog();
        dialog.show(presenter.view.getSupportFragmentManager(), "progressDialog");
        progressDialog = dialog;
    }

    @Override public void hideProgress() {
        // Clearing the field after dismissal lets the next registerClick pass its busy check.
        RegisterPresenter.dismissProgress(progressDialog);
        progressDialog = null;
    }

    /**
     * Flags email text that StringTools reports as invalid UTF-8.
     */
    @Override public void showUmlautEmailError() {
        if (StringTools.isInvalidUtf8(emailEditText.getText().toString())) {
            errorMailTextView.setVisibility(View.VISIBLE);
            errorMailTextView.setText(getString(R.string.error_umlaut_email));
            Utils.setEditTextBackground(emailEditText, true, R.drawable.edit_text_error,
                    R.drawable.edit_text_outline);
        }
    }

    /**
     * One flag drives both the field background and the message visibility. false restores the
     * outline background and hides the message.
     */
    @Override public void showEmailError(boolean visible) {

        Utils.setEditTextBackground(emailEditText, visible, R.drawable.edit_text_error,
                R.drawable.edit_text_outline);

        // The text is reset to the invalid-email message every time, replacing any umlaut message
        // set by showUmlautEmailError().
        errorMailTextView.setText(R.string.error_invalid_email);
        errorMailTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // endregion

    @Override protected void onDestroy() {
        // The presenter is closed before the base class tears down the activity.
        presenter.close();
        super.onDestroy();
    }
}
