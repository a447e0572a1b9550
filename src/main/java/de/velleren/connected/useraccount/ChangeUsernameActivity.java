/*
 * Lets the user edit one account name field. On creation it loads the current account, copies its
 * surname into the edit box and keeps that value as the baseline. Tapping OK does one of three
 * things: shows an inline error for blank input, closes without a request for unchanged input, or
 * fetches the account again, sets the trimmed text as its surname and sends it with
 * callChangeUserData on an IO thread. Every Rx subscription goes into one CompositeSubscription,
 * which onDestroy cancels. On success the activity returns result 1001 and finishes, and errors go
 * to handleError.
 */
package de.velleren.connected.useraccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.model.account.AccountBase;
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

@HideKeyboardInterface
public class ChangeUsernameActivity extends BaseActivity {

    @Inject
    AccountProvider mAccountProvider;
    @BindView(R.id.changeUsername)
    EditText mChangeUsername;
    TransparentProgressDialog progressDialog;
    /**
     * Baseline that the raw field text is compared against in changeUsernameClick. It stays ""
     * until getCurrentUser emits, so before then any nonblank input counts as a change.
     */
    String originalUsername = "";
    /**
     * Holds the initial load and each save request so that onDestroy can cancel them together.
     */
    private CompositeSubscription subscriptions;
    @BindView(R.id.changeUsernameError)
    TextView changeUsernameError;
    /**
     * Attached only after a blank submit. It hides the error on the first nonempty edit and then
     * detaches itself.
     */
    private SimpleTextWatcher usernameWatcher;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_username);
        subscriptions = new CompositeSubscription();

        subscriptions.add(
                mAccountProvider.getCurrentUser().subscribe(SafeObserver.d("getCurrentUser error", response -> {
                    AccountBase accountBase = response;
                    originalUsername = accountBase.getSurname();
                    mChangeUsername.setText(originalUsername);
                    // Puts the cursor after the loaded text, so for "Alex" it sits at index 4.
                    mChangeUsername.setSelection(mChangeUsername.length());
                }))
        );

        usernameWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() > 0) {
                    changeUsernameError.setVisibility(View.GONE);
                    // Detaching here means later edits skip the watcher until another blank submit
                    // adds it back.
                    mChangeUsername.removeTextChangedListener(this);
                }
            }
        };
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_change_username;
    }

    @Override
    protected final void setupToolbar(Toolbar toolbar) {
        toolbar.setTitle(getString(R.string.title_activity_change_username));
        setSupportActionBar(toolbar);
        this.getSupportActionBar().show();
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.cancel);
        // The navigation icon closes the screen without saving.
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling also fires the save chain's doOnUnsubscribe, which dismisses the progress
        // dialog if a save is still running.
        subscriptions.unsubscribe();
    }

    @Override
    protected final void applyBackTransition() {
        TransitionAnimation.exitToBottomTransition(this);
    }

    @OnClick(R.id.changeUsernameOk)
    void changeUsernameClick() {
        // Whitespace-only input such as "   " trims to empty and is treated as blank.
        if (TextUtils.isEmpty(mChangeUsername.getText().toString().trim())) {
            changeUsernameError.setVisibility(View.VISIBLE);
            // Removing before adding keeps repeated blank submits from stacking duplicate
            // watchers.
            mChangeUsername.removeTextChangedListener(usernameWatcher);
            mChangeUsername.addTextChangedListener(usernameWatcher);
        } else if (mChangeUsername.getText().toString().equals(originalUsername)) {
            finish();
        } else {
            // The dialog is created once and reused for later saves.
            if (progressDialog == null) {
                progressDialog = new TransparentProgressDialog();
            }

            progressDialog.show(getSupportFragmentManager(), "progressDialog");

            // flatMap chains the update call after a fresh getCurrentUser. The trimmed text is
            // written into that account object as its surname before it is sent.
            subscriptions.add(mAccountProvider.getCurrentUser().flatMap(response -> {
                AccountBase accountBase = (AccountBase) response;
                accountBase.setSurname(mChangeUsername.getText().toString().trim());
                return mAccountProvider.callChangeUserData(accountBase);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnUnsubscribe(() -> TransparentProgressDialog.dismissSafely(progressDialog))
                    .subscribe(SafeObserver.d("username change problem", updatedResponse -> NoOp.noOp(updatedResponse), () -> {
                        // Runs only on completion; the onNext value is discarded by NoOp.
                        Toast.makeText(ChangeUsernameActivity.this, R.string.change_username_success_toast, Toast.LENGTH_SHORT).show();
                        Intent returnIntent = new Intent();
                        // 1001 goes out both as the setResult code and as a "resultCode" extra for
                        // the calling screen.
                        returnIntent.putExtra("resultCode", 1001);
                        setResult(1001, returnIntent);
                        finish();
                    }, this::handleError)));
        }
    }
}
