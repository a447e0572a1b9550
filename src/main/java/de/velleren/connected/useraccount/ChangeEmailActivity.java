/*
 * Loads the current account once in onCreate to prefill the field and keep its address and id,
 * then waits for the OK tap. changeEmailClick checks the trimmed text: a malformed address shows
 * an error, which a one-shot watcher hides on the next non-empty edit. An unchanged address just
 * closes the screen, and any other address is sent with the stored account id. Every subscription
 * goes into one CompositeSubscription that onDestroy unsubscribes.
 */
package de.velleren.connected.useraccount;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.model.account.EmailRequest;
import com.bosch.CDLSDK.tools.lambda.NoOp;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.utils.HideKeyboardInterface;
import de.velleren.connected.utils.SimpleTextWatcher;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Screen for asking a new e-mail address for the account; the server sends an activation link to
 * the new address, and UserAccountActivity completes the change when that link is opened.
 */
@HideKeyboardInterface
public class ChangeEmailActivity extends BaseActivity {

    @Inject
    AccountProvider mAccountProvider;
    @BindView(R.id.changeEmail)
    EditText mChangeEmail;
    @BindView(R.id.changeEmailError)
    TextView changeEmailError;
    TransparentProgressDialog progressDialog;
    /**
     * Empty until the account loads, so the equals check in changeEmailClick always has a string
     * to compare; a null mail is also stored as empty.
     */
    String originalEmail = "";
    /**
     * Zero until the account loads, so a request sent before then carries zero.
     */
    long accountId;
    private CompositeSubscription subscriptions;
    private SimpleTextWatcher emailWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_email);
        subscriptions = new CompositeSubscription();
        subscriptions.add(mAccountProvider.getCurrentUser().subscribe(SafeObserver.d("getCurrentUser error", account -> {
            originalEmail = account.getMail() == null ? "" : account.getMail();
            accountId = account.getAccountId();
            mChangeEmail.setText(originalEmail);
            mChangeEmail.setSelection(mChangeEmail.length());
        })));
        emailWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Removes itself after the first non-empty change, so it runs once for each error
                // shown.
                if (s.length() > 0) {
                    changeEmailError.setVisibility(View.GONE);
                    mChangeEmail.removeTextChangedListener(this);
                }
            }
        };
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_change_email;
    }

    @Override
    protected final void setupToolbar(Toolbar toolbar) {
        toolbar.setTitle(getString(R.string.title_activity_change_email));
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.cancel);
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the account load and any pending change request, so their callbacks do not touch
        // a destroyed screen.
        subscriptions.unsubscribe();
    }

    @Override
    protected final void applyBackTransition() {
        TransitionAnimation.exitToBottomTransition(this);
    }

    @OnClick(R.id.changeEmailOk)
    void changeEmailClick() {
        String mail = mChangeEmail.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            changeEmailError.setVisibility(View.VISIBLE);
            // Removed before it is added, so repeated failed taps leave one watcher registered
            // instead of one per tap.
            mChangeEmail.removeTextChangedListener(emailWatcher);
            mChangeEmail.addTextChangedListener(emailWatcher);
        } else if (mail.equals(originalEmail)) {
            // The address did not change, so the screen closes without sending a request.
            finish();
        } else {
            // The dialog is created once and reused on later taps.
            if (progressDialog == null) {
                progressDialog = new TransparentProgressDialog();
            }
            progressDialog.show(getSupportFragmentManager(), "progressDialog");
            EmailRequest request = new EmailRequest(mail);
            request.setAccountId(accountId);
            // The request runs on the io scheduler; doAfterTerminate hides the dialog after
            // success and after error alike.
            subscriptions.add(mAccountProvider.callChangeEmail(request)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> TransparentProgressDialog.dismissSafely(progressDialog))
                    .subscribe(SafeObserver.d("email change problem", response -> NoOp.noOp(response), () -> {
                        Toast.makeText(ChangeEmailActivity.this, R.string.change_email_success_toast, Toast.LENGTH_LONG).show();
                        setResult(RESULT_OK);
                        finish();
                    }, this::handleError)));
        }
    }
}
