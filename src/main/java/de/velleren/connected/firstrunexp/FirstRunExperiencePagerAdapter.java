/*
 * Supplies the intro pager's eight positions, building a new fragment per position and passing its
 * content as Bundle arguments. The arguments hold title and image resource ids, a subtitle for the
 * start page, and a link text id for one generic page. Arguments are used instead of constructor
 * parameters because the fragment manager recreates fragments through their no-argument
 * constructors and restores their arguments. FragmentPagerAdapter calls getItem only when it holds
 * no fragment for a position. Positions 1 and 6 are the no-dongle slides that the activity's back
 * button switcher relies on.
 */
package de.velleren.connected.firstrunexp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import de.velleren.connected.R;

public class FirstRunExperiencePagerAdapter extends FragmentPagerAdapter {

    public FirstRunExperiencePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final Fragment getItem(int position) {
        // The keys "titleId", "imageId", "subtitleId" and "buttonText" must match those the
        // fragments read, because a mismatched key reads back as 0.
        switch (position) {
            case 0:

                // generic fragment
                FirstRunExperienceGenericFragment fourthFragment = new FirstRunExperienceGenericFragment();
                Bundle bundlefourth = new Bundle();
                // Same title and image as position 5, so the page to the left of the starting page
                // repeats that slide.
                bundlefourth.putInt("titleId", R.string.first_run_experience_fourth_page_title);
                bundlefourth.putInt("imageId", R.drawable.android_first_run_slide_5);
                fourthFragment.setArguments(bundlefourth);
                return fourthFragment;

            case 1:

                // slide with no dongle paired ---------------------------------------------------

                FirstRunExperienceNoDongleFragment firstFragment = new FirstRunExperienceNoDongleFragment();
                Bundle bundle1 = new Bundle();
                // Position 1 is the page the activity opens on.
                bundle1.putInt("titleId", R.string.activation_app_name);

                bundle1.putInt("imageId", R.drawable.android_first_run_slide_1);

                firstFragment.setArguments(bundle1);

                return firstFragment;
            case 2:

                // slide 1 ----------------------------------------------------------------------
                FirstRunExperienceStartFragment secondFragment = new FirstRunExperienceStartFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("titleId", R.string.first_run_experience_first_page_title);
                // Only the start fragment reads a subtitle, so only this bundle carries one.
                bundle.putInt("subtitleId", R.string.first_run_experience_first_page_subtitle);

                bundle.putInt("imageId", R.drawable.android_first_run_slide_2);

                secondFragment.setArguments(bundle);

                return secondFragment;

            case 3:

                // generic fragment
                FirstRunExperienceGenericFragment thirdFragment = new FirstRunExperienceGenericFragment();
                Bundle bundlethird = new Bundle();
                bundlethird.putInt("titleId", R.string.first_run_experience_fifth_page_title);
                bundlethird.putInt("imageId", R.drawable.android_first_run_slide_3);
                // The only page given a link. This id is also the one case moreQuestionsClick
                // handles, so the two must change together.
                bundlethird.putInt("buttonText", R.string.setup_guide_choose_mode_what_is_connector);
                thirdFragment.setArguments(bundlethird);
                return thirdFragment;

            case 4:

                // generic fragment
                FirstRunExperienceGenericFragment fifthFragment = new FirstRunExperienceGenericFragment();
                Bundle bundlefifth = new Bundle();
                bundlefifth.putInt("titleId", R.string.first_run_experience_third_page_title);
                bundlefifth.putInt("imageId", R.drawable.android_first_run_slide_4);
                fifthFragment.setArguments(bundlefifth);
                return fifthFragment;
            case 5:

                // generic fragment
                FirstRunExperienceGenericFragment sixthFragment = new FirstRunExperienceGenericFragment();
                Bundle bundlesixth = new Bundle();
                bundlesixth.putInt("titleId", R.string.first_run_experience_fourth_page_title);
                bundlesixth.putInt("imageId", R.drawable.android_first_run_slide_5);
                sixthFragment.setArguments(bundlesixth);
                return sixthFragment;

            case 6:

                // no dongle paired view
                FirstRunExperienceNoDongleFragment seventhFragment = new FirstRunExperienceNoDongleFragment();
                Bundle bundleSeventh = new Bundle();
                // Same content as position 1.
                bundleSeventh.putInt("titleId", R.string.activation_app_name);

                bundleSeventh.putInt("imageId", R.drawable.android_first_run_slide_1);

                seventhFragment.setArguments(bundleSeventh);

                return seventhFragment;

        }
        // Reached for position 7 and any other unmatched position. With no arguments, the fragment
        // leaves its layout's views unchanged.
        return new FirstRunExperienceGenericFragment();
    }

    @Override
    public final int getCount() {
        // One more than the highest case, which leaves position 7 to the fallback fragment.
        return 8;
    }
}
