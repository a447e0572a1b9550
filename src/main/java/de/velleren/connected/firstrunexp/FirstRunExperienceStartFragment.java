/*
 * Shows the intro's start page with a title, subtitle and image, each taken from a resource id in
 * its arguments under "titleId", "subtitleId" and "imageId". Without arguments, the layout's own
 * content stays.
 */
package de.velleren.connected.firstrunexp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;

public class FirstRunExperienceStartFragment extends Fragment {

    @BindView(R.id.firstRunExperiencePageTitle)
    TextView pageTitle;

    @BindView(R.id.firstRunExperiencePageSubtitle)
    TextView pageSubtitle;

    @BindView(R.id.firstRunExperiencePageImage)
    ImageView pageImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.first_run_experience_start_fragment, container, false);

        ButterKnife.bind(this, inflatedView);

        // All three keys are read unconditionally. A missing title or subtitle reads as 0, which
        // is not a valid resource, so getString throws Resources.NotFoundException.
        if (getArguments() != null && pageTitle != null) {
            pageTitle.setText(getResources().getString(getArguments().getInt("titleId")));

            pageSubtitle.setText(getResources().getString(getArguments().getInt("subtitleId")));

            pageImage.setImageResource(getArguments().getInt("imageId"));
        }

        return inflatedView;
    }
}
