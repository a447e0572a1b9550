/*
 * Shows the reminders card: a header with the reminder count, and either a pager of reminder pages
 * or an empty view that opens the reminder editor. bind chooses between the pager and the empty
 * view from the list size. It reuses the pager's adapter when the adapter holds an equal list, and
 * otherwise installs a new one built on the activity's support fragment manager.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.velleren.connected.R;
import de.velleren.connected.mycar.overview.elements.ReminderElement;
import de.velleren.connected.mycar.overview.elements.StatusElement;
import de.velleren.connected.reminders.edit.ReminderEditActivity;
import de.velleren.connected.utils.TransitionAnimation;

public final class PagedReminderViewHolder extends BaseViewHolder {

    @BindView(R.id.pagedRemindersViewPager) ViewPager viewPager;
    @BindView(R.id.pagedRemindersEmpty) TextView emptyView;
    @BindView(R.id.pagedRemindersTitle) TextView titleView;

    public PagedReminderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public final void bind(final StatusElement statusElement, final int position) {
        final ReminderElement reminderElement = (ReminderElement) statusElement;
        // A null list counts as empty, so the header reads e.g. "(0)" and the empty view is shown.
        int size = 0;
        if (reminderElement.reminders != null) {
            size = reminderElement.reminders.size();
        }
        titleView.setText(titleView.getResources().getString(R.string.health_overview_reminders_header) + " (" + size + ")");


        if (size == 0) {
            emptyView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            return;
        }

        emptyView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);

        // The item view's context must be an AppCompatActivity, since the pager adapter needs its
        // support FragmentManager; any other context fails this cast.
        AppCompatActivity context = (AppCompatActivity) itemView.getContext();

        // Equal lists, compared by List.equals, keep the current adapter and only notify it. A
        // different list replaces the adapter, so all pages are created again.
        if (viewPager.getAdapter() != null && reminderElement.reminders.equals(((PagedReminderAdapter) viewPager.getAdapter()).reminders)) {
            viewPager.getAdapter().notifyDataSetChanged();
        } else {
            viewPager.setAdapter(new PagedReminderAdapter(viewPager, context.getSupportFragmentManager(), reminderElement.reminders));
        }
    }

    /**
     * Opens ReminderEditActivity with no extras, using the slide-up transition options.
     */
    @OnClick(R.id.pagedRemindersEmpty) final void noRemindersViewClick(final View v) {
        final Context context = v.getContext();
        final Intent intent = new Intent(context, ReminderEditActivity.class);
        ActivityCompat.startActivity(context, intent, TransitionAnimation.slideUpOptions(context).toBundle());
    }
}
