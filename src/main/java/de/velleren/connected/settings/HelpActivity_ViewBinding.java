/*
 * Connects the help screen's layout to HelpActivity by storing the version text view on the
 * activity and giving each of five entry views a click listener that calls the matching activity
 * method. The views are also kept in fields so that unbind can detach the listeners and drop every
 * reference. One binding instance serves one bind and one unbind.
 */
package de.velleren.connected.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class HelpActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HelpActivity target;

    private View questionsFrequentlyView;
    private View dataPrivacyView;
    private View termsView;
    private View licenseView;
    private View aboutUsView;

    /**
     * target is final because each anonymous listener captures it. The views therefore keep the
     * activity reachable until unbind removes the listeners.
     */
    public HelpActivity_ViewBinding(final HelpActivity target, View source) {
        super(target, source);
        this.target = target;

        target.versionTextView = Utils.findRequiredViewAsType(source, R.id.versionTextView, "field 'versionTextView'", TextView.class);
        View view;
        // findRequiredView throws if the id is missing from the layout and names the method in its
        // message. A removed view therefore fails at bind time instead of leaving a dead entry.
        view = Utils.findRequiredView(source, R.id.aboutUsView, "method 'aboutUsViewClick'");
        aboutUsView = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a
        // quick double tap opens the sub-screen once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.aboutUsViewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.dataPrivacyView, "method 'dataPrivacyViewClick'");
        dataPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.dataPrivacyViewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.termsView, "method 'termsViewClick'");
        termsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.termsViewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.questionsFrequently, "method 'questionsFrequently'");
        questionsFrequentlyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.questionsFrequently();
            }
        });
        view = Utils.findRequiredView(source, R.id.licenseView, "method 'licenseViewClick'");
        licenseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.licenseViewClick();
            }
        });
    }

    @Override
    public final void unbind() {
        HelpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.versionTextView = null;

        // Each listener is cleared before its field is nulled, because the field is the only
        // handle left to that view.
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        dataPrivacyView.setOnClickListener(null);
        dataPrivacyView = null;
        termsView.setOnClickListener(null);
        termsView = null;
        questionsFrequentlyView.setOnClickListener(null);
        questionsFrequentlyView = null;
        licenseView.setOnClickListener(null);
        licenseView = null;

        super.unbind();
    }
}
