/*
 * Connects SettingsActivity to its inflated layout. The constructor looks up each required view in
 * source, stores five of them in the activity's fields, and gives twelve of them click listeners
 * that call the matching activity handler; unbind undoes all of that. activityTarget doubles as
 * the bound flag, so unbind can run only once. Each listener is a DebouncingOnClickListener, which
 * drops a further click that arrives in quick succession, so a double tap opens one screen, not
 * two. The base binding is set up first in the constructor and released last in unbind.
 */
package de.velleren.connected.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

/**
 * View binding for {@link SettingsActivity}.
 */
public final class SettingsActivity_ViewBinding extends BaseActivity_ViewBinding
{
    /**
     * The listeners capture the constructor parameter, not this field; this field only records
     * whether the binding is still live.
     */
    private SettingsActivity activityTarget;
    /**
     * Each view that got a listener is kept so unbind can detach it, because seven of these views
     * are not stored anywhere on the activity.
     */
    private View accountViewButton;
    private View addOnShopViewButton;
    private View diaxAppButton;
    private View accidentHelpButton;
    private View breakdownServiceButton;
    private View workshopsButton;
    private View gasStationButton;
    private View garageButton;
    private View settingsButton;
    private View fuelPriceButton;
    private View helpButton;
    private View orderDongleButton;

    public SettingsActivity_ViewBinding(SettingsActivity target, View source)
    {
        // The base binding runs first, so any fields it owns are set before this class adds its
        // own.
        super(target, source);
        activityTarget = target;
        // findRequiredViewAsType throws, naming the field, when the id is missing from the layout
        // or the view has another type, so a layout change fails at bind time rather than as a
        // later null.
        target.menuMoreImageView = Utils.findRequiredViewAsType(source, R.id.menuMoreImageView,
                                              "field 'menuMoreImageView'", ImageView.class);
        // The lookup and cast are split because this view serves both a field and a click method;
        // the description names both, so a missing id reports every member that depends on it.
        View view = Utils.findRequiredView(source, R.id.accountView, "field 'accountView' and method 'accountViewClick'");
        target.accountView = Utils.castView(view, R.id.accountView, "field 'accountView'", TextView.class);
        accountViewButton = view;
        // The listener holds target directly, so unbind must detach it or the view would keep the
        // activity reachable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.accountViewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.addOnShopView, "field 'addOnShopView' and method 'addOnShopViewClick'");
        target.addOnShopView = Utils.castView(view, R.id.addOnShopView, "field 'addOnShopView'", TextView.class);
        addOnShopViewButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.addOnShopViewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.diaXApp, "field 'diaxApp' and method 'diaxAppClick'");
        target.diaxApp = Utils.castView(view, R.id.diaXApp, "field 'diaxApp'", TextView.class);
        diaxAppButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                // Only this handler takes the clicked view, matching diaxAppClick(View); the other
                // handlers take no arguments.
                target.diaxAppClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.accidentHelp, "field 'accidentHelp' and method 'accidentHelpClick'");
        target.accidentHelp = Utils.castView(view, R.id.accidentHelp, "field 'accidentHelp'", TextView.class);
        accidentHelpButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.accidentHelpClick();
            }
        });
        // From here on the views carry only a click method, so they are not written into the
        // activity and are kept only in this class's fields for unbind.
        view = Utils.findRequiredView(source, R.id.breakdownServiceView, "method 'breakdownServiceClick'");
        breakdownServiceButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public final void doClick(View clicked) {
                target.breakdownServiceClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.workshopsView, "method 'workshopsClick'");
        workshopsButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.workshopsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.gasStationView, "method 'gasStationClick'");
        gasStationButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.gasStationClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.garageView, "method 'garageViewClick'");
        garageButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.garageViewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.settingsView, "method 'settingsViewClick'");
        settingsButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.settingsViewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fuelPriceView, "method 'fuelPriceViewClick'");
        fuelPriceButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.fuelPriceViewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.helpView, "method 'helpViewClick'");
        helpButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.helpViewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.orderDongleView, "method 'oderDongleViewClick'");
        orderDongleButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.oderDongleViewClick();
            }
        });
    }

    @Override
    public final void unbind() {
        SettingsActivity target = this.activityTarget;
        // Because the first call clears activityTarget, a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activityTarget = null;
        // Clearing these fields drops the activity's references to the views, so any later access
        // from the activity reads null.
        target.menuMoreImageView = null;
        target.accountView = null;
        target.addOnShopView = null;
        target.diaxApp = null;
        target.accidentHelp = null;
        // Each listener is removed before its field is cleared; otherwise the view would keep the
        // listener, and through it the activity.
        accountViewButton.setOnClickListener(null);
        accountViewButton = null;
        addOnShopViewButton.setOnClickListener(null);
        addOnShopViewButton = null;
        diaxAppButton.setOnClickListener(null);
        diaxAppButton = null;
        accidentHelpButton.setOnClickListener(null);
        accidentHelpButton = null;
        breakdownServiceButton.setOnClickListener(null);
        breakdownServiceButton = null;
        workshopsButton.setOnClickListener(null);
        workshopsButton = null;
        gasStationButton.setOnClickListener(null);
        gasStationButton = null;
        garageButton.setOnClickListener(null);
        garageButton = null;
        settingsButton.setOnClickListener(null);
        settingsButton = null;
        fuelPriceButton.setOnClickListener(null);
        fuelPriceButton = null;
        helpButton.setOnClickListener(null);
        helpButton = null;
        orderDongleButton.setOnClickListener(null);
        orderDongleButton = null;
        // Released last, the reverse of the constructor where the base binding came first.
        super.unbind();
    }
}
