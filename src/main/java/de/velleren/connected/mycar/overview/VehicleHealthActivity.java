/*
 * Shows the vehicle health overview as a list in a RecyclerView, with a swipe-to-refresh layout
 * that starts a content sync. Views are set up in onCreate and again on each new intent. onResume
 * loads the overview and subscribes to the status event stream and to the sync-in-progress flag,
 * and onPause drops those subscriptions, so the two must stay paired. Commands from the event
 * stream are applied to both the adapter and the activity on the main thread, and the status
 * factory is closed in onDestroy.
 */
package de.velleren.connected.mycar.overview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.managers.SyncManager;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.mycar.overview.commands.ActivityCommand;
import de.velleren.connected.mycar.overview.stickyheaders.StickyOverviewHeadersDecoration;
import de.velleren.connected.toolbar.ToolbarMainMenu;
import de.velleren.connected.utils.webservice.NetworkAvailabilityPrecondition;
import de.velleren.connected.utils.webservice.NoTripRunningPrecondition;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ToolbarMainMenu
public final class VehicleHealthActivity extends BaseActivity {

  @BindView(R.id.menuMyCarImageView) ImageView menuMyCarImageView;
  @BindView(R.id.myCarRecyclerView) public RecyclerView myCarRecyclerview;
  @BindView(R.id.carHealthAddService) public Button addServiceView;
  @BindView(R.id.carHealthAdd) public ImageView carHealthAddView;
  @BindView(R.id.pullToSync) SwipeRefreshLayout pullToSync;

  @Inject SyncManager syncManager;
  @Inject VehicleHealthStatusFactory statusProvider;

  public VehicleHealthAdapter adapter;
  private Subscription statusSubscription;
  private Subscription syncSubscription;
  private StickyOverviewHeadersDecoration headersDecoration;

  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vehicle_health);
    setupViews();
  }

  /**
   * Re-running setupViews builds a new adapter each time. It also replaces the sticky-header
   * decoration on the same RecyclerView.
   */
  protected final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setupViews();
  }

  private void setupViews() {
    menuMyCarImageView.setSelected(true);
    RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
    myCarRecyclerview.setLayoutManager(manager);
    //Adapter
    adapter = new VehicleHealthAdapter(statusProvider);
    myCarRecyclerview.setAdapter(adapter);
    // Removing first keeps exactly one header decoration on the list; otherwise each new intent
    // would add another decoration that draws the headers again.
    if (headersDecoration != null) {
      myCarRecyclerview.removeItemDecoration(headersDecoration);
    }
    headersDecoration = new StickyOverviewHeadersDecoration(adapter);
    myCarRecyclerview.addItemDecoration(headersDecoration);
    //Synchronizing
    int themePrimaryColor = 0xff4C90CD;
    pullToSync.setColorSchemeColors(themePrimaryColor);
    // A pull schedules an update only under two preconditions, no running trip and an available
    // network; tripProvider is the field that BaseActivity receives from injection.
    pullToSync.setOnRefreshListener(() -> syncManager.scheduleContentUpdate(true,
        new NoTripRunningPrecondition(tripProvider),
        new NetworkAvailabilityPrecondition(this)));
  }

  protected final void onResume() {
    super.onResume();
    // Called on every resume, so the list is reloaded each time the screen comes back to the
    // foreground, using the adapter that setupViews created.
    adapter.loadOverview();

    // Each emitted ActivityCommand is applied to the adapter and to this activity, after switching
    // to the main thread.
    statusSubscription = statusProvider.getEventsStream()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(SafeObserver.d("getEventsStream error", (ActivityCommand data) -> data.apply(adapter, this)));

    syncSubscription = syncManager.isSyncInProgress()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(SafeObserver.d("isSyncInProgress error", (Boolean data) -> {
          // The spinner follows the flag, true shows it and false hides it, so it also shows for
          // syncs that were not started by pulling.
          if (data) {
            pullToSync.setRefreshing(true);
          } else {
            pullToSync.setRefreshing(false);
          }
        }));
  }

  protected final void onPause() {
    super.onPause();
    // The subscriptions opened in onResume are released here, so each resume starts a fresh set
    // instead of adding a second one.
    adapter.subscriptions.clear();
    statusSubscription.unsubscribe();
    syncSubscription.unsubscribe();
    syncSubscription = null;
  }

  @OnClick final void floatingButtonClicked() {
    VehicleHealthVHFactory.startReminderEdit(this);
  }

  protected final void onDestroy() {
    super.onDestroy();
    statusProvider.close();
  }

  @Override protected final int getToolbarTitleRes() {
    return R.string.title_activity_my_car;
  }
}
