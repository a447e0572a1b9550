/*
 * Handles taps on the privacy settings toggle buttons and keeps the settings they control in
 * memory until they are written back to the user account. A tap first reads one trip state from
 * the trip provider off the main thread. Only if that state is STOPPED does the handler, back on
 * the main thread, flip the tapped item, notify the item's click listener, expand or collapse the
 * item or its listed children through the adapter, and persist an account built from the current
 * flags and configurations. The nested toggle classes are those click listeners: each writes its
 * flag into the helper or the shared configuration objects, and some restart the trip. The adapter
 * and the item list must be filled before the first tap.
 */
package de.velleren.connected.usersettings;

import android.content.res.Resources;
import android.util.Pair;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.bosch.CDLSDK.api.account.AccountProvider;
import com.bosch.CDLSDK.api.trip.TripProvider;
import com.bosch.CDLSDK.model.account.AccountBase;
import com.bosch.CDLSDK.model.account.LifeviewConfiguration;
import com.bosch.CDLSDK.model.account.TriplogConfiguration;
import com.bosch.CDLSDK.model.trip.TripState;

import de.velleren.connected.R;
import de.velleren.connected.usersettings.viewholder.PrivacyByDesignAdapter;
import de.velleren.connected.usersettings.viewholder.PrivacyByDesignItemClick;
import de.velleren.connected.usersettings.viewholder.PrivacyByDesignItemModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.internal.operators.OnSubscribeCreate;
import rx.internal.util.ActionSubscriber;
import rx.internal.util.InternalObservableUtils;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SettingsObjectHelper implements View.OnClickListener {

    final TripProvider tripProvider;
    final TriplogConfiguration triplogConfiguration;
    final LifeviewConfiguration lifeviewConfiguration;
    /**
     * Every item model, in list order; childStates keys index into this list, not into the
     * adapter's visible items.
     */
    ArrayList items;
    PrivacyByDesignAdapter adapter;
    /**
     * Starts false and is set by any accepted tap; nothing here sets it back to false.
     */
    boolean changed;
    final AccountProvider accountProvider;
    final Resources resources;
    /**
     * Seeded from the current account at construction and written back by buildAccount, so between
     * taps it holds the latest toggle state.
     */
    boolean gpsStorageAllowed;
    /**
     * Each tap's subscription is added here, so the owner of this composite can cancel pending
     * trip state lookups.
     */
    private final CompositeSubscription subscriptions;

    SettingsObjectHelper(AccountProvider accountDataProvider,
                         TripProvider tripProvider,
                         TriplogConfiguration triplogConfiguration,
                         LifeviewConfiguration lifeviewConfiguration, Resources resources, CompositeSubscription subscriptions) {
        // Only this one value is read from the account up front; the configurations come in as
        // arguments.
        AccountBase account = accountDataProvider.getCurrentUserQuick();
        gpsStorageAllowed = account.isGpsStorageAllowed();

        this.tripProvider = tripProvider;
        this.triplogConfiguration = triplogConfiguration;
        this.lifeviewConfiguration = lifeviewConfiguration;
        this.accountProvider = accountDataProvider;
        this.resources = resources;
        this.subscriptions = subscriptions;

        items = new ArrayList();
        changed = false;
    }

    /**
     * Marks a parent item's children by their index in items. A true value lets that child's
     * toggle icon follow the parent on a tap; a false value leaves the icon alone. For example,
     * key 7 with false still expands or collapses item 7 when it is expanded, but never changes
     * its icon.
     */
    static void initDefaultToggles(PrivacyByDesignItemModel object) {
        HashMap childStates = new HashMap();
        childStates.put(3, true);
        childStates.put(7, false);
        object.childStates = childStates;
    }

    @Override
    public void onClick(final View v) {
        // take(1) keeps only the first state, and single turns an empty stream into an error,
        // which reaches onError below and refuses the edit.
        Observable tripStates = tripProvider.getTripStateStream().take(1).single();
        // The lookup is subscribed on the io scheduler, but results are delivered on the main
        // thread because onNext touches views and the adapter.
        Observable scheduledTripStates = tripStates.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE);
        // settings may only be changed while no trip is running
        Action1<Pair> onNext = tripState -> {
            if (tripState.first == TripState.STOPPED) {
                //cast input view to image button:
                ImageButton button = (ImageButton) v;
                // get caller item:
                PrivacyByDesignItemModel item = (PrivacyByDesignItemModel) button.getTag();
                // The listener receives the new expanded value, so a toggle that was off reports
                // true. The listener runs before the account is built, so the persisted account
                // already holds its change.
                item.expanded = !item.expanded;
                item.clickListener.onExpandedChanged(item.expanded);

                // adapter setup for animation:
                int clicked = adapter.visibleItems.indexOf(item);
                adapter.animator.positionOffset = clicked;

                //set stacking:
                button.bringToFront();

                // An item with children moves only those children that are already expanded; in
                // this branch the parent itself is passed to neither expand nor collapse.
                if (item.childStates != null) {
                    // if we have children,
                    // we change the expand state of those
                    // items:
                    for (Map.Entry<Integer, Boolean> entry : item.childStates.entrySet()) {
                        Integer itemIndex = entry.getKey();
                        Boolean checked = entry.getValue();
                        PrivacyByDesignItemModel child = (PrivacyByDesignItemModel) items.get(itemIndex);
                        // Children that are not expanded are skipped for animation but still reach
                        // the icon check below.
                        if (((PrivacyByDesignItemModel) items.get(itemIndex)).expanded) {
                            adapter.animator.positionOffset = itemIndex;
                            if (item.expanded) {
                                adapter.expand(child);
                            } else {
                                adapter.collapse(child);
                            }
                        }
                        // set children state:
                        if (checked && child.toggleButton != null && child.expanded) {
                            if (item.expanded) {
                                child.toggleButton.setImageResource(R.drawable.icon_toggle_active);
                            } else {
                                child.toggleButton.setImageResource(R.drawable.toggle);
                            }
                        }
                    }
                } else {

                    if (item.expanded) {
                        adapter.expand(item);
                    } else {
                        adapter.collapse(item);
                    }
                }
                // The account is persisted on every accepted tap, using the shared configuration
                // objects the listener has just changed.
                AccountBase account = buildAccount();
                accountProvider.persistUserAccount(account);

                if (item.expanded) {
                    button.setImageResource(R.drawable.icon_toggle_active);
                } else {
                    button.setImageResource(R.drawable.toggle);
                }
                // indicate that settings has been changed:
                changed = true;
            } else {
                // Any state other than STOPPED only shows a message; the item, the flags and
                // changed stay as they were.
                Toast.makeText(v.getContext(), R.string.privacy_by_design_cannot_edit_while_trip_running, Toast.LENGTH_LONG).show();
            }
        };
        // A failure in the trip state stream refuses the edit, as a running trip does.
        Action1<Throwable> onError = error -> Toast.makeText(v.getContext(), R.string.privacy_by_design_cannot_edit_while_trip_running, Toast.LENGTH_LONG).show();
        subscriptions.add(scheduledTripStates.subscribe(onNext, onError));
    }

    /**
     * Shows the same message as a refused tap, for callers that hold only the activity.
     */
    public static void showCannotEditToast(PrivacyByDesignActivity context) {
        Toast.makeText(context, R.string.privacy_by_design_cannot_edit_while_trip_running, Toast.LENGTH_LONG).show();
    }

    /**
     * Overwrites three values on the account the provider returns and returns that same object, so
     * all other account fields keep what the provider holds.
     */
    final AccountBase buildAccount() {
        AccountBase account = accountProvider.getCurrentUserQuick();
        account.setGpsStorageAllowed(gpsStorageAllowed);
        account.setTriplogConfiguration(triplogConfiguration);
        account.setLifeviewConfiguration(lifeviewConfiguration);
        return account;
    }

    static final class GpsStorageToggle implements PrivacyByDesignItemClick {
        private final SettingsObjectHelper helper;

        private GpsStorageToggle(SettingsObjectHelper settingsObjectHelper) {
            this.helper = settingsObjectHelper;
        }

        public static GpsStorageToggle create(SettingsObjectHelper settingsObjectHelper) {
            return new GpsStorageToggle(settingsObjectHelper);
        }

        @Override
        public final void onExpandedChanged(boolean allowed) {
            // Turning GPS storage on or off sets both the start/end flag and the route flag to the
            // same value, overriding whatever the finer toggles set before.
            this.helper.gpsStorageAllowed = allowed;
            this.helper.triplogConfiguration.setStartEndAllowed(allowed);
            this.helper.triplogConfiguration.setRouteAllowed(allowed);
            this.helper.tripProvider.restartTrip();
        }
    }

    static final class TriplogToggle implements PrivacyByDesignItemClick {
        private final SettingsObjectHelper helper;

        private TriplogToggle(SettingsObjectHelper settingsObjectHelper) {
            this.helper = settingsObjectHelper;
        }

        public static TriplogToggle create(SettingsObjectHelper settingsObjectHelper) {
            return new TriplogToggle(settingsObjectHelper);
        }

        @Override
        public final void onExpandedChanged(boolean allowed) {
            // Changes only the overall trip log flag; the start/end and route flags are left as
            // they were.
            this.helper.triplogConfiguration.setAllowed(allowed);
            // Restarts the trip after the change, as the GPS, start/end and route toggles also do.
            this.helper.tripProvider.restartTrip();
        }
    }

    static final class StartEndToggle implements PrivacyByDesignItemClick {
        private final SettingsObjectHelper helper;

        private StartEndToggle(SettingsObjectHelper settingsObjectHelper) {
            this.helper = settingsObjectHelper;
        }

        public static StartEndToggle create(SettingsObjectHelper settingsObjectHelper) {
            return new StartEndToggle(settingsObjectHelper);
        }

        @Override
        public final void onExpandedChanged(boolean allowed) {
            this.helper.triplogConfiguration.setStartEndAllowed(allowed);
            this.helper.tripProvider.restartTrip();
        }
    }

    static final class RouteToggle implements PrivacyByDesignItemClick {
        private final SettingsObjectHelper helper;

        private RouteToggle(SettingsObjectHelper settingsObjectHelper) {
            this.helper = settingsObjectHelper;
        }

        public static RouteToggle create(SettingsObjectHelper settingsObjectHelper) {
            return new RouteToggle(settingsObjectHelper);
        }

        @Override
        public final void onExpandedChanged(boolean allowed) {
            this.helper.triplogConfiguration.setRouteAllowed(allowed);
            this.helper.tripProvider.restartTrip();
        }
    }

    static final class MaxSpeedToggle implements PrivacyByDesignItemClick {
        private final TriplogConfiguration configuration;

        private MaxSpeedToggle(TriplogConfiguration triplogConfiguration) {
            this.configuration = triplogConfiguration;
        }

        public static MaxSpeedToggle create(TriplogConfiguration triplogConfiguration) {
            return new MaxSpeedToggle(triplogConfiguration);
        }

        @Override
        public final void onExpandedChanged(boolean allowed) {
            // Unlike the toggles above, this one holds the configuration directly, never touches
            // the helper and does not restart the trip.
            this.configuration.setMaxSpeedAllowed(allowed);
        }
    }

    static final class LifeviewToggle implements PrivacyByDesignItemClick {
        private final LifeviewConfiguration configuration;

        private LifeviewToggle(LifeviewConfiguration lifeviewConfiguration) {
            this.configuration = lifeviewConfiguration;
        }

        public static LifeviewToggle create(LifeviewConfiguration lifeviewConfiguration) {
            return new LifeviewToggle(lifeviewConfiguration);
        }

        @Override
        public final void onExpandedChanged(boolean allowed) {
            // Also changes nothing on the trip. The new value is persisted by the tap that called
            // this listener, because onClick builds the account after notifying it.
            this.configuration.setAllowed(allowed);
        }
    }
}
