/*
 * Shows the car's last known location on a Google map with a reverse-geocoded address, and lets
 * the user dial a breakdown phone number taken from the tenant configuration. onCreate checks Play
 * services and asks for location permission under request codes 209–212. For any code not yet
 * granted, the flow resumes in onRequestPermissionsResult, which switches on the same codes.
 * subscribeLocation and onMapReady can finish in either order and share lastLocation and
 * googleMap, so each side draws the marker if the other has already arrived. Every location and
 * address subscription goes into one composite that onDestroy clears.
 */
package de.velleren.connected.breakdownassist;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.dongle.track.LocationProviderStatus;
import com.bosch.CDLSDK.api.maps.MapProvider;
import com.bosch.CDLSDK.dongle.track.LocationApi;
import com.bosch.CDLSDK.model.maps.LatLng;
import com.bosch.CDLSDK.tools.PermissionsChecker;
import com.bosch.CDLSDK.tools.Utils;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.utils.DateTools;
import de.velleren.connected.utils.GoogleServicesUtil;
import de.velleren.connected.utils.TextTools;
import de.velleren.connected.utils.dialog.BaseDialog;
import de.velleren.connected.utils.dialog.BooleanDialog;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public final class BreakdownAssistActivity extends BaseActivity implements OnMapReadyCallback
{
    /**
     * Supplies the tenant configuration whose phone value is used both in the dialog text and in
     * the dial URI.
     */
    @Inject AccountProvider accountProvider;

    /**
     * Source of the location stream and the provider-enabled stream; this class reads only the
     * first item of each, through take(1).
     */
    @Inject LocationApi locationApi;

    @BindView(R.id.breakdownAssistMap) View mapView;

    @BindView(R.id.breakdownAssistMapContainer) View mapContainerView;

    @BindView(R.id.breakdownAssistGpsTrack) ImageView gpsTrackView;

    @BindView(R.id.breakdownAssistLocation) TextView carLocationView;

    @BindView(R.id.breakdownAssistLocationTitle) TextView carLocationTitleView;

    @Inject MapProvider mapProvider;

    /**
     * Fix stored by subscribeLocation; null until the first emission, and kept so dismiss can draw
     * it when the map becomes ready after the fix.
     */
    Location lastLocation;

    // Might be null if Google Play services APK is not available.
    GoogleMap googleMap;

    /**
     * Holds every location and address subscription so onDestroy can cancel pending callbacks
     * before the views go away.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_breakdown_assist);
        // The address views start hidden and become visible only after an address lookup returns a
        // non-null result.
        carLocationView.setVisibility(View.GONE);
        carLocationTitleView.setVisibility(View.GONE);

        // Without Play services the map container is hidden, and neither the map nor a location
        // subscription is started here.
        if (GoogleServicesUtil.checkPlayServices(this, true))
        {
            // If permission is already granted the map loads at once; otherwise the same steps run
            // later in the 211 branch of onRequestPermissionsResult.
            final boolean locationPermissionsGranted = PermissionsChecker.resolveLocationPermissionState(this, 211);

            if (locationPermissionsGranted)
            {
                ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.breakdownAssistMap)).getMapAsync(this);
                // A separate check under code 209; if it is not yet granted, the 209 result branch
                // calls subscribeLocation instead.
                if (PermissionsChecker.resolveLocationPermissionState(this, 209))
                {
                    subscribeLocation();
                }
            }
        }
        else
        {
            mapContainerView.setVisibility(View.GONE);
        }

        // Runs whatever the Play services outcome; on grant, its 212 branch checks the location
        // provider status.
        PermissionsChecker.resolveLocationPermissionState(this, 212);

    }

    @Override
    protected final void onDestroy()
    {
        // clear() unsubscribes every pending stream but leaves the composite usable, unlike
        // unsubscribe().
        subscriptions.clear();
        super.onDestroy();
    }

    /**
     * Subscribes on the io scheduler and observes on the main thread, so all view and map updates
     * run on the UI thread; each call starts a new one-shot lookup that is added to the composite.
     */
    private void subscribeLocation()
    {
        subscriptions.add(locationApi.getLocationStream()
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SafeObserver.e("BreakdownAssistActivity, getLocationStream error!", new Action1<Location>()
                {
                    @Override
                    public void call(final Location location)
                    {
                        lastLocation = location;
                        // If the map is not ready yet, only lastLocation is stored, and dismiss
                        // draws it later.
                        if (googleMap != null)
                        {
                            showLocation(lastLocation);
                        }

                        // With no network the address views keep their current visibility, which
                        // is hidden on first load.
                        if (Utils.isNetworkAvailable(mapView.getContext()))
                        {
                            subscriptions.add(mapProvider.getAddress(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(SafeObserver.d("no address", new Action1<String[]>()
                                    {
                                        @Override
                                        public void call(String[] address)
                                        {
                                            // The first two entries are joined with a newline; for
                                            // example {"Main St 1", "10115 Town"} appears as two
                                            // lines under a visible title.
                                            if (address != null)
                                            {
                                                carLocationView.setText(address[0] + "\n" + address[1]);
                                                carLocationTitleView.setVisibility(View.VISIBLE);
                                                carLocationView.setVisibility(View.VISIBLE);
                                            }
                                            else
                                            {
                                                carLocationView.setVisibility(View.GONE);
                                                carLocationTitleView.setVisibility(View.GONE);
                                            }
                                        }
                                    }, new Action1<Throwable>()
                                    {
                                        // A failed lookup hides both views, the same as a null
                                        // result.
                                        @Override
                                        public void call(final Throwable throwable)
                                        {
                                            carLocationView.setVisibility(View.GONE);
                                            carLocationTitleView.setVisibility(View.GONE);
                                        }
                                    })));
                        }
                    }
                })));
    }

    @Override
    protected final int getToolbarTitleRes()
    {
        return R.string.title_activity_breakdown_assist;
    }

    /**
     * Re-fetches the location when permission is held; otherwise the request goes out under 209,
     * and the result handler subscribes.
     */
    @OnClick
    final void currentLocationClick()
    {
        final boolean locationPermissionsGranted = PermissionsChecker.resolveLocationPermissionState(this, 209);
        if (locationPermissionsGranted)
        {
            subscribeLocation();
        }
    }

    @OnClick
    final void callButtonClick()
    {
        final BaseDialog dialog =
                BooleanDialog.createWithTexts(getString(R.string.breakdown_assist_dialog_title), TextTools.replaceNumber(getString(R.string.breakdown_assist_dialog_message), accountProvider.getTenantConfiguration().phone), getString(R.string.breakdown_assist_dialog_call), getString(R.string.dialog_cancel));
        dialog.show(getSupportFragmentManager(), "dialog_fragment");
        dialog.createObservable()
              .subscribe(SafeObserver.e("breakdown service call dialog error", new Action1<Boolean>()
              {
                  @Override
                  public void call(final Boolean okSelected)
                  {
                      if (okSelected)
                      {
                          final Intent intent = new Intent(Intent.ACTION_DIAL);
                          intent.setData(Uri.parse("tel:" + accountProvider.getTenantConfiguration().phone));
                          // resolveActivity returns null when no app handles ACTION_DIAL, so
                          // startActivity is skipped instead of throwing
                          // ActivityNotFoundException.
                          if (intent.resolveActivity(getPackageManager()) != null)
                          {
                              startActivity(intent);
                          }
                      }
                  }
              }));
    }

    /**
     * Clearing first keeps repeated fixes from stacking markers; then a default marker and a 3 m
     * circle with no stroke are drawn, and the camera animates to zoom 15 on the fix.
     */
    private void showLocation(final Location location)
    {
        if (googleMap != null)
        {
            googleMap.clear();
            googleMap.addMarker(new MarkerOptions().position(new com.google.android.gms.maps.model.LatLng(location.getLatitude(), location.getLongitude())).icon(BitmapDescriptorFactory.defaultMarker()));
            final CircleOptions circleOptions = new CircleOptions().radius(3.0);
            circleOptions.strokeWidth(0.0F);
            circleOptions.center(new com.google.android.gms.maps.model.LatLng(location.getLatitude(), location.getLongitude()));
            circleOptions.fillColor(-4372921);
            googleMap.addCircle(circleOptions);
            final CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(location.getLatitude(), location.getLongitude()), 15.0F);
            googleMap.animateCamera(update);
        }
    }

    /**
     * Stores the map, since the parameter shadows the field. It moves the camera to the default
     * location and zoom, then calls dismiss at once if code 210 is granted, or from the 210 result
     * branch once it is.
     */
    @Override
    public final void onMapReady(final GoogleMap googleMap)
    {
        this.googleMap = googleMap;

        final CameraUpdate update = CameraUpdateFactory.newLatLngZoom(DateTools.getDefaultLocation(), DateTools.getDefaultZoom());
        googleMap.animateCamera(update);

        if (PermissionsChecker.resolveLocationPermissionState(BreakdownAssistActivity.this, 210))
        {
            dismiss();
        }
    }

    /**
     * Turns off the my-location layer and the compass, then draws lastLocation if the fix arrived
     * before the map. It relies on googleMap being set, which holds for both callers because the
     * 210 request starts only from onMapReady.
     */
    private void dismiss()
    {
        googleMap.setMyLocationEnabled(false);
        final UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setCompassEnabled(false);

        if (lastLocation != null)
        {
            showLocation(lastLocation);
        }
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults)
    {
        // Only the first result entry is checked; an empty array from a cancelled request counts
        // as denied.
        final boolean permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        Timber.tag("PERMISSIONS").i("Permission granted? %s, requestCode: %s", permissionGranted, requestCode);

        if (permissionGranted)
        {
            switch (requestCode)
            {
                case 209:
                    subscribeLocation();
                    break;
                case 210:
                    dismiss();
                    break;
                // Repeats onCreate's map loading and location check after the user grants the 211
                // request.
                case 211:
                    ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.breakdownAssistMap)).getMapAsync(this);
                    if (PermissionsChecker.resolveLocationPermissionState(this, 209))
                    {
                        subscribeLocation();
                    }
                    break;
                case 212:
                    // Reads one provider status. A status of -1 hides the map and GPS-track views;
                    // without Play services, code 209 is requested. Otherwise a status of 100 or
                    // below opens the location source settings, and one above 100 requests 209.
                    // For example, 100 opens settings and 101 requests permission.
                    subscriptions.add(locationApi.getProviderEnabledStream()
                                               .take(1)
                                               .subscribeOn(Schedulers.io())
                                               .observeOn(AndroidSchedulers.mainThread())
                                               .subscribe(SafeObserver.e("Error while retrieving the location!", new Action1<LocationProviderStatus>()
                                               {
                                                   @Override
                                                   public void call(final LocationProviderStatus status)
                                                   {
                                                       if (status.status == -1)
                                                       {
                                                           if (mapView != null && gpsTrackView != null)
                                                           {
                                                               mapView.setVisibility(View.GONE);
                                                               gpsTrackView.setVisibility(View.GONE);
                                                           }
                                                       }
                                                       else if (!GoogleServicesUtil.checkPlayServices(BreakdownAssistActivity.this, false))
                                                       {
                                                           PermissionsChecker.resolveLocationPermissionState(BreakdownAssistActivity.this, 209);
                                                       }
                                                       else if (!(status.status > 100))
                                                       {
                                                           startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                                       }
                                                       else
                                                       {
                                                           PermissionsChecker.resolveLocationPermissionState(BreakdownAssistActivity.this, 209);
                                                       }
                                                   }
                                               })));
                    break;
            }
        }
        else
        {
            // Denial under any request code shows the same toast, and nothing is retried.
            Toast.makeText(this, R.string.runtime_permissions_location_access_denial, Toast.LENGTH_LONG).show();
            return;
        }
    }
}
