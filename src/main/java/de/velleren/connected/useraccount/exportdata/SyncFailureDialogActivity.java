/*
 * Shows a yes/no dialog after a failed sync. On the try-again answer it asks the sync manager to
 * retry the sync that runs before the data export, guarded by a no-trip-running check and a
 * network check. It then leaves the activity whatever the answer. The injected sync manager and
 * trip provider are used only inside the dialog callback.
 */
package de.velleren.connected.useraccount.exportdata;

import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;

import android.os.Bundle;
import android.view.Window;

import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.utils.dialog.BooleanDialog;
import de.velleren.connected.utils.webservice.NetworkAvailabilityPrecondition;
import de.velleren.connected.utils.webservice.NoTripRunningPrecondition;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;

public class SyncFailureDialogActivity extends BaseActivity {
    @Inject
    SyncManager syncManager;
    @Inject
    TripProvider tripProvider;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window title so only the dialog is visible; Android accepts this request
        // only before any content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        BooleanDialog dialog =
                BooleanDialog.createFromResources(this, R.string.export_user_data_sync_failed_title,
                        R.string.export_user_data_sync_failed_message,
                        R.string.export_user_data_sync_failed_try_again,
                        R.string.dialog_close);
        // Back presses and outside touches cannot dismiss the dialog, so it closes only through
        // one of its two buttons.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "dialog_fragment");
        // The dialog result arrives through the subscriber the dialog is given; true means the try-again button,
        // anything else closes without syncing. The activity finishes in both cases.
        Observable.create((Observable.OnSubscribe<Boolean>) DialogResultOnSubscribe.create(dialog))
                  .subscribe(SafeObserver.d(
                          "Error when showing dialog for sync failed action!", new Action1<Boolean>() {
                              @Override public void call(Boolean yes) {
                                  if (yes) {
                                      // The two preconditions, no trip running and network
                                      // available, are handed to the sync manager, which is left
                                      // to check them.
                                      syncManager.syncPriorToGDPRJob(true, true,
                                              new NoTripRunningPrecondition(tripProvider),
                                              new NetworkAvailabilityPrecondition(SyncFailureDialogActivity.this));
                                  }
                                  // Leaves the activity the way a back press would, for both
                                  // answers.
                                  onBackPressed();
                              }
                          }));
    }

    /**
     * Zero means no toolbar title resource, since this activity only hosts the dialog.
     */
    @Override protected final int getToolbarTitleRes() {
        return 0;
    }
}
