/*
 * Backs a RecyclerView that shows a map row at adapter position 0 and, below it, a flat list of
 * triplog tiles (months, days, trips, refuelings and other entries), so tile index = adapter
 * position − 1 throughout. The constructor and every emission of the trip-type subject call
 * reload(), which cancels any pending load and fetches a new tile list on a new thread, delivering
 * it on the main thread. The REFUEL filter loads refuelings for the vehicle; other filters load
 * from the triplog provider and copy the expanded state of matching month and day tiles into the
 * new list. getItemViewType picks an integer code per position, and buildViewHolder inflates the
 * matching holder for it. clear() cancels all subscriptions and empties the list.
 */
package de.velleren.connected.triplog.overview;

import android.support.v7.widget.RecyclerView;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.fuel.RefuelProvider;
import com.bosch.CDLSDK.api.maps.MapProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.maps.LatLng;
import com.bosch.CDLSDK.model.triplog.TripType;
import com.bosch.CDLSDK.model.triplog.TriplogTile;
import com.bosch.CDLSDK.model.triplog.TriplogTileDay;
import com.bosch.CDLSDK.model.triplog.TriplogTileMonth;
import com.bosch.CDLSDK.model.triplog.TriplogTileRefuel;
import com.bosch.CDLSDK.model.triplog.TriplogTileTrip;
import com.bosch.CDLSDK.tools.HasDongle;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.bosch.mome.cdl.sdk.api.CDMap;
import com.bosch.mome.cdl.sdk.api.IMap;
import com.bosch.mome.cdl.sdk.internal.GpsTools;

