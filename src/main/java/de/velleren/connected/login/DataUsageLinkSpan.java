/*
 * A clickable text span that opens the data usage page. When a network is available, it starts
 * DataUsageWebActivity with a slide transition. Otherwise it asks CheckTerms to show the
 * no-network dialog.
 */
package de.velleren.connected.login;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bosch.CDLSDK.tools.Utils;

import de.velleren.connected.login.register.RegisterActivity;
import de.velleren.connected.utils.TransitionAnimation;

import java.lang.ref.WeakReference;

public class DataUsageLinkSpan extends ClickableSpan {

    private CheckTerms checkTerms;
    private RegisterActivity activity;

    public DataUsageLinkSpan(CheckTerms checkTerms, RegisterActivity activity) {
        this.checkTerms = checkTerms;
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        if (Utils.isNetworkAvailable(widget.getContext())) {
            // No URL extra is added, so DataUsageWebActivity falls back to the endpoint's privacy
            // policy address.
            Intent intent = new Intent(activity, DataUsageWebActivity.class);
            ActivityCompat.startActivity(activity, intent, TransitionAnimation.slideOptions(activity).toBundle());
        } else {
            // The activity is wrapped in a weak reference only for this call; the span itself
            // still holds a strong reference.
            checkTerms.showNoNetworkDialog(new WeakReference<FragmentActivity>(activity));
        }
    }
}
