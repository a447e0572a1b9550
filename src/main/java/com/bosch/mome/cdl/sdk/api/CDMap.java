/*
 * Hosts a Google MapView inside a support fragment, forwards the fragment's lifecycle to it, and
 * draws trip routes, car markers and car addresses from data supplied by an external IMap.
 * create() finds the fragment declared in the layout, attaches the IMap and checks Play services.
 * onCreateView builds the MapView and requests the GoogleMap asynchronously. onMapReady stores it,
 * applies lite-mode locking and then hands the fragment to map.onMapLoaded, so an IMap must
 * already be attached by then. Until googleMap is set, the drawing methods return early, return
 * FALSE or emit nothing. The nested Func1 helpers read the outer fragment's googleMap, mapView,
 * map and fromConverter fields directly.
 */
package com.bosch.mome.cdl.sdk.api;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.garage.GarageComponent;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.model.flatc.FlatGpsList;
import com.bosch.CDLSDK.model.maps.LatLng;
import com.bosch.CDLSDK.model.misc.Converter;
import com.bosch.CDLSDK.model.trip.Gps;
import com.bosch.CDLSDK.tools.MapLog;
import com.bosch.CDLSDK.tools.Utils;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.bosch.mome.cdl.sdk.internal.ColoredRouteTileProvider;
import com.bosch.mome.cdl.sdk.internal.GpsTools;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.TileOverlayOptions;

import dagger.internal.Preconditions;

import de.velleren.connected.R;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * This class manages the google maps to show the information of CDMap.
 * This class extends Fragment and manages the whole map fragment.
 */
public final class CDMap extends Fragment implements OnMapReadyCallback {

    /**
     * Filled by the Dagger injection in the constructor; its output is cast to the Google Maps
     * LatLng, so it turns SDK positions into Google Maps positions for the heat map and the car
     * marker.
     */
    @Inject
    Converter fromConverter;

    /**
     * Assigned only in onCreateView, so it is null before the view exists; every lifecycle
     * forwarder checks for that.
     */
    public MapView mapView;
    /**
     * Set in onMapReady; null means the map is not ready yet, and each drawing or lookup method
     * tests it first.
     */
    GoogleMap googleMap;
    /**
     * Supplies the map provider and the onMapLoaded and fullMap callbacks; create() assigns it,
     * and onMapReady and the helpers use it without a null check.
     */
    public IMap map;
    /**
     * Read from the layout attribute in onInflate; when true, onMapReady hides zoom controls and
     * turns off scroll and zoom gestures.
     */
    private boolean liteMode = false;

    private boolean mapLocked = false;

    /**
     * Both SDK components must already be registered, otherwise checkNotNull throws and the
     * fragment cannot be constructed; inject then sets fromConverter.
     */
    public CDMap() {
        DaggerGoogleMapComponent.Builder builder = DaggerGoogleMapComponent.newBuilder();
        builder.utilsComponent = Preconditions.checkNotNull(SDK.getComponent(UtilsComponent.class));
        builder.garageComponent = Preconditions.checkNotNull(SDK.getComponent(GarageComponent.class));
        builder.build().inject(CDMap.this);
    }

    /**
     * Looks up the map fragment, attaches the given map to it and checks whether Google Play services are available.
     * @return fragment
     */
    public static CDMap create(final FragmentManager fragmentManager, final IMap externalMap) {
        // The fragment must be declared in the layout with id cdMap; if it is missing,
        // findFragmentById returns null and the next line throws a NullPointerException.
        final CDMap fragment = (CDMap) fragmentManager.findFragmentById(R.id.cdMap);
        fragment.map = externalMap;
        FragmentActivity activity = fragment.getActivity();
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        boolean useDefaultUi = false;
        // Only SUCCESS leads to MapsInitializer; a user-resolvable error shows the Play services
        // dialog, and any other error is ignored without initializing the map.
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        if (resultCode == ConnectionResult.SUCCESS) {
            useDefaultUi = true;
        } else if (googleApiAvailability.isUserResolvableError(resultCode)) {
            googleApiAvailability.getErrorDialog(activity, resultCode, 9000).show();
        }
        if (useDefaultUi) {
            MapsInitializer.initialize(fragment.getActivity());
        }
        // Reads mapView, so the fragment's view must already be created when create() runs.
        ViewCompat.setTransitionName(fragment.mapView, "transmap");
        return fragment;
    }

    @Override
    public final void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        // The TypedArray is recycled right after the boolean is read; it must not be used after
        // recycle.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MapAttrs);
        liteMode = a.getBoolean(R.styleable.MapAttrs_liteMode, false);
        Timber.d("lite mode: %s", new Object[]{liteMode});

