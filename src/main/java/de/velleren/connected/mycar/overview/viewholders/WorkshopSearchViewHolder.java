/*
 * Offers a workshop search button on the car status list that opens the service search screen with
 * a fixed filter query. A tap on the button and a granted permission result with request code 209
 * both lead to startServiceSearch. The context is taken from the item view once, in the
 * constructor, and reused for each launch.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;
import de.velleren.connected.mycar.overview.elements.StatusElement;
import de.velleren.connected.settings.ServiceSearchActivity;
import de.velleren.connected.utils.TransitionAnimation;

import timber.log.Timber;

public class WorkshopSearchViewHolder extends BaseViewHolder implements ActivityCompat.OnRequestPermissionsResultCallback {

    @BindView(R.id.workshopsSearchButton)
    ViewGroup workshopSearch;

    private final Context context;


    public WorkshopSearchViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = this.itemView.getContext();
    }

    @Override
    public final void bind(StatusElement element, int position) {
        // The listener is set again on every bind; the element and position are not used.
        workshopSearch.setOnClickListener((view) -> {
                    startServiceSearch();
                }
        );
    }

    final void startServiceSearch() {
        Intent intent = new Intent(context, ServiceSearchActivity.class);
        // The filter goes into the intent as a one-element string array of the form key=value,
        // here calcServiceId=29222.
        String filterQuery = "calcServiceId" + "=" + 29222;
        String[] queryBundle = new String[]{filterQuery};
        intent.putExtra("extraQueryBundle", queryBundle);

        ActivityCompat.startActivity(context, intent, TransitionAnimation.slideUpOptions(context).toBundle());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, counts as not granted.
        boolean permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        Timber.tag("PERMISSIONS").i("Permission granted? %s, requestCode: %s", permissionGranted, requestCode);
        switch (requestCode) {
          case 209:
            if (permissionGranted) {
              startServiceSearch();
            } else {
              Toast.makeText(itemView.getContext(), R.string.runtime_permissions_location_access_denial, Toast.LENGTH_LONG).show();
            }
          default:
            // ignore unknown request codes
        }
    }


}
