/*
 * Shows the trip log list for the current garage vehicle. setupViews wires the recycler view,
 * pull-to-sync and two subscriptions; each non-null garage vehicle then rebuilds the adapter,
 * decorations and touch listeners. Values on the trip-type subject reach the filter delegate's
 * observer on the main thread. onResume calls refresh to set the add-refuel button's visibility,
 * and onPostResume subscribes to the sync state; onPause releases that subscription, so the two
 * must stay paired. onActivityResult reloads the list for any result that is not cancelled.
 */
package de.velleren.connected.triplog.overview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.fuel.RefuelProvider;
import com.bosch.CDLSDK.api.maps.MapProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.model.trip.TripState;
import com.bosch.CDLSDK.model.triplog.TripType;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.toolbar.ToolbarMainMenu;
import de.velleren.connected.triplog.IReloadAdapter;
import de.velleren.connected.triplog.RefreshCallback;
import de.velleren.connected.triplog.overview.viewholders.TripViewHolder;
import de.velleren.connected.utils.VerticalDividerItemDecoration;
import de.velleren.connected.utils.webservice.NetworkAvailabilityPrecondition;
import de.velleren.connected.utils.webservice.NoTripRunningPrecondition;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

@ToolbarMainMenu
public final class TriplogOverviewActivity extends BaseActivity implements RefreshCallback {

  /**
   * Complex Tile expansion callback interface
   */
  public interface ExpandedTile {

    /**
     * Collapse the expanded tile.
     */
    void collapse();

    /**
     * Expand the given tile.
     */
    void expand(TripViewHolder item);

  }

  //region injection
  @Inject AccountProvider accountProvider;

  /**
   * Builds the trip-type observer, the visibility stream used by refresh, and opens the add
   * activity from addRefueling.
   */
  @Inject OverviewFiltersDelegate buttonDelegate;

  @Inject MapProvider mMapProvider;

  @Inject RefuelProvider mRefuelProvider;

  @Inject TriplogProvider mTriplogProvider;

  @Inject SyncManager syncManager;
  //endregion

  //region views
  @BindView(R.id.menuMyTripsImageView) ImageView menuMyTripsImageView;
  @BindView(R.id.triplogRecyclerView) RecyclerView mTriplogRecyclerView;
  @BindView(R.id.pullToSync) SwipeRefreshLayout pullToSync;
  @BindView(R.id.triplogAddRefuel) ImageView triplogAddRefuel;
  //endregion

  TripViewHolderSwipeListener swipeListener;
  StickyRecyclerHeadersTouchListener stickyTouchListener;
  /**
   * Two decorations over the same adapter, one built with false and one with the default
   * constructor; both are also handed to the sticky touch listener, and the fields keep the exact
   * instances so they can be removed before new ones are added.
   */
  StickyHeaderDecoration stickyHeaderDecoration, headerDecoration;
  VerticalDividerItemDecoration dividerDecoration;
  /**
   * Recreated on every setupViews; the adapter receives it, and the second subscription forwards
   * its values to the delegate's observer.
   */
  PublishSubject<TripType> tripTypeSubject;

  private CompositeSubscription subscriptions;
  /**
   * setupViews sets this to true. On the first onNewIntent afterwards it is only cleared; on the
   * next one setupViews runs again. Trace: onCreate gives true, the first new intent gives false
   * with no setup, and the second new intent rebuilds and sets true again.
   */
  private boolean needsSetup = false;

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setupViews reads views from this layout, so it must run after setContentView.
    setContentView(R.layout.activity_triplog);