import de.velleren.connected.R;
import de.velleren.connected.triplog.IReloadAdapter;
import de.velleren.connected.triplog.fuelbook.viewholders.FuelbookDayViewHolder;
import de.velleren.connected.triplog.fuelbook.viewholders.FuelbookMonthViewHolder;
import de.velleren.connected.triplog.fuelbook.viewholders.FuelbookRefuelingViewHolder;
import de.velleren.connected.triplog.overview.viewholders.BaseTriplogViewHolder;
import de.velleren.connected.triplog.overview.viewholders.DayViewHolder;
import de.velleren.connected.triplog.overview.viewholders.FallbackMapViewHolder;
import de.velleren.connected.triplog.overview.viewholders.HeaderViewHolder;
import de.velleren.connected.triplog.overview.viewholders.MapViewHolder;
import de.velleren.connected.triplog.overview.viewholders.MissingTripViewHolder;
import de.velleren.connected.triplog.overview.viewholders.MonthViewHolder;
import de.velleren.connected.triplog.overview.viewholders.RefuelViewHolder;
import de.velleren.connected.triplog.overview.viewholders.TripViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class TriplogOverviewAdapter extends RecyclerView.Adapter implements IMap, StickyRecyclerHeadersAdapter<BaseTriplogViewHolder>,
	IReloadAdapter {

	public final AccountProvider accountProvider;
	final RecyclerView recyclerView;
	final TriplogOverviewActivity activity;
	/**
	 * Tile index i is shown at adapter position i + 1; a failed load sets this to null, leaving
	 * only the map row.
	 */
	public List<TriplogTile> tiles = new ArrayList<>();
	/**
	 * Non-null while a load is pending; getItemViewType reads this to decide which filter the
	 * current tiles belong to.
	 */
	Subscription dataSubscription = null;
	Subscription filterSubscription = null;
	Subscription mapSubscription = null;
	TripType filterType = null;
	TripType previousFilterType = null;
	private final String vehicleId;
	/**
	 * The first MapViewHolder bound; reload() and onMapLoaded() call update() on it.
	 */
	MapViewHolder mapHolder = null;
	/**
	 * Reused for every map view-type request so the map layout is inflated at most once per
	 * adapter.
	 */
	private MapViewHolder cachedMapHolder;
	private final RefuelProvider refuelProvider;

	private final TriplogProvider triplogProvider;
	private final MapProvider mapProvider;
	private final TripViewHolderSwipeListener swipeListener;
	private boolean gpsStorageAllowed;

	GarageVehicle vehicle;

	private PublishSubject<TripType> filterTypeSubject;

	private TriplogOverviewActivity refreshCallback;

	public TriplogOverviewAdapter(final RecyclerView recyclerView, final TriplogOverviewActivity context, final TriplogProvider triplogProvider,
		final MapProvider mapProvider, final AccountProvider accountProvider, final TripViewHolderSwipeListener swipeListener,
		final PublishSubject<TripType> tripTypePublishSubject, final TripType tripType, String vehicleID, GarageVehicle vehicle,
		TriplogOverviewActivity refreshCallback, RefuelProvider refuelProvider) {
		this.recyclerView = recyclerView;
		this.vehicleId = vehicleID;
		this.refuelProvider = refuelProvider;
		this.activity = context;
		this.mapProvider = mapProvider;
		this.triplogProvider = triplogProvider;
		this.accountProvider = accountProvider;
		// Without an account provider, GPS storage is treated as allowed.
		if (accountProvider != null) {
			this.gpsStorageAllowed = accountProvider.getCurrentUserQuick().isGpsStorageAllowed();
		} else {
			this.gpsStorageAllowed = true;
		}

		this.swipeListener = swipeListener;
		this.filterTypeSubject = tripTypePublishSubject;
		// filterType is still null here, so previousFilterType starts out null.
		previousFilterType = filterType;
		filterType = tripType;

		this.vehicle = vehicle;
		this.refreshCallback = refreshCallback;
		// Each emitted trip type moves the current filter into previousFilterType before
		// reloading, so pending-load lookups in getItemViewType can still use the old one.
		this.filterSubscription = filterTypeSubject.subscribe(
			SafeObserver.d("tripTypePublishSubject error",
				(Action1) o -> {
					previousFilterType = filterType;
					filterType = (TripType) o;
					reload();
				})
		);
		// Starts the first load for the filter given to the constructor.
		reload();
	}

	/** Ends the loads and the filter subscription of this adapter; it shows nothing afterwards. */
	public final void clear() {
		for (Subscription subscription : new Subscription[] {dataSubscription, filterSubscription, mapSubscription}) {
			if (subscription != null && !subscription.isUnsubscribed()) {
				subscription.unsubscribe();
			}
		}
		// Nulling filterSubscription means later trip-type emissions reach no subscriber of this
		// adapter, so they no longer trigger reload().
		dataSubscription = null;
		filterSubscription = null;
		mapSubscription = null;
		// tiles can be null after a failed load, so it is only emptied when present.
		if (tiles != null) {
			tiles.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getItemType(final int position) {
		return getItemViewType(position);
	}

	@Override
	public final void reload() {
		// Cancelling the pending load first keeps a slower, older result from overwriting the list
		// for the newly chosen filter.
		if (dataSubscription != null && !dataSubscription.isUnsubscribed()) {
			dataSubscription.unsubscribe();
			dataSubscription = null;
		}

		if (filterType == TripType.REFUEL) {
			GarageVehicle vehicle = this.vehicle;
			// Requires vehicle to be non-null; the id comes from the vehicle object, not from
			// vehicleId.
			dataSubscription = refuelProvider.getRefuelings(vehicle.getVehicleId())
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(SafeObserver.e("tripDataProvider.getList",
					(Action1) o -> {
						List<TriplogTile> newTiles = (List<TriplogTile>) o;
						// Refuel results replace the list as is, with no expanded state carried
						// over, and decorations are always refreshed.
						tiles = newTiles;
						notifyDataSetChanged();
						activity.refreshRecyclerDecorations();
						// Clearing dataSubscription after delivery makes getItemViewType switch
						// from previousFilterType to filterType.
						if (dataSubscription != null && !dataSubscription.isUnsubscribed()) {
							dataSubscription.unsubscribe();
							dataSubscription = null;
						}
					}, o -> {
						// On error the list becomes null, so getItemCount reports only the map
						// row.
						tiles = null;
						notifyDataSetChanged();
					}));
		} else {

			dataSubscription = triplogProvider.getList(filterType)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(SafeObserver.e("tripDataProvider.getList",
					(Action1<List<TriplogTile>>) newTiles -> {

						boolean needToRefresh = false;

						if (tiles != null && newTiles != null) {
							// In this branch filterType is not REFUEL, so the XOR reduces to
							// previousFilterType != REFUEL: decorations refresh when the size
							// changes or the previous filter was not REFUEL.
							if (tiles.size() != newTiles.size() || ((filterType == TripType.REFUEL) ^ (previousFilterType != TripType.REFUEL))) {
								needToRefresh = true;
							}
						}
						List<TriplogTile> oldTiles = tiles;
						// carry the expanded state of month and day tiles over to the new list
						if ((filterType == TripType.REFUEL || previousFilterType != TripType.REFUEL) && oldTiles != null && oldTiles.size() > 0) {
							for (int oldIndex = 0; oldIndex < oldTiles.size(); oldIndex++) {
								if (oldTiles.get(oldIndex) instanceof TriplogTileDay || oldTiles
									.get(oldIndex) instanceof TriplogTileMonth) {
									if (newTiles != null) {
										TriplogTile oldTile = oldTiles.get(oldIndex);
										// Old and new tiles are matched by day index, which
										// getDayIndex takes from the first trip or refueling
										// reached below the tile.
										int oldToNewIndex = getDayIndex(oldTile);
										for (int newIndex = 0; newIndex < newTiles.size(); newIndex++) {
											if (newTiles.get(newIndex) instanceof TriplogTileMonth || newTiles.get(newIndex) instanceof TriplogTileDay) {
												if (oldToNewIndex == getDayIndex(newTiles.get(newIndex))) {
													if (oldTile instanceof TriplogTileMonth) {
														TriplogTileMonth oldTriplogTileMonth = (TriplogTileMonth) oldTile;
														// A month can also match a new day tile; its parent
														// month then receives the old state.
														TriplogTileMonth newTriplogTileMonth = newTiles.get(newIndex) instanceof TriplogTileMonth ? (TriplogTileMonth) newTiles
															.get(newIndex) : (TriplogTileMonth) newTiles.get(newIndex).getParent();
														newTriplogTileMonth.setPositionInAdapter(oldTriplogTileMonth.getPositionInAdapter());
														if (oldTriplogTileMonth.isExpanded() != newTriplogTileMonth.isExpanded()) {
															// If the old month was open and the new one closed,
															// its days are inserted right after it; if it was
															// closed, getSize() following entries are removed,
															// stopping at the list end, and the month is
															// force-closed.
															if (oldTriplogTileMonth.isExpanded()) {
																newTiles.addAll(newIndex + 1, newTriplogTileMonth.getDays());

																newTriplogTileMonth.setExpanded(true);
															} else {
																for (int i = 0; i < newTriplogTileMonth.getSize(); i++) {
																	if (newIndex + 1 < newTiles.size()) {
																		newTiles.remove(newIndex + 1);
																	}
																}
																newTriplogTileMonth.forceClose();
															}
														}
														// Only the first matching new month is updated for
														// each old month tile.
														break;
													} else {
														TriplogTileDay oldTriplogTileDay = (TriplogTileDay) oldTile;
														// An old day tile only transfers its state to a new
														// day tile, using the same insert-or-remove rule
														// with its trips.
														if (newTiles.get(newIndex) instanceof TriplogTileDay) {
															TriplogTileDay newTriplogTileDay = (TriplogTileDay) newTiles.get(newIndex);
															newTriplogTileDay.setPositionInAdapter(oldTriplogTileDay.getPositionInAdapter());
															if (oldTriplogTileDay.isExpanded() != newTriplogTileDay.isExpanded()) {
																if (oldTriplogTileDay.isExpanded()) {
																	newTiles.addAll(newIndex + 1, newTriplogTileDay.getTrips());
																	newTriplogTileDay.setExpanded(true);
																} else {
																	for (int i = 0; i < newTriplogTileDay.getSize(); i++) {
																		if (newIndex + 1 < newTiles.size()) {
																			newTiles.remove(newIndex + 1);
																		}
																	}
																	newTriplogTileDay.forceClose();
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
						// The adjusted new list replaces the old one in one step, followed by a
						// full data-set refresh.
						tiles = newTiles;
						notifyDataSetChanged();
						if (needToRefresh) {
							activity.refreshRecyclerDecorations();
						}
						if (dataSubscription != null && !dataSubscription.isUnsubscribed()) {
							dataSubscription.unsubscribe();
							dataSubscription = null;
						}
					}, o -> {
						tiles = null;
						notifyDataSetChanged();
					}));
			// Called right after subscribing, without waiting for the list to arrive.
			refreshCallback.refresh();
		}
		// Lets the bound map row refresh for the new filter in both branches.
		if (mapHolder != null) {
			mapHolder.update();
		}
	}

	/**
	 * Walks down from a month to its first day, and from a day to its first trip, until it reaches
	 * a trip or refueling. It returns floor(timestamp / 86,400,000), so 90,000,000 gives 1 and
	 * 172,800,000 gives 2. An empty month or day, or any other tile type, gives 0.
	 */
	private static int getDayIndex(final TriplogTile tile) {
		TriplogTile oldTile = tile;
		while (!(oldTile instanceof TriplogTileRefuel)) {
			if (oldTile instanceof TriplogTileTrip) {
				final TriplogTileTrip tileTrip = (TriplogTileTrip) oldTile;
				return (int) Math.floor(tileTrip.getTrip().getComparableTimestamp() / 86400000.0);
			} else if (oldTile instanceof TriplogTileDay) {
				if (((TriplogTileDay) oldTile).getTrips().size() > 0) {
					oldTile = ((TriplogTileDay) oldTile).getTrips().get(0);
				} else {
					return 0;
				}
			} else if (oldTile instanceof TriplogTileMonth) {
				if (((TriplogTileMonth) oldTile).getDays().size() > 0) {
					oldTile = ((TriplogTileMonth) oldTile).getDays().get(0);
				} else {
					return 0;
				}
			} else {
				return 0;
			}
		}
		return (int) Math.floor(((TriplogTileRefuel) oldTile).getRefueling().getComparableTimestamp() / 86400000.0);
	}

	private BaseTriplogViewHolder buildViewHolder(final ViewGroup parent, final int viewType) {
		// Codes 1–9 come from getItemViewType; 6 and any unknown code fall through to the
		// missing-trip holder.
		if (viewType == 1) {
			if (cachedMapHolder != null) {
				return cachedMapHolder;
			}

			View v;
			try {
				v = LayoutInflater.from(parent.getContext()).inflate(R.layout.triplog_overview_map, parent, false);
			} catch (InflateException e) {
				Timber.w(e, "Inflate exception caught, using fallback empty map view!");
				v = LayoutInflater.from(parent.getContext()).inflate(R.layout.triplog_overview_map_fallback, parent, false);
				return new FallbackMapViewHolder(this, v);
			}
			cachedMapHolder = new MapViewHolder(this, v,
				new WeakReference<>(activity.getSupportFragmentManager()), this, filterTypeSubject, filterType, gpsStorageAllowed);
			// A new map holder starts with the current filter selected.
			cachedMapHolder.selectFilter(filterType);
			cachedMapHolder.vehicleId = vehicleId;
			return cachedMapHolder;
		} else if (viewType == 2) {
			final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_month_triplog_overview, parent, false);
			return new MonthViewHolder(this, v);
		} else if (viewType == 3) {
			final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_day_triplog_overview, parent, false);
			return new DayViewHolder(this, v);
		} else if (viewType == 4) {
			final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_trip_triplog_overview, parent, false);
			return new TripViewHolder(this, v, triplogProvider, mapProvider, swipeListener, vehicle.getVehicleId());
		} else if (viewType == 5) {
			final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_refuel_triplog_overview, parent, false);
			return new RefuelViewHolder(this, v, vehicle.getVehicleId());
		} else if (viewType == 7) {
			final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_month_triplog_overview_header, parent, false);
			return new FuelbookMonthViewHolder(this, v);
		} else if (viewType == 8) {
			final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_day_triplog_overview_header, parent, false);
			return new FuelbookDayViewHolder(this, v);
		} else if (viewType == 9) {
			final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_refuel_fuelbook, parent, false);
			return new FuelbookRefuelingViewHolder(this, v, vehicle.getVehicleId());
		} else {
			final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_missing_triplog_overview, parent, false);
			return new MissingTripViewHolder(this, v, vehicle.getVehicleId());
		}
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final BaseTriplogViewHolder viewHolder = (BaseTriplogViewHolder) holder;
		// Position 0 is the map row and is bound with no tile.
		viewHolder.bind(position <= 0 ? null : tiles.get(position - 1), HasDongle.check(vehicle));
		if (position > 0) {
			// Each tile stores its adapter position and view, which reload() copies to matching
			// tiles in the next list.
			tiles.get(position - 1).setPositionInAdapter(viewHolder.getAdapterPosition());
			tiles.get(position - 1).setView(viewHolder.itemView);
		}

		// Only the first bound MapViewHolder is kept; later binds of the cached holder leave
		// mapHolder unchanged.
		if (viewHolder instanceof MapViewHolder && mapHolder == null) {
			mapHolder = (MapViewHolder) viewHolder;
			mapHolder.update();
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		return this.buildViewHolder(parent, viewType);
	}

	@Override
	public final int getItemViewType(final int position) {
		TripType filterType;
		// While a load is pending the tiles still belong to previousFilterType. For example, after
		// switching to REFUEL, month tiles keep code 2 instead of 7 until the refuelings arrive.
		if (dataSubscription == null) {
			filterType = this.filterType;
		} else {
			filterType = previousFilterType;
		}
		// position 0 is the map, the tiles start at position 1
		if (position == 0) {
			return 1;
		} else if (tiles.get(position - 1) instanceof TriplogTileMonth) {
			if (filterType == TripType.REFUEL) {
				return 7;
			}
			return 2;
		} else if (tiles.get(position - 1) instanceof TriplogTileDay) {
			if (filterType == TripType.REFUEL) {
				return 8;
			}
			return 3;
		} else if (tiles.get(position - 1) instanceof TriplogTileTrip) {
			return 4;
		} else if (tiles.get(position - 1) instanceof TriplogTileRefuel) {
			if (filterType == TripType.REFUEL) {
				return 9;
			}
			return 5;
		} else {
			return 6;
		}
	}

	@Override
	public final int getItemCount() {
		if (tiles != null) {
			// The extra 1 is the map row.
			return tiles.size() + 1;
		}
		return 1;
	}

	@Override
	public final HeaderViewHolder onCreateHeaderViewHolder(final RecyclerView parent, final boolean isMonth) {
		if (isMonth) {
			final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_month_triplog_overview_header, parent, false);
			return new HeaderViewHolder(TriplogOverviewAdapter.this, v);
		} else {
			final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_day_triplog_overview_header, parent, false);
			return new HeaderViewHolder(TriplogOverviewAdapter.this, v);
		}
	}

	@Override
	public final void onBindHeaderViewHolder(final HeaderViewHolder holder, final int position, final boolean isMonth) {
		// The header position uses the same position − 1 offset as the rows.
		final TriplogTile tile = tiles.get(position - 1);
		if (isMonth && tile instanceof TriplogTileMonth) {
			try {
				holder.bind(tile, HasDongle.check(vehicle));
			} catch (Exception e) {
				Timber.w(e, "wrong item %s for month tile", tile.getClass().toString());
			}
		}
		// Day tiles are bound whatever isMonth says; month tiles only when isMonth is true. A
		// failing bind is logged and swallowed.
		if (tile instanceof TriplogTileDay) {
			try {
				holder.bind(tile, HasDongle.check(vehicle));
			} catch (Exception e) {
				Timber.w(e, "wrong item %s for day tile", tile.getClass().toString());
			}
		}
	}

	@Override
	public final TriplogTile getItem(final int position) {
		return tiles.get(position - 1);
	}

	public final void removeTiles(int count, final int position) {
		for (int i = 0; i < count; i++) {
			// position − 1 + 1 equals position, so this removes the count tiles just after the
			// tile at adapter position position. For example, position 3 (tile index 2) with count
			// 4 removes tile indices 3 to 6.
			tiles.remove(position - 1 + 1);
		}
		notifyDataSetChanged();
	}

	@Override
	public final void onDetachedFromRecyclerView(final RecyclerView recyclerView) {
		// Removes the map fragment with id cdMap from the activity when the adapter leaves the
		// list.
		this.activity.getSupportFragmentManager().beginTransaction()
			.remove(activity.getSupportFragmentManager().findFragmentById(R.id.cdMap))
			.commit();
		super.onDetachedFromRecyclerView(recyclerView);
	}

	@Override
	public MapProvider getMapProvider() {
		return mapProvider;
	}

	@Override
	public void fullMap(final View view) {
		Observable<LatLng> vehiclePosition = mapProvider.getVehiclePosition(vehicle.getVehicleId());
		// Kept in mapSubscription so clear() can cancel it.
		mapSubscription = vehiclePosition
			.subscribeOn(Schedulers.newThread())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(SafeObserver.e("", (Action1<LatLng>) o -> {
					LatLng location = o;
					// Starts walking navigation to the vehicle only when a position was returned.
					if (location != null) {
						GpsTools.launchWalkingNavigation(location, activity);
					}
				}
			));

	}

	@Override
	public void onMapLoaded(final CDMap cdMap) {
		// Refreshes the map row only if one has been bound.
		if (mapHolder != null) {
			mapHolder.update();
		}
	}

	@Override
	public final TriplogOverviewActivity getContext() {
		return this.activity;
	}

	@Override
	public final TriplogOverviewActivity getActivity() {
		return this.activity;
	}
}
