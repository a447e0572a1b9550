package de.velleren.connected.firstrunexp;

import android.support.v4.view.ViewPager;

import de.velleren.connected.R;

// Switches the back button icon depending on the selected page
class FirstRunExperienceActivity$1 extends ViewPager.SimpleOnPageChangeListener {

    private FirstRunExperienceActivity activity;

    FirstRunExperienceActivity$1(FirstRunExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        // 1 and 6 are the positions where the pager adapter places the no-dongle page. If pages
        // move, change these numbers with it.
        if (position == 1 || position == 6) {
            activity.firstRunExperienceBackButton.setBackgroundResource(R.drawable.android_arrow_left_white);
        } else {
            activity.firstRunExperienceBackButton.setBackgroundResource(R.drawable.icon_arrow);
        }
    }
}
