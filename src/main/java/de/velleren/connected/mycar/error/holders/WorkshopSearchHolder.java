/*
 * Row with a single workshop search button; it carries no data, so bind does nothing. A click,
 * routed through the bound listener to workshopsSearchClick, opens ServiceSearchActivity with a
 * query extra and a slide transition. onRequestPermissionsResult reaches the same start when
 * request code 209 is granted, while a denial there shows a long toast.
 */
package de.velleren.connected.mycar.error.holders;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import de.velleren.connected.R;
import de.velleren.connected.settings.ServiceSearchActivity;
import de.velleren.connected.utils.TransitionAnimation;

import timber.log.Timber;

public class WorkshopSearchHolder extends BaseErrorHolder<Void> implements ActivityCompat.OnRequestPermissionsResultCallback {

    private final Context context;

    public WorkshopSearchHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
    }

    @Override
    public final void bind(Void val) {
    }

    @OnClick(R.id.workshopsSearchButton)
    void workshopsSearchClick(View view){
        startServiceSearch();
    }

    private void startServiceSearch() {
        Intent serviceSearchIntent = new Intent(context, ServiceSearchActivity.class);
        // The query is passed as a one-element string array under the key extraQueryBundle.
        serviceSearchIntent.putExtra("extraQueryBundle", new String[]{"calcServiceId=29222"});
        ActivityCompat.startActivity(context, serviceSearchIntent, TransitionAnimation.slideOptions(context).toBundle());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result counts, and an empty result array is treated as denied; every
        // result is logged, but codes other than 209 do nothing more.
        boolean granted = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        Timber.tag("PERMISSIONS").d("Permission granted? %s, requestCode: %s", granted, requestCode);
        switch (requestCode) {
            case 209:
                if (granted) {
                    startServiceSearch();
                } else {
                    Toast.makeText(itemView.getContext(), R.string.runtime_permissions_location_access_denial, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
}
