/*
 * A clickable text span that opens the terms settings screen. It checks for a network first: when
 * one is available, it starts TermsSettingsActivity with a slide transition. When none is
 * available, it delegates to CheckTerms to show the no-network dialog.
 */
package de.velleren.connected.login;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bosch.CDLSDK.tools.Utils;

import de.velleren.connected.login.register.RegisterActivity;
import de.velleren.connected.settings.TermsSettingsActivity;
import de.velleren.connected.utils.TransitionAnimation;

import java.lang.ref.WeakReference;

public class TermsSettingsLinkSpan extends ClickableSpan {

    private CheckTerms checkTerms;
    private RegisterActivity activity;

    public TermsSettingsLinkSpan(CheckTerms checkTerms, RegisterActivity activity) {
        this.checkTerms = checkTerms;
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // The check uses the clicked widget's context, while the new activity is started from the
        // stored register activity.
        if (Utils.isNetworkAvailable(widget.getContext())) {
            Intent intent = new Intent(activity, TermsSettingsActivity.class);
            ActivityCompat.startActivity(activity, intent, TransitionAnimation.slideOptions(activity).toBundle());
        } else {
            // The activity is wrapped in a weak reference just for this call, which matches the
            // signature of showNoNetworkDialog.
            checkTerms.showNoNetworkDialog(new WeakReference<FragmentActivity>(activity));
        }
    }
}
