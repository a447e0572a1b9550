package de.velleren.connected.login.login;

import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.garage.GarageProvider;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.request.LoginRequest;
import com.bosch.CDLSDK.tools.LoginStatus;
import com.bosch.CDLSDK.tools.diaxswitcher.DiaxSwitcher;

import de.velleren.connected.GoogleTagManagerModule;
import de.velleren.connected.R;
import de.velleren.connected.favoriteservice.FavoriteServiceManger;
import de.velleren.connected.utils.Disposable;
import de.velleren.connected.utils.SimpleTextWatcher;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import java.util.List;

import okhttp3.HttpUrl;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * Logs the user in: after the token, the account is fetched (its analytics choice goes to the
 * tracker), the garage is synchronised and the login counts as done once the garage holds a
 * vehicle; the view then opens the dashboard or the vehicle setup.
 */
public class LoginPresenter implements Disposable {
    final LoginActivity view;
    final AccountProvider accountProvider;
    final GarageProvider garageProvider;
    final SyncManager syncManager;
    final DiaxSwitcher diaxSwitcher;
    final FavoriteServiceManger favoriteServiceManager;
    final SharedPreferences userPreferences;
    final SharedPreferences webPreferences;
    final GoogleTagManagerModule.TagTracker tracker;
    final CompositeSubscription subscriptions = new CompositeSubscription();
    /** Starts true so that an untouched email field is not reported as invalid. */
    boolean emailValid = true;

    LoginPresenter(LoginActivity view, AccountProvider accountProvider, GarageProvider garageProvider,
            SyncManager syncManager, DiaxSwitcher diaxSwitcher, FavoriteServiceManger favoriteServiceManager,
            SharedPreferences userPreferences, SharedPreferences webPreferences,
            GoogleTagManagerModule.TagTracker tracker) {
        this.view = view;
        this.accountProvider = accountProvider;
        this.garageProvider = garageProvider;
        this.syncManager = syncManager;
        this.diaxSwitcher = diaxSwitcher;
        this.favoriteServiceManager = favoriteServiceManager;
        this.userPreferences = userPreferences;
        this.webPreferences = webPreferences;
        this.tracker = tracker;
    }

    /** The sign-in button is enabled while both fields hold text. */
    static void updateButtonState(EditText email, EditText password, Button signIn) {
        // TextUtils.isEmpty is true for null and empty text; text of only blanks still enables the
        // button.
        signIn.setEnabled(!TextUtils.isEmpty(email.getText()) && !TextUtils.isEmpty(password.getText()));
    }

    static TextWatcher createTextWatcher(final EditText email, final EditText password, final Button signIn) {
        return new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The same watcher goes on both fields, so a change in either re-checks the
                // button.
                updateButtonState(email, password, signIn);
            }
        };
    }

    static void dismissProgressDialog(TransparentProgressDialog dialog) {
        TransparentProgressDialog.dismissSafely(dialog);
    }

    /** Marks a field and its label as wrong (red outline and label) or clears the mark. */
    static void setFieldError(TextView label, EditText field, boolean error) {
        field.setBackgroundResource(error ? R.drawable.edit_text_error : R.drawable.edit_text_outline);
        if (error) {
            label.setTextColor(ContextCompat.getColor(label.getContext(), R.color.dtc_error_high));
        } else {
            // Clearing the error gives the label the field's current text colour.
            label.setTextColor(field.getCurrentTextColor());
        }
    }

    /** After the token: the account of the user. */
    Observable<AccountBase> fetchAccount(LoginRequest request) {
        return accountProvider.callGetUser();
    }

    /** The user's analytics choice goes to the tracker, then the garage is synchronised. */
    Observable<List<GarageVehicle>> applyAccount(AccountBase account) {
        tracker.setEnabled(account.isAnalyticsTrackingEnabled());
        return garageProvider.syncGarage();
    }

    /** A vehicle in the garage becomes the current one and completes the login. */
    Observable<Boolean> selectVehicle(List<GarageVehicle> vehicles) {
        // A null or empty garage gives false, and the login is not marked successful.
        boolean hasVehicle = vehicles != null && !vehicles.isEmpty();
        if (hasVehicle) {
            // A vehicle that is already current is kept; otherwise the first one in the garage
            // becomes current.
            if (garageProvider.getGarageVehicleSimple() == null) {
                garageProvider.setCurrentGarageVehicle(vehicles.get(0));
            }
            LoginStatus.setLoggedSuccessfully(userPreferences, true);
        }
        return Observable.just(hasVehicle);
    }

    /** With a vehicle the content is brought up to date. */
    Observable<Boolean> scheduleSync(Boolean hasVehicle) {
        // The flag is unboxed here; selectVehicle always emits a non-null value.
        if (hasVehicle) {
            syncManager.scheduleContentUpdate(true);
        }
        return Observable.just(hasVehicle);
    }

    void onLoggedIn(Boolean hasVehicle) {
        // The progress is hidden before the next screen or the error dialog appears.
        view.hideProgress();
        view.startContinueTripActivity(hasVehicle);
    }

    void onLoginFailed(Throwable throwable) {
        view.hideProgress();
        view.handleError(throwable);
    }

    /** A server chosen in the server selection dialog becomes the web service URL. */
    void onServerSelected(String url) {
        // HttpUrl.parse returns null for a URL it cannot parse. A null or invalid URL leaves the
        // web service URL and the shown text unchanged.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl != null) {
            accountProvider.setWebServiceUrl(httpUrl);
            view.serverSelection.setText(httpUrl.toString());
        }
    }

    @Override
    public void close() {
        // clear unsubscribes the running subscriptions but keeps the composite usable, so later
        // logins can still add to it.
        subscriptions.clear();
    }
}
