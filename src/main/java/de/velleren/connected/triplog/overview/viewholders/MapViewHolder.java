/*
 * Holds the map row of the overview: a map fragment, a car-location line and trip filters made of
 * an all text, a refuel text and a spinner of further types. Each filter choice is published on
 * the subject passed in and updates the selected look of the three controls. The refuel filter and
 * user-chosen spinner types hide the map, while the all filter calls update, which asks the map
 * asynchronously whether to show itself for vehicleId. bind does nothing, so the row's state comes
 * only from the constructor and these calls.
 */
package de.velleren.connected.triplog.overview.viewholders;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.bosch.CDLSDK.model.triplog.TripType;
import com.bosch.CDLSDK.model.triplog.TriplogTile;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.bosch.mome.cdl.sdk.api.CDMap;
import com.bosch.mome.cdl.sdk.api.IUpdateMap;

import de.velleren.connected.R;
import de.velleren.connected.custom.view.SelfSelectableSpinner;
import de.velleren.connected.triplog.overview.TriplogOverviewAdapter;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * This ViewHolder is used for the Map in the triplog overview
 */
public class MapViewHolder extends BaseTriplogViewHolder implements IUpdateMap {
  /**
   * Weak, so the holder does not keep the fragment manager alive; each fragment transaction reads
   * it again through get().
   */
  WeakReference<FragmentManager> fragmentManagerRef;
  @BindView(R.id.filterAll)
  TextView filterAllTextView;

  @BindView(R.id.filterGas)
  TextView filterGasTextView;

  @BindView(R.id.carLocationTextView)
  TextView carLocationTextView;

  @BindView(R.id.filter_spinner)
  SelfSelectableSpinner mFilterSpinner;

  @BindView(R.id.mapButton)
  ImageView mapButton;

  CDMap map = null;

  /**
   * Receives null for no type filter, or the chosen TripType.
   */
  private PublishSubject<TripType> filterSubject;
  /**
   * Cleared by selectFilter; the next spinner callback only sets it, so restoring a filter updates
   * the controls without publishing it again, while later callbacks publish.
   */
  private boolean filterReady = false;

  /**
   * Set from outside and passed to the map for its visibility check and the car location lookup.
   */
  public String vehicleId;

  boolean gpsAllowed = true;

  private boolean mapVisible = true;

  /**
   * Constructor to provide required components.
   */
  public MapViewHolder(TriplogOverviewAdapter adapter, View itemView,
      WeakReference fragmentManagerRef,
      TriplogOverviewAdapter iOverviewAdapter, PublishSubject subj, TripType currentFilterType,
      boolean gpsAllowed) {

    super(adapter, itemView);
    // set fragment manager reference
    this.fragmentManagerRef = fragmentManagerRef;
    ButterKnife.bind(this, itemView);

    ArrayAdapter<CharSequence> adapterSpinner =
        ArrayAdapter
            .createFromResource(itemView.getContext(), R.array.triplog_filter, R.layout.triplog_spinner_item);

    // Specify the layout to use when the list of choices appears
    adapterSpinner.setDropDownViewResource(R.layout.triplog_spinner_dropdown_item);

    // Apply the adapter to the spinner
    mFilterSpinner.setAdapter(adapterSpinner);

    filterSubject = subj;

    // A map is loaded into this view
    map = CDMap.create((FragmentManager) fragmentManagerRef.get(), iOverviewAdapter);

    // Runs 50 ms later on the spinner's message queue, after the constructor has finished and the
    // spinner has its adapter.
    mFilterSpinner.postDelayed(() -> selectFilter(currentFilterType), 50);

    this.gpsAllowed = gpsAllowed;
  }

  @Override
  public final void bind(TriplogTile tile, boolean showPrice) {

  }

  @OnClick(R.id.filterAll)
  void filterAllClick(View v) {
    filterGasTextView.setSelected(false);
    mFilterSpinner.setSelected(false);
    filterAllTextView.setSelected(true);
    // update must come after the selection change, because it shows the map only while the all
    // text is selected.
    filterSubject.onNext(null);
    update();
  }

