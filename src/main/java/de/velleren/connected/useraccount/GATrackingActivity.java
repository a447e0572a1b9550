/*
 * Shows and toggles the account's analytics tracking setting. onCreate reads the flag from the
 * account returned by getCurrentUserQuick, pushes it into the tracker and picks the matching
 * toggle icon. Each tap flips the tracker, copies the new state onto the account, stores it with
 * persistUserAccount and then sends it with callChangeUserData on an IO thread while a progress
 * dialog is shown. onStop cancels a send that is still pending.
 */
package de.velleren.connected.useraccount;

import android.os.Bundle;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.tools.lambda.NoOp;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.GoogleTagManagerModule;
import de.velleren.connected.R;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class GATrackingActivity extends BaseActivity {
    @Inject
    GoogleTagManagerModule.TagTracker tracker;
    @Inject
    AccountProvider accountProvider;
    @BindView(R.id.ga_switch)
    ImageButton gaSwitch;
    private AccountBase currentAccount;
    private Subscription syncSubscription;
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gatracking);
        // Read synchronously, so the tracker and icon are set before onCreate returns.
        currentAccount = accountProvider.getCurrentUserQuick();
        tracker.setEnabled(currentAccount.isAnalyticsTrackingEnabled());
        // The icon follows the tracker's state after it was set from the account flag.
        if (tracker.getEnabled()) {
            gaSwitch.setImageResource(R.drawable.icon_toggle_active);
        } else {
            gaSwitch.setImageResource(R.drawable.toggle);
        }
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.more_general_google_analytics_title;
    }

    @OnClick(R.id.ga_switch)
    final void analyticsTrackingSwitchClick() {
        // The tracker holds the toggle state and the account copies it, so a true flag becomes
        // false on both.
        tracker.setEnabled(!tracker.getEnabled());
        currentAccount.setAnalyticsTrackingEnabled(tracker.getEnabled());
        accountProvider.persistUserAccount(currentAccount);
        if (tracker.getEnabled()) {
            gaSwitch.setImageResource(R.drawable.icon_toggle_active);
        } else {
            gaSwitch.setImageResource(R.drawable.toggle);
        }
        handleSendOfProfileData();
    }

    private void handleSendOfProfileData() {
        if (accountProvider != null && currentAccount != null) {
            // A new dialog is made for each send, and both the completion and error callbacks
            // dismiss it.
            final TransparentProgressDialog progressDialog = TransparentProgressDialog.newInstance();
            progressDialog.show(getSupportFragmentManager(), "transparentProgressDialog");
            // Each tap replaces syncSubscription, so onStop can only cancel the most recent send.
            syncSubscription = accountProvider.callChangeUserData(currentAccount)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SafeObserver.e("Error occurred during GA tracking sync", updatedResponse -> NoOp.noOp(updatedResponse),
                            progressDialog::dismiss, throwable -> progressDialog.dismiss()));
        }
    }

    @Override
    protected final void onStop() {
        // Only an active send is cancelled. The field is cleared so a later stop skips this block.
        if (syncSubscription != null && !syncSubscription.isUnsubscribed()) {
            syncSubscription.unsubscribe();
            syncSubscription = null;
        }
        super.onStop();
    }
}
