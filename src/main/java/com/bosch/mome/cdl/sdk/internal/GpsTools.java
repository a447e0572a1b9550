/*
 * Static helpers for a Google Maps view and for geocoding JSON. showMarker clears the map, adds
 * one bitmap marker and hands a bounds builder to moveCamera. moveCamera widens bounds that are
 * too thin and, if the map has no size yet, retries after layout. formatAddress turns a
 * Gson-parsed geocode response into display lines, using findAddressComponent for each lookup.
 * launchWalkingNavigation passes a destination to the Google Maps app.
 */
package com.bosch.mome.cdl.sdk.internal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class GpsTools
{
	/**
	 * Keys of the intermediate map that formatAddress fills from the geocode result and then reads
	 * back to build its lines.
	 */
	private static String streetKey = "street";
	private static String streetNumberKey = "streetNumber";
	private static String postalCodeKey = "postalCode";
	private static String cityKey = "city";

	public static void drawGrayMask(GoogleMap map)
	{
		// Create a gray cover
		LatLng southWest = new LatLng(0, -90);
		LatLng southEast = new LatLng(0, 90);
		LatLng nothWest = new LatLng(90, 90);
		LatLng nothEast = new LatLng(90, -90);

		// The corners span latitude 0 to 90 and longitude -90 to 90, listed in ring order so the
		// outline is that rectangle.
		List<LatLng> polygonList = Arrays.asList(southWest, southEast, nothWest, nothEast);

		PolygonOptions opts = new PolygonOptions();
		for (LatLng point : polygonList)
		{
			opts.add(point);
		}
		opts.strokeWidth(0f);
		opts.fillColor(Color.parseColor("#77000000"));

		try
		{
			//Adding polygon to the map
			map.addPolygon(opts);
		}
		catch (Exception e)
		{
			// Failures from addPolygon are only logged, so the caller gets no signal that the mask
			// is missing.
			Timber.e(e, "drawGray problem, maps not available?");
		}
	}

	public static void moveCamera(final GoogleMap map, final MapView view, LatLngBounds.Builder newMarkerBuilder)
	{
		Timber.d("move camera");

		LatLngBounds bounds = newMarkerBuilder.build();

		LatLng southWest = bounds.southwest;
		LatLng northEast = bounds.northeast;

		double deltaLat = Math.abs(southWest.latitude - northEast.latitude);
		double deltaLon = Math.abs(southWest.longitude - northEast.longitude);

		Timber.d("deltaLat %s, deltaLon %s", deltaLat, deltaLon);

		// Enlarge bounds that are too narrow in latitude or longitude
		if (deltaLat < 0.0004)
		{
			// Each edge moves out by 0.0004 minus half the current span, plus 0.001. For the
			// zero-height bounds from showMarker that is 0.0014 per side, a 0.0028 degree span.
			// Only one axis is ever widened, because the longitude check runs only when latitude
			// was wide enough.
			southWest = new LatLng(southWest.latitude - (0.0004 - deltaLat / 2)-0.001, southWest.longitude);
			northEast = new LatLng(northEast.latitude + (0.0004 - deltaLat / 2)+0.001, northEast.longitude);

			bounds = new LatLngBounds(southWest, northEast);
		}
		else if (deltaLon < 0.0004)
		{
			southWest = new LatLng(southWest.latitude, southWest.longitude - (0.0004 - deltaLon / 2)-0.001);
			northEast = new LatLng(northEast.latitude, northEast.longitude + (0.0004 - deltaLon / 2)+0.001);

			bounds = new LatLngBounds(southWest, northEast);
		}

		try
		{
			// With this overload, newLatLngBounds throws IllegalStateException while the map view
			// has not been measured; zero padding fits the bounds edge to edge.
			CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 0);
			map.moveCamera(update);
		}
		catch (IllegalStateException e)
		{
			// Map not laid out yet: retry once the layout is done
			if (view.getViewTreeObserver().isAlive())
			{
				final LatLngBounds finalBounds = bounds;
				view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
				{
					private MapView mapView = view;
					private GoogleMap googleMap = map;
					private LatLngBounds bounds = finalBounds;

					@Override
					@SuppressLint("NewApi")
					public final void onGlobalLayout()
					{
						// The listener removes itself first, so the retry runs on the first layout
						// pass only; a second failure is just logged.
						mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

						try
						{
							CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 0);
							googleMap.moveCamera(update);
						}
						catch (IllegalStateException e1)
						{
							Timber.e(e1, "moveCamera");
						}
					}
				});
			}
		}
	}

	/**
	 * Scans components in order and returns the long_name of the first one whose types list
	 * contains componentType; an empty list or no match gives null.
	 */
	private static String findAddressComponent(List<LinkedTreeMap> data, String componentType)
	{
		String retString = null;
		boolean breakFlag = false;

		for (int a = 0; a < data.size(); ++a)
		{
			LinkedTreeMap component = data.get(a);

			List<String> types = (List<String>) component.get("types");
			String value = (String) component.get("long_name");

			for (int b = 0; b < types.size(); ++b)
			{
				String type = types.get(b);
				if (type.equals(componentType))
				{
					retString = value;
					breakFlag = true;
					break;
				}
			}
			if (breakFlag)
				break;

		}
		return retString;
	}

	/**
	 * Reads the status, results, types and address_components entries of a parsed geocode
	 * response. Always returns three strings: street with number, postal code with city, and an
	 * empty third line; a missing or non-OK status gives empty lines.
	 */
	public static String[] formatAddress(LinkedTreeMap address)
	{
		Map<String, String> mapAddress = new HashMap<>();

		String[] retString = null;

		if (address.containsKey("status"))
		{
			if (address.get("status").equals("OK"))
			{

				List<LinkedTreeMap> resultsLists = (List<LinkedTreeMap>) address.get("results");

				String locality = null;
				String postalCode = null;
				String route = null;
				String streetNumber = null;

				// Each field comes from the first result whose type matches, so later results only
				// fill gaps. street_address and route results supply street, number and city, and
				// postal_code results supply the postal code and city.
				for (int i = 0; i < resultsLists.size(); ++i)
				{
					LinkedTreeMap result = resultsLists.get(i);

					List<LinkedTreeMap> components = (List<LinkedTreeMap>) result.get("address_components");
					List<String> types = (List<String>) result.get("types");

					for (int j = 0; j < types.size(); ++j)
					{
						String t = types.get(j);

						if (t.equals("street_address") || t.equals("route"))
						{
							if (locality == null)
								locality = findAddressComponent(components, "locality");
							if (route == null)
								route = findAddressComponent(components, "route");
							if (streetNumber == null)
								streetNumber = findAddressComponent(components, "street_number");
						}
						else if (t.equals("postal_code"))
						{
							if (locality == null)
								locality = findAddressComponent(components, "locality");
							if (postalCode == null)
								postalCode = findAddressComponent(components, "postal_code");
						}
					}
				}
				if (locality != null)
					mapAddress.put(cityKey, locality);
				if (postalCode != null)
					mapAddress.put(postalCodeKey, postalCode);
				if (route != null)
					mapAddress.put(streetKey, route);
				if (streetNumber != null)
					mapAddress.put(streetNumberKey, streetNumber);
			}
		}

		retString = new String[3];
		String line1 = "";
		if (mapAddress.containsKey(streetKey))
			line1 += mapAddress.get(streetKey);
		// The space follows any street, so Main St with number 5 gives Main St 5. A street alone
		// keeps a trailing space, and a number alone has no leading one.
		if (!line1.equals(""))
			line1 += " ";
		if (mapAddress.containsKey(streetNumberKey))
			line1 += mapAddress.get(streetNumberKey);

		String line2 = "";
		if (mapAddress.containsKey(postalCodeKey))
			line2 += mapAddress.get(postalCodeKey);
		if (!line2.equals(""))
			line2 += " ";
		if (mapAddress.containsKey(cityKey))
			line2 += mapAddress.get(cityKey);

		retString[0] = line1;
		retString[1] = line2;
		retString[2] = "";

		return retString;
	}

	public static void showMarker(GoogleMap mMap, MapView mapView, Bitmap bitmap, LatLng latLng)
	{
		// The points 0.005 degrees east and west give bounds 0.01 degrees wide with zero height,
		// so moveCamera widens the height.
		LatLngBounds.Builder newMarkerBuilder = new LatLngBounds.Builder();
		newMarkerBuilder.include(latLng);
		newMarkerBuilder.include(new LatLng(latLng.latitude, latLng.longitude + 0.005));
		newMarkerBuilder.include(new LatLng(latLng.latitude, latLng.longitude - 0.005));

		MarkerOptions markerOptions = new MarkerOptions();
		if (latLng == null)
		{
			throw new IllegalArgumentException("latlng cannot be null - a position is required.");
		}
		markerOptions.position(latLng);
		markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
		// clear() removes every marker and shape on the map, including any mask from drawGrayMask.
		mMap.clear();
		mMap.addMarker(markerOptions);

		GpsTools.moveCamera(mMap, mapView, newMarkerBuilder);
	}

	public static void launchWalkingNavigation(com.bosch.CDLSDK.model.maps.LatLng destination, Activity activity)
	{
		Uri gmmIntentUri = Uri.parse("google.navigation:q=" + destination.latitude + "," + destination.longitude + "&mode=w");
		Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
		// Naming the activity explicitly sends the intent only to the Google Maps app. If it is
		// absent, startActivity throws and the catch below only logs.
		mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

		try
		{
			activity.startActivity(mapIntent);
		}
		catch (Exception ex)
		{
			Timber.e(ex, "Logging exception after invoking Google Maps intent! Uri that is being sent is: " + gmmIntentUri);
		}
	}
}
