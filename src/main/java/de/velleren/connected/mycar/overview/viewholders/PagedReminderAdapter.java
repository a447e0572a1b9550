/*
 * Feeds a ViewPager with one ReminderPage per reminder and answers the pages' navigation requests.
 * getItem builds each page from the whole list plus its index and hands it this adapter. A page
 * can then ask hasNext or hasPrevious and call navigateNext or navigatePrevious, which move the
 * pager with a smooth scroll.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.bosch.CDLSDK.model.reminders.Reminder;

import java.util.List;

final class PagedReminderAdapter extends FragmentStatePagerAdapter implements ReminderPage.NavigationCallbacks {

    /**
     * Package-visible so PagedReminderViewHolder can compare it with new data before deciding to
     * reuse this adapter.
     */
    final List<Reminder> reminders;
    private final ViewPager viewPager;

    public PagedReminderAdapter(final ViewPager viewPager, final FragmentManager fm, final List<Reminder> reminders) {
        super(fm);
        this.viewPager = viewPager;
        this.reminders = reminders;
    }

    @Override
    public final int getCount() {
        return reminders.size();
    }

    @Override
    public final ReminderPage getItem(final int position) {
        final ReminderPage newInstance = ReminderPage.newInstance(reminders, position);
        newInstance.adapter = this;
        return newInstance;
    }

    @Override
    public final boolean hasNext(final int verifyItemPos) {
        // For a list of 3 reminders, position 2 gives 3, which is not less than 3, so the last
        // page has no next.
        final int nextPosition = verifyItemPos + 1;
        return nextPosition < reminders.size();
    }

    @Override
    public final boolean hasPrevious(final int verifyItemPos) {
        return verifyItemPos > 0;
    }

    @Override
    public final void navigateNext(final int verifyItemPos) {
        viewPager.setCurrentItem(verifyItemPos + 1, true);
    }

    @Override
    public final void navigatePrevious(final int verifyItemPos) {
        viewPager.setCurrentItem(verifyItemPos - 1, true);
    }
}
