/*
 * Shows a no-dongle intro page. Its title comes from a "titleId" string argument, and its
 * "imageId" drawable is set as the background of a ViewGroup rather than as an image source.
 * Without arguments, both views keep the layout's content.
 */
package de.velleren.connected.firstrunexp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;

public class FirstRunExperienceNoDongleFragment extends Fragment {

    @BindView(R.id.firstRunExperiencePageTitle)
    TextView pageTitle;

    @BindView(R.id.firstRunExperiencePageImage)
    ViewGroup pageImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.first_run_experience_no_dongle_fragment, container, false);

        ButterKnife.bind(this, inflatedView);

        if (getArguments() != null) {
            pageTitle.setText(getResources().getString(getArguments().getInt("titleId")));
            // A background drawable is stretched to the container's bounds, unlike an ImageView
            // source.
            pageImage.setBackgroundResource(getArguments().getInt("imageId"));
        }

        return inflatedView;
    }
}
