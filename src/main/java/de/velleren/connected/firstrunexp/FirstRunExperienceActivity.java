/*
 * Shows a swipeable intro whose pages come from FirstRunExperiencePagerAdapter, with a circular
 * page indicator and buttons for login, registration and back. onCreate inflates the layout, sets
 * the adapter, opens on page 1 and attaches the indicator to the pager. A nested listener then
 * swaps the back button's drawable each time another page is selected. The view fields are
 * assigned by FirstRunExperienceActivity_ViewBinding, which also routes the three button clicks to
 * the @OnClick methods.
 */
package de.velleren.connected.firstrunexp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.dongle.ident.IdentLock;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.livedashboard.CircularCirclePageIndicator;
import de.velleren.connected.login.login.LoginActivity;
import de.velleren.connected.login.register.RegisterActivity;
import de.velleren.connected.utils.TransitionAnimation;

@IdentLock
public class FirstRunExperienceActivity extends BaseActivity {

    @BindView(R.id.firstRunExperienceViewPager)
    ViewPager firstRunExperienceViewPager;

    @BindView(R.id.firstRunExperiencePageIndicator)
    CircularCirclePageIndicator firstRunExperiencePageIndicator;

    @BindView(R.id.firstRunExperienceBackButton)
    Button firstRunExperienceBackButton;

    @Override
    protected final int getToolbarTitleRes() {
        // 0 is never a valid Android resource id, so this screen supplies no toolbar title
        // resource.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_first_run_experience);

        FirstRunExperiencePagerAdapter adapter = new FirstRunExperiencePagerAdapter(getSupportFragmentManager());

        firstRunExperienceViewPager.setAdapter(adapter);
        // A limit of 8 matches the adapter's page count, so the pager keeps every page's fragment
        // alive instead of rebuilding pages while swiping.
        firstRunExperienceViewPager.setOffscreenPageLimit(8);
        // Page 1 is the first no-dongle slide, and page 0 sits to its left. This runs before the
        // page-change listener is added, so the listener is not called for this starting page, and
        // the back button keeps its layout drawable until the selection changes.
        firstRunExperienceViewPager.setCurrentItem(1);

        firstRunExperiencePageIndicator.setViewPager(firstRunExperienceViewPager);
        // The indicator is styled with fixed colour ints and a stroke width of 0.
        firstRunExperiencePageIndicator.setFillColor(-11759411);
        firstRunExperiencePageIndicator.setPageColor(-6710887);
        firstRunExperiencePageIndicator.setStrokeWidth(0);

        // Keeps the back button icon in step with the selected page. BackButtonIconSwitcher
        // decides which position gets which icon.
        firstRunExperienceViewPager.addOnPageChangeListener(new BackButtonIconSwitcher(this));
    }


    @OnClick(R.id.firstRunExperienceLoginBtn)
    public void onLoginClick() {
        Intent intent = new Intent(this, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK starts the target with Android's new-task launch rules instead of
        // plainly stacking it on this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // ActivityCompat passes the slide animation bundle, and it starts without these options on
        // platform versions that cannot apply them.
        ActivityCompat.startActivity(this, intent, TransitionAnimation.slideOptions(this).toBundle());
    }

    @OnClick(R.id.firstRunExperienceRegisterBtn)
    public void onRegisterClick() {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same launch path as login, with the same flag and transition.
        ActivityCompat.startActivity(this, intent, TransitionAnimation.slideOptions(this).toBundle());
    }

    @OnClick(R.id.firstRunExperienceBackButton)
    public void backClick() {
        // Goes through onBackPressed rather than finishing directly, so any back handling in the
        // class hierarchy still applies.
        this.onBackPressed();
    }

    // Switches the back button icon depending on the selected page
    private static class BackButtonIconSwitcher extends ViewPager.SimpleOnPageChangeListener {

        /**
         * The class is static and has no implicit outer reference, so it reaches the back button
         * through this explicit activity field.
         */
        private FirstRunExperienceActivity activity;

        BackButtonIconSwitcher(FirstRunExperienceActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onPageSelected(int position) {
            super.onPageSelected(position);
            // Positions 1 and 6 are the adapter's two no-dongle slides and get the white left
            // arrow. Every other position, including 0 and 7, gets icon_arrow. These numbers must
            // follow any reordering of the adapter.
            if (position == 1 || position == 6) {
                activity.firstRunExperienceBackButton.setBackgroundResource(R.drawable.android_arrow_left_white);
            } else {
                activity.firstRunExperienceBackButton.setBackgroundResource(R.drawable.icon_arrow);
            }
        }
    }
}
