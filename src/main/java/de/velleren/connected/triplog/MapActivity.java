/*
 * Shows one trip's heat map. It reads the trip id and an optional toolbar title from the launching
 * intent. CDMap.create gets this activity as its IMap callback target. The map then comes back
 * through onMapLoaded, which draws the trip with start and end marker bitmaps, and it draws its
 * data from the injected map provider.
 */
package de.velleren.connected.triplog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.maps.MapProvider;
import com.bosch.mome.cdl.sdk.api.CDMap;
import com.bosch.mome.cdl.sdk.api.IMap;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;

import javax.inject.Inject;

public class MapActivity extends BaseActivity implements IMap {

    @BindView(R.id.imageCancel)
    ImageView imageCancel;

    @Inject
    MapProvider mMapProvider;
    /**
     * Stays null when the intent has no "KEY_TRIP_UUID" extra, and is passed to the heat map call
     * as null.
     */
    private String tripUuid = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        tripUuid = getIntent().getStringExtra("KEY_TRIP_UUID");
        String toolbarTitle = getIntent().getStringExtra("toolbarTitle");
        // Without a "toolbarTitle" extra the toolbar is hidden entirely.
        if (toolbarTitle == null) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            setTitle(toolbarTitle);
        }
        CDMap.create(getSupportFragmentManager(), this);
    }

    @Override
    protected final int getToolbarTitleRes() {
        // The title is set from the intent in onCreate instead of from a resource.
        return 0;
    }

    @OnClick
    public void imageCancelClick() {
        onBackPressed();
    }

    @Override
    public void fullMap(View map) {
        // do nothing
    }

    @Override
    public void onMapLoaded(CDMap cdMap) {
        Bitmap drawableStart = BitmapFactory.decodeResource(getResources(), R.drawable.start_blue);
        Bitmap drawableEnd = BitmapFactory.decodeResource(getResources(), R.drawable.end_blue);
        // The marker bitmaps are decoded again on each map load.
        cdMap.showTripHeatMap(tripUuid, false, drawableStart, drawableEnd, null);
    }

    @Override
    public MapProvider getMapProvider() {
        return mMapProvider;
    }
}
