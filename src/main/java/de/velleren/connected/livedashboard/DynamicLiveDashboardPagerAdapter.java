/*
 * Holds the pages of the live screen in two parallel lists, the page classes and one fragment
 * instance per class. The constructor builds the three base pages by reflection, and addFuelPages
 * appends a fourth and tells the pager the count changed. The update methods forward trip data,
 * fuel results and the fuel type only to fragments whose view exists.
 */
package de.velleren.connected.livedashboard;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bosch.CDLSDK.dongle.fuelCalculation.FuelResults;
import com.bosch.CDLSDK.model.trip.Trip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The pages of the live screen: time and distance, speed and the trip summary; addFuelPages adds
 * the cost and consumption page once the car reports fuel data. Live data is handed to every page
 * that has a view.
 */
public class DynamicLiveDashboardPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * pages and fragments stay index-aligned, and list order is page order in the pager.
     */
    final List<Class<? extends LiveFragment>> pages = new ArrayList<>(Arrays.asList(
            TripRecordBaseFragment.class, TripRecordSpeedFragment.class, TripRecordFullFragment.class));
    final List<LiveFragment> fragments = new ArrayList<>();

    public DynamicLiveDashboardPagerAdapter(FragmentManager fm) {
        super(fm);
        for (Class<? extends LiveFragment> page : pages) {
            fragments.add(create(page));
        }
    }

    /**
     * newInstance needs a public no-argument constructor. Any failure becomes an
     * IllegalStateException, so the adapter cannot be built with a page that lacks one.
     */
    private static LiveFragment create(Class<? extends LiveFragment> page) {
        try {
            return page.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Appending at the end leaves existing positions unchanged. notifyDataSetChanged makes the
     * pager read getCount again and pick up the new page.
     */
    final void addFuelPages() {
        pages.add(TripRecordCostsFragment.class);
        fragments.add(create(TripRecordCostsFragment.class));
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the held instance rather than a fresh one, so the fragment the pager shows is
        // the same object the update methods reach.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    final void updateTrip(Trip trip) {
        for (LiveFragment fragment : fragments) {
            // A fragment without a view (not yet created, or already torn down) is skipped. This
            // loop never hands it that trip later.
            if (fragment.getView() != null) {
                fragment.updateTrip(trip);
            }
        }
    }

    final void updateFuelResults(FuelResults results) {
        for (LiveFragment fragment : fragments) {
            if (fragment.getView() != null) {
                fragment.updateFuelResults(results);
            }
        }
    }

    /**
     * Follows the same rule as the updates: only pages with a view hear the change.
     */
    final void setFuelType(boolean diesel) {
        for (LiveFragment fragment : fragments) {
            if (fragment.getView() != null) {
                fragment.onFuelTypeChanged(diesel);
            }
        }
    }
}