  @OnClick(R.id.filterGas)
  void filterGasClick(View v) {
    filterAllTextView.setSelected(false);
    filterGasTextView.setSelected(true);
    mFilterSpinner.setSelected(false);
    filterSubject.onNext(TripType.REFUEL);
    mapVisible = false;
    hideMap();
  }

  @SuppressWarnings("unused")
  @OnItemSelected(R.id.filter_spinner)
  void filterTypeSelected(AdapterView<?> parent, View view, int position, long id) {
    filterAllTextView.setSelected(false);
    filterGasTextView.setSelected(false);
    if (filterReady) {
      // Positions must match the order of R.array.triplog_filter and the indices used in
      // selectFilter: 0 all but refuel, 1 business, 2 way to work, 3 private. Any other position
      // publishes nothing but still hides the map.
      switch (position) {
        case 0:
          filterSubject.onNext(TripType.ALL_BUT_REFUEL);
          break;
        case 1:
          filterSubject.onNext(TripType.BUSINESS);
          break;
        case 2:
          filterSubject.onNext(TripType.WAY_TO_WORK);
          break;
        case 3:
          filterSubject.onNext(TripType.PRIVATE);
      }
      hideMap();
    } else {
      filterReady = true;
    }
    mFilterSpinner.setSelected(true);
  }

  /**
   * Restores the controls for a filter without publishing it. Spinner types select their index,
   * refuel selects the gas text, and null or any other type selects the all text; only the spinner
   * branches change the spinner's selection.
   */
  public final void selectFilter(TripType filterType) {
    filterReady = false;
    if (filterType == TripType.ALL_BUT_REFUEL) {
      mFilterSpinner.setSelected(true);
      mFilterSpinner.setSelection(0);
    } else if (filterType == TripType.BUSINESS) {
      mFilterSpinner.setSelected(true);
      mFilterSpinner.setSelection(1);
    } else if (filterType == TripType.WAY_TO_WORK) {
      mFilterSpinner.setSelected(true);
      mFilterSpinner.setSelection(2);
    } else if (filterType == TripType.PRIVATE) {
      mFilterSpinner.setSelected(true);
      mFilterSpinner.setSelection(3);
    } else if (filterType == TripType.REFUEL) {
      mFilterSpinner.setSelected(false);
      filterGasTextView.setSelected(true);
    } else {
      mFilterSpinner.setSelected(false);
      filterAllTextView.setSelected(true);
    }
  }

  /**
   * Called for the refuel filter, user-chosen spinner types and whenever update decides against
   * showing the map.
   */
  final void hideMap() {

    mapButton.setVisibility(View.GONE);
    map.mapView.setVisibility(View.GONE);
    carLocationTextView.setVisibility(View.GONE);

    FragmentTransaction transaction = fragmentManagerRef.get().beginTransaction();
    transaction.hide(map);
    transaction.commit();

    itemView.invalidate();
  }

  @Override
  public void update() {
    // Does nothing once the fragment manager has been collected.
    if (fragmentManagerRef != null && fragmentManagerRef.get() != null) {
      // With GPS off, or a filter other than all selected, the map stays hidden.
      if (gpsAllowed && filterAllTextView.isSelected()) {
        map.isMapVisible(vehicleId).subscribe(SafeObserver.d("update maps issue", visible -> {
          if (visible) {
            mapButton.setVisibility(View.VISIBLE);
            map.mapView.setVisibility(View.VISIBLE);

            // Checked again because this callback runs later, when the reference may already be
            // cleared.
            if (fragmentManagerRef != null && fragmentManagerRef.get() != null && gpsAllowed) {
              // load the car location in the background, show it on the main thread
              map.getCarLocation(vehicleId)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                  .subscribe(SafeObserver.d("Car location not available!", location -> {
                    // The location line appears only for non-empty text while the map is ready;
                    // otherwise it keeps its earlier visibility.
                    if (!TextUtils.isEmpty(location) && map.isMapReady()) {
                      carLocationTextView.setVisibility(View.VISIBLE);
                      carLocationTextView.setText(location);
                    }
                  }));
            }

            FragmentTransaction transaction = fragmentManagerRef.get().beginTransaction();
            transaction.show(map);
            transaction.commit();

            itemView.invalidate();
          } else {
            hideMap();
          }
        }));
      } else {
        hideMap();
      }
    }
  }

}
