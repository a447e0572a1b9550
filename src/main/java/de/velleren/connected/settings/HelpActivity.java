/*
 * Shows the help menu: the app's version string in a text view, plus five entries that each open
 * one sub-screen (about us, data privacy, terms, FAQ, licenses) with a slide transition. The view
 * binding class attaches the click methods below to their views by id.
 */
package de.velleren.connected.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.utils.TextTools;
import de.velleren.connected.utils.TransitionAnimation;

public class HelpActivity extends BaseActivity {
    @BindView(R.id.versionTextView)
    TextView versionTextView;

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.more_help_title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

        // versionTextView must already be non-null here, so the binding has to be in place by the
        // time setContentView returns; otherwise this line throws.
        TextView tv = versionTextView;
        getApplicationInfo().loadLabel(getPackageManager());
        tv.setText(TextTools.getVersionString());
    }

    @OnClick
    void aboutUsViewClick() {
        Intent goIntent = new Intent(this, AboutUsActivity.class);
        // ActivityCompat uses the slide options bundle as the transition. Each click method below
        // repeats this pattern with a different target screen.
        ActivityCompat.startActivity(this, goIntent, TransitionAnimation.slideOptions(this).toBundle());
    }

    @OnClick
    void dataPrivacyViewClick() {
        Intent goIntent = new Intent(this, DataPrivacyActivity.class);
        ActivityCompat.startActivity(this, goIntent, TransitionAnimation.slideOptions(this).toBundle());
    }

    @OnClick
    void termsViewClick() {
        Intent goIntent = new Intent(this, TermsSettingsActivity.class);
        ActivityCompat.startActivity(this, goIntent, TransitionAnimation.slideOptions(this).toBundle());
    }

    @OnClick
    void questionsFrequently() {
        Intent goIntent = new Intent(this, FAQActivity.class);
        ActivityCompat.startActivity(this, goIntent, TransitionAnimation.slideOptions(this).toBundle());
    }

    @OnClick
    void licenseViewClick() {
        Intent goIntent = new Intent(this, LicenseActivity.class);
        ActivityCompat.startActivity(this, goIntent, TransitionAnimation.slideOptions(this).toBundle());
    }
}
