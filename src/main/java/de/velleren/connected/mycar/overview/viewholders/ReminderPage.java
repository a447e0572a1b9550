/*
 * Shows one reminder as a page. A static factory packs the reminder and its list position into the
 * fragment arguments, and onCreateView reads them back to fill the status icon, due-date text,
 * service icon, name and previous/next arrows. Tapping the page opens the detail screen for the
 * reminder's id. The arrows are set up only if the adapter field is assigned before the view is
 * created. Views are bound in onCreateView and released in onDestroyView, and onDestroy drops the
 * adapter.
 */
package de.velleren.connected.mycar.overview.viewholders;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bosch.CDLSDK.model.reminders.Reminder;
import com.bosch.CDLSDK.model.reminders.ServiceType;

import de.velleren.connected.R;
import de.velleren.connected.mycar.ReminderIconFactory;
import de.velleren.connected.reminders.detail.ReminderDetailActivity;
import de.velleren.connected.utils.ServiceTypeIconHelper;
import de.velleren.connected.utils.TextTools;
import de.velleren.connected.utils.TransitionAnimation;

import java.util.List;
import java.util.NoSuchElementException;

import timber.log.Timber;

/**
 * Pages display a reminder and navigation arrows
 */
public final class ReminderPage extends Fragment {

    @BindView(R.id.pagedItemDate)
    TextView pagedItemDate;
    @BindView(R.id.pagedItemCenterImage)
    ImageView pagedItemCenterImage;
    @BindView(R.id.pagedItemBottom)
    TextView pagedItemBottom;
    @BindView(R.id.reminderPreviousArrow)
    ImageView reminderPreviousArrow;
    @BindView(R.id.reminderNextArrow)
    ImageView reminderNextArrow;
    @BindView(R.id.pagedItemStatusImage)
    ImageView statusImageView;
    @BindView(R.id.pagedItemRoot)
    ViewGroup rootView;
    PagedReminderAdapter adapter;
    private Unbinder unbinder;

    /**
     * Only the reminder at position is stored, not the list; the index is kept so the page can ask
     * the adapter about its neighbours. An out-of-range position throws from List.get before any
     * page is built.
     */
    public static ReminderPage newInstance(List<Reminder> reminders, int position) {
        ReminderPage reminderPage = new ReminderPage();

        Bundle bundle = new Bundle(2);
        bundle.putParcelable("ReminderObjectKey", reminders.get(position));

        bundle.putInt("ReminderPositionKey", position);

        reminderPage.setArguments(bundle);
        return reminderPage;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.item_paged_reminder, container, false);
        unbinder = ButterKnife.bind(this, root);

        // getArguments() is null unless the page was given arguments as newInstance does, so
        // creating the fragment any other way fails here.
        final Reminder reminder = getArguments().getParcelable("ReminderObjectKey");
        final int position = getArguments().getInt("ReminderPositionKey");

        // Without a reminder the inflated layout is returned as is: its views are bound, but no
        // text, icons, click handler or arrows are set.
        if (reminder == null) {
            return root;
        }

        statusImageView.setImageResource(ReminderIconFactory.getReminderIcon(reminder));

        pagedItemDate.setText(TextTools.getReminderDueText(reminder.getDisplayedDate(), getContext()));
        // Uses the first key of the service-type map. A null map or service type is only logged.
        // An empty map throws `NoSuchElementException`, which is logged the same way.
        try {
            ServiceType serviceType = reminder
                    .getServiceTypes()
                    .keySet()
                    .iterator()
                    .next();
            // A resource id of 0 means there is no icon for that media path, and the center image
            // then keeps its layout visibility.
            if (ServiceTypeIconHelper
                    .getServiceIconResId(serviceType
                            .getMediaPath()) != 0) {
                pagedItemCenterImage.setVisibility(View.VISIBLE);
                pagedItemCenterImage.setImageResource(ServiceTypeIconHelper
                        .getServiceIconResId(serviceType
                                .getMediaPath()));
            }
        } catch (NullPointerException | NoSuchElementException e) {
            Timber.e(e, "Service is missing in following reminder object:" + reminder);
        }
        pagedItemBottom.setText(reminder.getName());


        // The listener captures the reminder from the arguments, so the detail screen receives the
        // id of the reminder this page was built for.
        rootView.setOnClickListener(v -> {
            ActivityCompat.startActivity(v.getContext(),
                    new Intent(v.getContext(), ReminderDetailActivity.class)
                            .putExtra("ReminderKey", reminder.getId()),
                    TransitionAnimation
                            .slideOptions(v.getContext()).toBundle());
        });

        // With no adapter assigned, the arrows keep their layout visibility and get no click
        // listeners. Each listener passes this page's own position, so the adapter decides where
        // next and previous lead.
        if (adapter != null) {

            if (adapter.hasNext(position)) {
                reminderNextArrow.setVisibility(View.VISIBLE);
                reminderNextArrow.setOnClickListener(v -> adapter.navigateNext(position));
            } else {
                reminderNextArrow.setVisibility(View.GONE);
            }
            if (adapter.hasPrevious(position)) {
                reminderPreviousArrow.setVisibility(View.VISIBLE);
                reminderPreviousArrow.setOnClickListener(v -> adapter.navigatePrevious(position));
            } else {
                reminderPreviousArrow.setVisibility(View.GONE);
            }
        }
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // unbinder is null if onCreateView never ran. Unbinding clears the bound view fields, so
        // they must not be used after this point.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the adapter reference so a destroyed page no longer calls back into it.
        adapter = null;
    }

    /**
     * Contract for paging by position: two queries report whether a neighbouring page exists and
     * two actions move to it, each taking the position of the page that asks.
     */
    interface NavigationCallbacks {
        boolean hasNext(int position);

        boolean hasPrevious(int position);

        void navigateNext(int position);

        void navigatePrevious(int position);

    }

}
