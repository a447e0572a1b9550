/*
 * Connects the MainToolbar menu icons in a root view to its click handlers, then disconnects them
 * again on unbind. Each icon is looked up by id and is optional. A missing icon gets no listener,
 * and its field stays null. Clicks go through ButterKnife's debouncing listener, so rapid repeated
 * taps are collapsed. Calling unbind removes every listener that was set and clears the
 * references, and a second unbind throws.
 */
package de.velleren.connected.toolbar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import de.velleren.connected.R;

public class MainToolbar_ViewBinding implements Unbinder {
    /**
     * Also serves as the bound-or-not flag: unbind nulls it, and any later unbind sees null and
     * throws.
     */
    private MainToolbar target;
    /**
     * The view fields exist only so unbind can remove their listeners. Each one is null when its
     * id was absent from the layout.
     */
    private View menuDashboardImageView;
    private View menuMyCarImageView;
    private View menuMyTripsImageView;
    private View menuWorkshopImageView;
    private View menuMoreImageView;

    public MainToolbar_ViewBinding(MainToolbar target, View source) {
        this.target = target;

        // findViewById returns null when the layout lacks the id. The null checks match @Optional
        // on the MainToolbar handlers.
        View view = source.findViewById(R.id.menuDashboardImageView);
        if (view != null) {
            menuDashboardImageView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public final void doClick(View p0) {
                    // The listener captures the constructor parameter target, not the field.
                    // Nulling this.target in unbind therefore does not stop these calls; removing
                    // the listener does.
                    target.menuDashboardClick();
                }
            });
        }

        view = source.findViewById(R.id.menuMyCarImageView);
        if (view != null) {
            menuMyCarImageView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public final void doClick(View p0) {
                    target.menuMyCarClick();
                }
            });
        }

        view = source.findViewById(R.id.menuMyTripsImageView);
        if (view != null) {
            menuMyTripsImageView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public final void doClick(View p0) {
                    target.menuMyTripsClick();
                }
            });
        }

        view = source.findViewById(R.id.menuWorkshopImageView);
        if (view != null) {
            menuWorkshopImageView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public final void doClick(View p0) {
                    target.menuWorkshopClick();
                }
            });
        }
        view = source.findViewById(R.id.menuMoreImageView);
        if (view != null) {
            menuMoreImageView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public final void doClick(View p0) {
                    target.menuMoreClick();
                }
            });
        }
    }

    @Override
    public final void unbind() {

        // A second unbind lands here, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        // Icons absent at bind time are skipped, since nothing was attached to them.
        if (menuDashboardImageView != null) {
            menuDashboardImageView.setOnClickListener(null);
            menuDashboardImageView = null;
        }

        if (menuMyCarImageView != null) {
            menuMyCarImageView.setOnClickListener(null);
            menuMyCarImageView = null;
        }
        if (menuMyTripsImageView != null) {
            menuMyTripsImageView.setOnClickListener(null);
            menuMyTripsImageView = null;
        }

        if (menuWorkshopImageView != null) {
            menuWorkshopImageView.setOnClickListener(null);
            menuWorkshopImageView = null;
        }

        if (menuMoreImageView != null) {
            menuMoreImageView.setOnClickListener(null);
            menuMoreImageView = null;
        }
    }
}
