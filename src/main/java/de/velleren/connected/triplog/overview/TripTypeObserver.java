/*
 * Applies trip-type selections from an RxJava stream to the overview activity's selected and
 * default types, and ignores a repeat of the current type. Choosing REFUEL cancels any pending
 * latest-trip subscription and shows the add-refuel view. Leaving REFUEL sets the new type before
 * calling refresh(), so the reload sees it. Errors are only logged through Timber, and completion
 * does nothing.
 */
package de.velleren.connected.triplog.overview;

import android.view.View;

import com.bosch.CDLSDK.model.triplog.TripType;

import rx.Observer;

import timber.log.Timber;

public class TripTypeObserver implements Observer<TripType> {
    private TriplogOverviewActivity activity;

    public TripTypeObserver(TriplogOverviewActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e, "Triplog filter error");
    }

    @Override
    public void onNext(TripType tripType) {
        if(activity.selectedTripType != tripType) {

            // reset default type, as it is the previous selected type
            activity.defaultTripType = activity.selectedTripType;

            if (TripType.REFUEL.equals(tripType)) {
                if(activity.latestTripSubscription!=null) {
                    activity.latestTripSubscription.unsubscribe();
                    activity.latestTripSubscription = null;
                }
                activity.triplogAddRefuel.setVisibility(View.VISIBLE);
            }
            else if(TripType.REFUEL == activity.selectedTripType){
                activity.selectedTripType = tripType;
                activity.refresh();
            }
            activity.selectedTripType = tripType;
        }
    }
}
