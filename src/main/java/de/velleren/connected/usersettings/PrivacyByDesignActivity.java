/*
 * Shows the privacy toggles of the current account as a list and saves any changes when the user
 * leaves the screen. onCreate reads the triplog and lifeview configurations from the account and
 * builds a SettingsObjectHelper around them. It then adds eight item models in fixed order: GPS
 * storage, triplog header, save triplog, start/end, route, max speed, live screen header and live
 * screen. The list goes to the adapter. On back, the trip state stream drives SaveSettingsFunc,
 * which saves only when the trip is stopped and the helper reports a change. The screen then
 * closes through the inner actions. The CompositeSubscription is shared with the helper and is
 * released in onDestroy.
 */
package de.velleren.connected.usersettings;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.widget.Toast;

import butterknife.BindView;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.model.account.LifeviewConfiguration;
import com.bosch.CDLSDK.model.account.TriplogConfiguration;
import com.bosch.CDLSDK.model.trip.TripState;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.usersettings.viewholder.PrivacyByDesignAdapter;
import de.velleren.connected.usersettings.viewholder.PrivacyByDesignAnimator;
import de.velleren.connected.usersettings.viewholder.PrivacyByDesignItemModel;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import javax.inject.Inject;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeCreate;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class PrivacyByDesignActivity extends BaseActivity {
    @Inject
    AccountProvider mAccountProvider;
    @BindView(R.id.privacy_by_design_recycler_view)
    RecyclerView mRecyclerView;
    private PrivacyByDesignAdapter adapter;
    private LifeviewConfiguration lifeviewConfiguration;
    /**
     * Set by ShowProgressAction when the save subscription starts and dismissed when that
     * subscription ends, so it is null until the first back press.
     */
    TransparentProgressDialog progressDialog;
    SettingsObjectHelper settingsHelper;
    /**
     * Also handed to the helper in onCreate, so the helper's subscriptions and the save are all
     * cancelled together in onDestroy.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private TriplogConfiguration triplogConfiguration;

    /**
     * Runs on subscription and creates a fresh dialog each time, so the previous one must already
     * be dismissed through the unsubscribe hook.
     */
    final class ShowProgressAction implements Action0 {
        ShowProgressAction() {
        }

        @Override
        public final void call() {
            PrivacyByDesignActivity.this.progressDialog = TransparentProgressDialog.newInstance();
            PrivacyByDesignActivity.this.progressDialog.show(PrivacyByDesignActivity.this.getSupportFragmentManager(), "eula");
        }
    }

    /**
     * Calls the superclass back handling directly, because calling this class's onBackPressed
     * would start another save round.
     */
    final class CloseAction implements Action1 {
        CloseAction() {
        }

        @Override
        public final void call(Object obj) {
            PrivacyByDesignActivity.super.onBackPressed();
        }
    }

    /**
     * On a failed save the user sees a toast and the screen still closes, leaving the changed
     * settings unsaved.
     */
    final class SyncErrorAction implements Action1 {
        SyncErrorAction() {
        }

        @Override
        public final void call(Object obj) {
            Toast.makeText(PrivacyByDesignActivity.this, R.string.sync_account_error, Toast.LENGTH_LONG).show();
            PrivacyByDesignActivity.super.onBackPressed();
        }
    }

    /**
     * Turns a Pair whose first element is the trip state into a Completable that does the save, or
     * into one that does nothing.
     */
    final class SaveSettingsFunc implements Func1 {
        SaveSettingsFunc() {
        }

        @Override
        public final Object call(Object obj) {
            Pair pair = (Pair) obj;
            if (pair.first == TripState.STOPPED) {
                SettingsObjectHelper helper = PrivacyByDesignActivity.this.settingsHelper;
                // With no change, or when buildAccount returns null, no network call is made and
                // the Completable completes at once.
                if (helper.changed) {
                    AccountBase account = helper.buildAccount();
                    if (account != null) {
                        // The Completable ends when the observable returned by callChangeUserData
                        // completes, and its errors reach SyncErrorAction.
                        return Completable.fromObservable(helper.accountProvider.callChangeUserData(account));
                    }
                }
                return Completable.complete();
            }
            // Trip not stopped: nothing is saved, the cannot-edit toast is shown on completion
            Completable completable = Completable.complete();
            Action0 showCannotEditToast = new Action0() {
                @Override
                public final void call() {
                    SettingsObjectHelper.showCannotEditToast(PrivacyByDesignActivity.this);
                }
            };
            return completable.doOnCompleted(showCannotEditToast);
        }
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_user_settings;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_by_design);
        // Reads the account once, so the configuration objects below are those of the account at
        // screen creation.
        AccountBase account = this.mAccountProvider.getCurrentUserQuick();
        this.triplogConfiguration = account.getTriplogConfiguration();
        this.lifeviewConfiguration = account.getLifeviewConfiguration();
        this.settingsHelper = new SettingsObjectHelper(this.mAccountProvider, this.tripProvider, this.triplogConfiguration, this.lifeviewConfiguration, getResources(), this.subscriptions);
        this.mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.mRecyclerView.setLayoutManager(layoutManager);
        SettingsObjectHelper settingsObjectHelper = this.settingsHelper;
        // The last constructor argument is 0, 1 or 2 for the toggle items and -1 for the two
        // header rows; this GPS item uses 0.
        PrivacyByDesignItemModel privacyByDesignItemModel = new PrivacyByDesignItemModel(settingsObjectHelper.resources.getString(R.string.privacy_by_design_gps_available_title), settingsObjectHelper.resources.getString(R.string.privacy_by_design_gps_available_description), settingsObjectHelper.accountProvider.getCurrentUserQuick().isGpsStorageAllowed(), 0);
        privacyByDesignItemModel.clickListener = SettingsObjectHelper.GpsStorageToggle.create(settingsObjectHelper);
        settingsObjectHelper.items.add(privacyByDesignItemModel);
        SettingsObjectHelper helper = this.settingsHelper;
        PrivacyByDesignItemModel itemModel = new PrivacyByDesignItemModel(helper.resources.getString(R.string.privacy_by_design_triplog_header), "", true, -1);
        helper.items.add(itemModel);
        helper = this.settingsHelper;
        itemModel = new PrivacyByDesignItemModel(helper.resources.getString(R.string.privacy_by_design_save_triplog_title), helper.resources.getString(R.string.privacy_by_design_save_triplog_description), helper.triplogConfiguration.isAllowed(), 0);
        itemModel.clickListener = SettingsObjectHelper.TriplogToggle.create(helper);
        helper.items.add(itemModel);
        helper = this.settingsHelper;
        itemModel = new PrivacyByDesignItemModel(helper.resources.getString(R.string.privacy_by_design_start_end_locations_title), helper.resources.getString(R.string.privacy_by_design_start_end_locations_description), helper.triplogConfiguration.isStartEndAllowed(), 1);
        itemModel.clickListener = SettingsObjectHelper.StartEndToggle.create(helper);
        // Only the start/end item gets a parent, the GPS item; the route and max speed items keep
        // none.
        itemModel.parent = privacyByDesignItemModel;
        helper.items.add(itemModel);
        helper = this.settingsHelper;
        itemModel = new PrivacyByDesignItemModel(helper.resources.getString(R.string.privacy_by_design_route_locations_title), helper.resources.getString(R.string.privacy_by_design_route_locations_description), helper.triplogConfiguration.isRouteAllowed(), 2);
        itemModel.clickListener = SettingsObjectHelper.RouteToggle.create(helper);
        helper.items.add(itemModel);
        helper = this.settingsHelper;
        itemModel = new PrivacyByDesignItemModel(helper.resources.getString(R.string.privacy_by_design_max_speed_title), helper.resources.getString(R.string.privacy_by_design_max_speed_description), helper.triplogConfiguration.isMaxSpeedAllowed(), 1);
        // The max speed and live screen listeners are built from the configuration objects, while
        // the other listeners get the whole helper.
        itemModel.clickListener = SettingsObjectHelper.MaxSpeedToggle.create(helper.triplogConfiguration);
        helper.items.add(itemModel);
        helper = this.settingsHelper;
        itemModel = new PrivacyByDesignItemModel(helper.resources.getString(R.string.privacy_by_design_live_screen_header), "", true, -1);
        helper.items.add(itemModel);
        helper = this.settingsHelper;
        itemModel = new PrivacyByDesignItemModel(helper.resources.getString(R.string.privacy_by_design_live_screen_title), helper.resources.getString(R.string.privacy_by_design_live_screen_description), helper.lifeviewConfiguration.isAllowed(), 0);
        itemModel.clickListener = SettingsObjectHelper.LifeviewToggle.create(helper.lifeviewConfiguration);
        helper.items.add(itemModel);
        // Called only after all eight items exist, with the GPS item as its argument.
        SettingsObjectHelper.initDefaultToggles(privacyByDesignItemModel);
        // getDimension returns pixels as a float; the cast truncates it, for example 23.6 becomes
        // 23.
        this.adapter = new PrivacyByDesignAdapter(this.settingsHelper.items, (int) getResources().getDimension(R.dimen.velleren_3BU), this.settingsHelper);
        PrivacyByDesignAnimator animator = new PrivacyByDesignAnimator();
        this.mRecyclerView.setAdapter(this.adapter);
        this.mRecyclerView.setItemAnimator(animator);
        this.adapter.animator = animator;
        // The helper gets its adapter last, so it has none while the items are being built above.
        this.settingsHelper.adapter = this.adapter;
    }

    /**
     * Does not close the screen itself: it closes only when the save subscription delivers a state
     * or an error. Each press adds a new subscription.
     */
    @Override
    public final void onBackPressed() {
        // Results are delivered on the main thread because the handlers show toasts and close the
        // activity.
        // The save runs before the state passes on, so the screen closes once it is done.
        Observable observable = this.tripProvider.getTripStateStream()
                .flatMap(state -> ((Completable) new SaveSettingsFunc().call(state)).andThen(Observable.just(state)))
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE);
        // doOnSubscribe sits after subscribeOn, so the dialog is shown on the subscribing main
        // thread while the save itself subscribes on the io scheduler.
        this.subscriptions.add(observable.subscribeOn(Schedulers.io()).doOnSubscribe(new ShowProgressAction()).doOnUnsubscribe(new Action0() {
            @Override
            public final void call() {
                TransparentProgressDialog.dismissSafely(PrivacyByDesignActivity.this.progressDialog);
            }
        }).subscribe(new CloseAction(), new SyncErrorAction()));
    }

    @Override
    protected final void onDestroy() {
        // Cancels a save still in progress, which also dismisses the dialog through the
        // unsubscribe hook. A CompositeSubscription can't take new subscriptions after this call.
        this.subscriptions.unsubscribe();
        super.onDestroy();
    }
}