        a.recycle();
    }

    /**
     * This method creates the map view.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // A new MapView is built each time the view is created, replacing any earlier one.
        mapView = new MapView(getActivity());
        MapView mapView = CDMap.this.mapView;
        // the map view may read from disk while it is created
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        // Disk reads are allowed only for the duration of MapView.onCreate; the finally block
        // restores the previous policy even if onCreate throws.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
        try {
            mapView.onCreate(savedInstanceState);
        } finally {
            StrictMode.setThreadPolicy(threadPolicy);
        }

        // request the GoogleMap; onMapReady is called once it is available
        CDMap.this.mapView.getMapAsync(this);
        return CDMap.this.mapView;
    }

    @Override
    public final void onStart() {
        // MapView needs each host lifecycle event forwarded; the null check covers events that
        // arrive before onCreateView.
        if (mapView != null) {
            mapView.onStart();
        }
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public final void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public final void onStop() {
        if (mapView != null) {
            mapView.onStop();
        }
        super.onStop();
    }

    @Override
    public final void onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }
        super.onLowMemory();
    }

    @Override
    public final void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * This method draws the heat map for a trip.
     * @param tripId Id of the trip where the route is shown.
     * @param moveCameraToTrip If true, a click on the map opens the full map and the bounds get extra room above the trip.
     * @param start Bitmap for the starting point on the map.
     * @param end Bitmap for the end point on the map.
     * @param onMapDrawDone Called with true before the route is drawn, may be null.
     */
    public final void showTripHeatMap(final String tripId, final boolean moveCameraToTrip, final Bitmap start, final Bitmap end, final Action1<Boolean> onMapDrawDone) {
        // Returns silently until onMapReady has run, so callers get no heat map and no callback.
        if (googleMap == null) {
            return;
        }
        GpsTools.drawGrayMask(googleMap);
        if (map != null){
            UiSettings settings = googleMap.getUiSettings();
            settings.setCompassEnabled(false);
            // Corners only shape the camera bounds; the route points themselves are loaded later
            // in the observable chain.
            List<Gps> corners = map.getMapProvider().getCornersOfTrip(tripId, false);
            final LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // With no corners, nothing is added to the builder and the click listener and extra
            // northern room are not set up.
            if (corners != null && corners.size() > 0) {
                for (int i = 0, cornersSize = corners.size(); i < cornersSize; i++) {
                    final Gps corner = corners.get(i);
                    builder.include((com.google.android.gms.maps.model.LatLng) fromConverter.convert(corner.getLatLng()));
                }
                LatLngBounds bounds = builder.build();
                Timber.d("db trip right: %s, top: %s, left: %s, bottom: %s", new Object[]{bounds.northeast.longitude, bounds.northeast.latitude,
                        bounds.southwest.longitude, bounds.southwest.latitude});

                if (moveCameraToTrip) {
                    googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
                            map.fullMap(mapView);
                        }
                    });
                    // Adds one sixth of the trip's latitude span above the north edge; for south
                    // 48.0 and north 48.6 the span is 0.6, so a point at 48.7 on the north-east
                    // longitude is included. Only the builder changes; bounds keeps the original
                    // box.
                    double adjust = Math.abs(bounds.northeast.latitude - bounds.southwest.latitude) * 0.16666667;
                    builder.include(new com.google.android.gms.maps.model.LatLng(bounds.northeast.latitude + adjust, bounds.northeast.longitude));
                }
            }
            // Chains three reads: the sample count, then the average speed combined with that
            // count into a MapTemp, then the flat GPS list attached to it.
            final Observable<MapTemp> mapTempObservable = map.getMapProvider().getGpsListCountForTrip(tripId)
                    .flatMap(new Func1<Integer, Observable<MapTemp>>() {
                        @Override
                        public Observable<MapTemp> call(final Integer count) {
                            return map.getMapProvider().getAverageSpeedFromGps(tripId).map(MapTempFromAverageSpeed.of(count));
                        }
                    })
                    .map(new Func1<MapTemp, MapTemp>() {
                        @Override
                        public MapTemp call(final MapTemp mapTemp) {
                            MapLog.log("read all points of trip for drawing maps", "start");
                            mapTemp.gpsList = map.getMapProvider().getFlatGpsList(tripId);
                            MapLog.log("read all points of trip for drawing maps", String.format("size from buffer: %s size from samples %s",
                                    mapTemp.gpsList == null ? "null" : mapTemp.gpsList.size(), mapTemp.sampleCount));
                            // Rebuilds the stored BLOB and reads again when the list is null, no
                            // BLOB exists, or the buffer holds fewer points than samples, e.g. 450
                            // buffered points for 500 samples.
                            if (mapTemp.gpsList == null || map.getMapProvider().existsBLOB(tripId) == false || mapTemp.gpsList.size() < mapTemp.sampleCount) {
                                map.getMapProvider().convertGpsSamplesToBLOB(tripId);
                                mapTemp.gpsList = map.getMapProvider().getFlatGpsList(tripId);
                                MapLog.log("read all points of trip for drawing maps", String.format("size from buffer: %s size from samples %s",
                                        mapTemp.gpsList == null ? "null" : mapTemp.gpsList.size(), mapTemp.sampleCount));
                            }
                            MapLog.log("read all points of trip for drawing maps",
                                    "end points:" + (mapTemp.gpsList == null ? "null" : mapTemp.gpsList.size()));
                            return mapTemp;
                        }
                    });


            // Database work runs on the io scheduler, while the callback runs on the main thread,
            // where the GoogleMap may be touched; first() passes on only the first MapTemp.
            mapTempObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).first()
                    .subscribe(SafeObserver.e("heatMapForTrip", new Action1<MapTemp>() {
                @Override
                public void call(final MapTemp mapTemp) {
                    // At least three samples and a non-empty list are needed to draw; with two
                    // samples or fewer, the fragment removes itself instead.
                    if (mapTemp.sampleCount > 2 && mapTemp.gpsList != null && mapTemp.gpsList.size() > 0) {
                        if (onMapDrawDone != null) {
                            // The callback fires before the camera moves and the overlay is added,
                            // so it signals that drawing is about to start.
                            onMapDrawDone.call(true);
                        }
                        GpsTools.moveCamera(googleMap, mapView, builder);
                        // The route is drawn as a tile overlay, with the points, both end bitmaps
                        // and the average speed handed to the tile provider.
                        ColoredRouteTileProvider provider = new ColoredRouteTileProvider(mapView.getContext(), mapTemp.gpsList, start, end, mapTemp.averageSpeed);
                        TileOverlayOptions overlayOptions = new TileOverlayOptions();
                        overlayOptions.tileProvider(provider);
                        googleMap.addTileOverlay(overlayOptions);
                    } else {
                        // getFragmentManager is null once the fragment is detached, and the
                        // removal is then skipped; commitAllowingStateLoss lets the removal go
                        // through even after state has been saved.
                        FragmentManager fm = getFragmentManager();
                        if (fm != null) {
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.disallowAddToBackStack();
                            ft.remove(CDMap.this);
                            ft.commitAllowingStateLoss();
                        }
                    }
                }
            }));
        }
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        Timber.d("Map ready!", new Object[0]);
        CDMap.this.googleMap = googleMap;
        // In lite mode the map is locked at once: zoom controls are hidden and both gesture kinds
        // are disabled.
        if (liteMode) {
            UiSettings settings = googleMap.getUiSettings();
            mapLocked = true;
            settings.setZoomControlsEnabled(false);
            settings.setScrollGesturesEnabled(!mapLocked);
            settings.setZoomGesturesEnabled(!mapLocked);
        }
        // Notifies the IMap only after googleMap is stored, so isMapReady is already true inside
        // onMapLoaded.
        map.onMapLoaded(CDMap.this);
    }


    /**
     * Before the map is ready only the flag changes; gestures are switched off here only when
     * googleMap already exists.
     */
    public final void lockMap() {

        mapLocked = true;
        if (googleMap != null){
            UiSettings settings = googleMap.getUiSettings();
            settings.setScrollGesturesEnabled(false);
            UiSettings settings1 = googleMap.getUiSettings();
            settings1.setZoomGesturesEnabled(false);
        }
    }

    /**
     * Shows the car of the vehicle on the map.
     * @return true for each position the marker was shown at, false while the map or the position is missing.
     */
    public final Observable<Boolean> isMapVisible(final String vehicleId) {
        // Each emitted car position goes through CarMarkerPlacer, giving TRUE when it was handled
        // and FALSE when the map or position is missing.
        return map.getMapProvider().getCarPosition(vehicleId).map(CarMarkerPlacer.of(this));
    }

    /**
     * @return the first address line of the car's position; nothing when the map is not ready or offline.
     */
    public final Observable<String> getCarLocation(final String vehicleId) {
        // flatMap lets a position without a usable address produce no item at all, rather than a
        // null.
        return map.getMapProvider().getCarPosition(vehicleId).flatMap(CarAddressLookup.of(this));
    }

    public final boolean isMapReady() {
        return googleMap != null;
    }

    /**
     * Helper class used to store the temporary data when reading from the buffer.
     */
    static class MapTemp {
        public double averageSpeed;
        public int sampleCount;
        public FlatGpsList gpsList;
    }

    /**
     * Shows the car marker at a given position; a click on the map then opens the full map.
     */
    public static final class CarMarkerPlacer implements Func1 {

        private final boolean cameraAnimation;
        private final CDMap map;
        private final int carPointResId;

        private CarMarkerPlacer(CDMap map) {
            this.map = map;
            this.cameraAnimation = true;
            this.carPointResId = de.velleren.connected.R.drawable.car_map_point;
        }

        public static CarMarkerPlacer of(CDMap map) {
            return new CarMarkerPlacer(map);
        }

        /**
         * Shows the car marker at the position. If the map is not ready or position is null, nothing is done.
         * @param position position as LatLng
         * @return True when the marker was handled, otherwise false.
         */
        @Override
        public final Object call(Object position) {

            LatLng latLng = (LatLng) position;
            // FALSE is returned both before the map is ready and for a null position, so callers
            // cannot tell these apart.
            if (map.googleMap == null || latLng == null) {
                return Boolean.FALSE;
            }
            UiSettings settings = map.googleMap.getUiSettings();
            settings.setCompassEnabled(false);

            // Replaces any earlier click listener, including the one set by showTripHeatMap.
            map.googleMap.setOnMapClickListener(FullMapOnClick.of(map));

            // Without an activity no resources can be decoded, so the marker is skipped, but TRUE
            // is still returned.
            if (map.getActivity() != null) {
                Bitmap bitmap = BitmapFactory.decodeResource(map.getActivity().getResources(), de.velleren.connected.R.drawable.car_map_point);
                GpsTools.showMarker(map.googleMap, map.mapView, bitmap,
                        (com.google.android.gms.maps.model.LatLng) map.fromConverter.convert(latLng));
            }

            return Boolean.TRUE;
        }
    }

    /**
     * Looks up the address of a position through the map provider.
     */
    public static final class CarAddressLookup implements Func1 {

        private final CDMap map;

        private CarAddressLookup(CDMap map) {
            this.map = map;
        }

        public static CarAddressLookup of(CDMap map) {
            return new CarAddressLookup(map);
        }

        /**
         * Retrieves the address of the given position.
         * @param position position as LatLng
         * @return the first address line, or an empty observable when the map is not ready, no position is given
         * or no network is available
         */
        @Override
        public final Object call(Object position) {
            LatLng latLng = (LatLng) position;
            // Needs a ready map, a position and network access, checked against the mapView's
            // context; if any is missing, the observable completes empty.
            if (map.googleMap != null && latLng != null && Utils.isNetworkAvailable(map.mapView.getContext())) {
                // Results without a first address line are filtered out before that line is
                // extracted, so only non-null strings are emitted.
                return map.map.getMapProvider().getAddress(latLng)
                        .filter(FirstAddressLinePresent.getInstance())
                        .map(FirstAddressLine.getInstance());
            }
            return Observable.empty();
        }
    }

    /**
     * Captures the sample count from the outer flatMap and pairs it with the average speed emitted
     * later; a null Double or Integer would throw while unboxing.
     */
    static final class MapTempFromAverageSpeed implements Func1 {

        private final Integer sampleCount;

        private MapTempFromAverageSpeed(final Integer sampleCount) {
            this.sampleCount = sampleCount;
        }

        public static MapTempFromAverageSpeed of(final Integer sampleCount) {
            return new MapTempFromAverageSpeed(sampleCount);
        }

        @Override
        public final Object call(Object averageSpeed) {
            final Double d = (Double) averageSpeed;
            final CDMap.MapTemp mapTemp = new CDMap.MapTemp();
            mapTemp.averageSpeed = d;
            mapTemp.sampleCount = sampleCount;
            return mapTemp;
        }

    }

    /**
     * Stateless shared singleton; a null array or a null first entry is rejected, while an empty
     * array throws ArrayIndexOutOfBoundsException.
     */
    static final class FirstAddressLinePresent implements Func1 {
        private static final FirstAddressLinePresent instance = new FirstAddressLinePresent();

        private FirstAddressLinePresent() {}

        public static FirstAddressLinePresent getInstance() {
            return instance;
        }

        @Override
        public final Object call(Object addressLines) {
            String[] strs = (String[]) addressLines;
            return strs != null && strs[0] != null;
        }
    }

    /**
     * Runs only after FirstAddressLinePresent has passed the array, so the array and its first
     * entry are non-null here.
     */
    static final class FirstAddressLine implements Func1 {
        private static final FirstAddressLine instance = new FirstAddressLine();

        private FirstAddressLine() {}

        public static FirstAddressLine getInstance() {
            return instance;
        }

        @Override
        public final Object call(Object addressLines) {
            String[] strs = (String[]) addressLines;
            return strs[0];
        }
    }

    /**
     * Looks up map.mapView when the click happens, so it uses whichever MapView the fragment holds
     * at that moment.
     */
    static final class FullMapOnClick implements GoogleMap.OnMapClickListener {

        private final CDMap map;

        private FullMapOnClick(CDMap map) {
            this.map = map;
        }

        public static FullMapOnClick of(CDMap map) {
            return new FullMapOnClick(map);
        }
        @Override
        public final void onMapClick(com.google.android.gms.maps.model.LatLng position) {
            map.map.fullMap(map.mapView);
        }
    }
}