    setupViews();
  }

  @Override
  protected final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // the first call after setupViews() only resets the flag
    if (!needsSetup) {
      setupViews();
    } else {
      needsSetup = false;
    }
  }

  /**
   * Sets up the list, pull to refresh and the subscriptions.
   */
  private void setupViews() {
    needsSetup = true;
    // A fresh subject per setup; the old one stays referenced only by the subscription set that is
    // unsubscribed just below.
    tripTypeSubject = PublishSubject.create();
    // highlight menu icon
    menuMyTripsImageView.setSelected(true);
    layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    mTriplogRecyclerView.setLayoutManager(layoutManager);
    pullToSync.setColorSchemeColors(0xFF4C90CD);
    // Pulling only schedules the update under both preconditions; the spinner itself is switched
    // on and off by the isSyncInProgress subscription made in onPostResume.
    pullToSync.setOnRefreshListener(() -> syncManager.scheduleContentUpdate(true,
      new NoTripRunningPrecondition(tripProvider), new NetworkAvailabilityPrecondition(this)));

    // Both subscriptions are held together and released in onDestroy. A repeated setupViews
    // unsubscribes the previous set before replacing this field.
    if (subscriptions != null) {
      subscriptions.unsubscribe();
    }
    // The first subscription rebuilds the list for each non-null garage vehicle. The second
    // observes trip-type changes on the main thread.
    subscriptions = new CompositeSubscription(garageProvider.getGarageVehicle()
      .filter(vehicle -> vehicle != null)
      .subscribe(SafeObserver.d("get vehicle problem", garageVehicle -> {

        // Kept for refresh, which builds the filter flags for this vehicle, and for addRefueling.
        vehicleId = garageVehicle.getVehicleId();
        if(adapter != null) {
          adapter.clear();
        }

        // The animator is cleared before the old adapter and decorations are swapped out, and
        // again after the new ones are attached.
        mTriplogRecyclerView.setItemAnimator(null);

        // remove previous decorators and listeners
        mTriplogRecyclerView.removeItemDecoration(stickyHeaderDecoration);
        mTriplogRecyclerView.removeItemDecoration(headerDecoration);
        mTriplogRecyclerView.removeItemDecoration(dividerDecoration);
        mTriplogRecyclerView.removeOnItemTouchListener(stickyTouchListener);
        mTriplogRecyclerView.removeOnItemTouchListener(swipeListener);

        // The predicate is true only for positions whose adapter view type is 4. It reads the
        // adapter field when called, so it always uses the adapter current at that moment.
        swipeListener = new TripViewHolderSwipeListener(mTriplogRecyclerView,
                                                        position -> adapter.getItemViewType(position) == 4, this);

        // The adapter receives selectedTripType and vehicleId as they are at this emission; a
        // later filter change does not reach this constructor.
        adapter = new TriplogOverviewAdapter(mTriplogRecyclerView, this, mTriplogProvider,
                                             mMapProvider, accountProvider,
                                             swipeListener, tripTypeSubject, selectedTripType,
                                             vehicleId, garageVehicle, this, mRefuelProvider);
        mTriplogRecyclerView.setAdapter(adapter);
        // Registered before stickyTouchListener, so RecyclerView asks it first whether to
        // intercept a touch.
        mTriplogRecyclerView.addOnItemTouchListener(swipeListener);

        // setup decorators for items
        dividerDecoration = new VerticalDividerItemDecoration(
                getResources().getDimension(R.dimen.velleren_5BU));
        mTriplogRecyclerView.addItemDecoration(dividerDecoration);
        headerDecoration = new StickyHeaderDecoration(adapter, false);
        stickyHeaderDecoration = new StickyHeaderDecoration(adapter);
        mTriplogRecyclerView.addItemDecoration(headerDecoration);
        mTriplogRecyclerView.addItemDecoration(stickyHeaderDecoration);
        stickyTouchListener = new StickyRecyclerHeadersTouchListener(mTriplogRecyclerView,
                                                                     new
                                                                       StickyHeaderDecoration[]{stickyHeaderDecoration,
                                                                                                headerDecoration});
        // Header taps are consumed by the listener but trigger nothing.
        stickyTouchListener.setOnHeaderClickListener((view, position, headerId) -> {
          // Do nothing
        });
        mTriplogRecyclerView.addOnItemTouchListener(stickyTouchListener);

        mTriplogRecyclerView.setItemAnimator(null);

      }))
      , tripTypeSubject.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
        .subscribe(buttonDelegate.createTripTypeObserver(this))
    );
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Captures the adapter present at start. The callback then compares against that instance,
    // even if a later vehicle emission replaces the field.
    final TriplogOverviewAdapter adapter = this.adapter;
    // first() takes only one non-null vehicle. If it differs from the adapter's, the adapter's
    // vehicle is swapped and all items are redrawn without rebuilding the adapter.
    garageProvider.getGarageVehicle().filter(vehicle -> vehicle != null).first()
      .subscribe(SafeObserver.d("getGarageVehicle error", vehicle -> {
        if(!adapter.vehicle.equals(vehicle)) {
          adapter.vehicle = vehicle;
          adapter.notifyDataSetChanged();
        }
      }));
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  //region activity lifecycle
  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so the add-refuel button reflects the current filter, connection and
    // trip state.
    refresh();
  }

  @Override
  protected final void onPostResume() {
    super.onPostResume();

    if(adapter != null) {
      if(adapter.mapHolder != null) {
        adapter.mapHolder.update();
      }
    } else {
      Timber.e("Adapter is null!");
    }

    // A new subscription on every resume, stored so onPause can release it.
    syncSubscription = syncManager.isSyncInProgress().subscribeOn(Schedulers.io()).observeOn(
      AndroidSchedulers.mainThread()).subscribe(
      SafeObserver.d("isSyncInProgress error!", isSyncInProgress -> {
        if(isSyncInProgress) {
          pullToSync.setRefreshing(true);
        } else {
          pullToSync.setRefreshing(false);
          if(adapter != null) {
            // Runs whenever an emission says no sync is in progress, including a first false
            // value, so the list reloads after each finished sync.
            adapter.reload();
          } else {
            Timber.e("Adapter is null!");
          }
        }
      }));
  }

  private Subscription syncSubscription;

  @Override
  protected void onPause() {
    super.onPause();
    // Pairs with the subscription made in onPostResume; clearing the field lets the next resume
    // store a fresh one.
    syncSubscription.unsubscribe();
    syncSubscription = null;
  }

  @Override
  protected final void onDestroy() {
    super.onDestroy();
    // Releases both subscriptions created by the latest setupViews.
    subscriptions.unsubscribe();
    pullToSync = null;
  }

  @Override
  protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result other than cancelled reloads the list through the adapter's IReloadAdapter view.
    if(resultCode != RESULT_CANCELED) {
      ((IReloadAdapter) mTriplogRecyclerView.getAdapter()).reload();
    }

  }
  //endregion

  @Override
  protected final int getToolbarTitleRes() {
    return R.string.title_activity_my_trips;
  }

  //region navigation
  @OnClick void addRefueling() {
    // Hands over the current filter and the vehicle id stored by the latest vehicle emission.
    buttonDelegate.openAddTripActivity(selectedTripType, vehicleId, this);
  }
  //endregion

  //region members section
  TripType selectedTripType = null;
  private LinearLayoutManager layoutManager;
  TripType defaultTripType = null;
  String vehicleId;
  //endregion

  //region adapter
  TriplogOverviewAdapter adapter;

  @Override
  public void refresh() {
    // Cancels the previous evaluation so an older result cannot overwrite a newer one.
    if(latestTripSubscription != null) {
      latestTripSubscription.unsubscribe();
      latestTripSubscription = null;
    }
    // Connection status is reduced to its first value, defaulting to false when the stream is
    // empty. Trip state is mapped to whether the trip is running.
    Observable buttonVisibility = buttonDelegate.observeFilterFlags(mTriplogProvider,
                                              vehicleId,
                                              liveDongleProvider.checkVehicleConnectionStatus()
                                                .flatMap(connectionEvent -> garageProvider
                                                  .getGarageVehicle()
                                                  .map(garageVehicle -> connectionEvent
                                                    .isConnected(garageVehicle.getVin())))
                                                .take(1)
                                                .defaultIfEmpty(Boolean.FALSE),
                                              tripProvider.getTripStateStream()
                                                .map(tripStatePair -> TripState
                                                  .running(tripStatePair.first)));
    // a selected refuel filter always shows the button
    latestTripSubscription = Observable.concat(Observable.just(selectedTripType)
                                            .filter(type -> TripType.REFUEL.equals(type))
                                            .map(t -> View.VISIBLE),
                                          buttonVisibility)
      .take(1)
      .single()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(SafeObserver.e("Error while getting info about latest trip.", o -> {
        // The value is View.VISIBLE from the refuel branch or the first value of buttonVisibility.
        // concat subscribes in order and take(1) stops after one item, so with REFUEL selected the
        // delegate stream is never subscribed. If neither source emits, single() signals an error
        // to the SafeObserver instead.
        triplogAddRefuel.setVisibility((int) o);
      }));
  }

  /**
   * Held so the next refresh can cancel a still-pending evaluation.
   */
  Subscription latestTripSubscription;
  //endregion

  public void refreshRecyclerDecorations() {
    // remove all decorators
    mTriplogRecyclerView.removeOnItemTouchListener(stickyTouchListener);
    // Mirrors the teardown in the vehicle subscription but keeps the adapter and swipe listener,
    // rebuilding only the decorations and header touch handling.
    mTriplogRecyclerView.removeItemDecoration(stickyHeaderDecoration);
    mTriplogRecyclerView.removeItemDecoration(headerDecoration);
    mTriplogRecyclerView.removeItemDecoration(dividerDecoration);

    // setup decorators for items
    dividerDecoration = new VerticalDividerItemDecoration(
      getResources().getDimension(R.dimen.velleren_5BU));
    mTriplogRecyclerView.addItemDecoration(dividerDecoration);
    headerDecoration = new StickyHeaderDecoration(adapter, false);
    stickyHeaderDecoration = new StickyHeaderDecoration(adapter);
    mTriplogRecyclerView.addItemDecoration(headerDecoration);
    mTriplogRecyclerView.addItemDecoration(stickyHeaderDecoration);
    stickyTouchListener = new StickyRecyclerHeadersTouchListener(mTriplogRecyclerView,
                                                                 new
                                                                   StickyHeaderDecoration[]{stickyHeaderDecoration,
                                                                                            headerDecoration});
    stickyTouchListener.setOnHeaderClickListener((view, position, headerId) -> {
      // Do nothing
    });
    mTriplogRecyclerView.addOnItemTouchListener(stickyTouchListener);

    // Makes the recycler view recompute item offsets and redraw with the new decorations.
    mTriplogRecyclerView.invalidateItemDecorations();
  }
}
