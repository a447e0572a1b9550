/*
 * Shows one intro page built from its arguments: a title string id, an image drawable id and,
 * optionally, a "buttonText" string id that makes a link text visible. When the link is clicked,
 * the fragment reads that id again. For the one id it recognises, it opens WhatIsDongleActivity
 * with a slide transition, and any other id does nothing.
 */
package de.velleren.connected.firstrunexp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.velleren.connected.R;
import de.velleren.connected.settings.WhatIsDongleActivity;
import de.velleren.connected.utils.TransitionAnimation;

public class FirstRunExperienceGenericFragment extends Fragment {

    @BindView(R.id.firstRunExperiencePageTitle)
    TextView pageTitle;

    @BindView(R.id.firstRunExperiencePageImage)
    ImageView pageImage;

    @BindView(R.id.linkTextView)
    TextView linkTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.first_run_experience_generic_fragment, container, false);

        ButterKnife.bind(this, inflatedView);

        // Without arguments, as with the adapter's fallback page, every view keeps what the layout
        // defines.
        if (getArguments() != null && pageTitle != null) {
            pageTitle.setText(getResources().getString(getArguments().getInt("titleId")));

            pageImage.setImageResource(getArguments().getInt("imageId"));

            // Only the presence of the key is checked. When it is absent, the link keeps whatever
            // visibility the layout gives it.
            if (getArguments().containsKey("buttonText")) {
                linkTextView.setVisibility(View.VISIBLE);
                linkTextView.setText(getArguments().getInt("buttonText"));
            }
        }

        return inflatedView;
    }


    @OnClick(R.id.linkTextView)
    public void moreQuestionsClick() {
        // getInt returns 0 for a missing key, which matches no case, so the click then does
        // nothing.
        switch (getArguments().getInt("buttonText")) {
            case R.string.setup_guide_choose_mode_what_is_connector:
                Intent intent = new Intent(getActivity(), WhatIsDongleActivity.class);
                ActivityCompat.startActivity(getActivity(), intent, TransitionAnimation.slideOptions(getContext()).toBundle());
                break;
        }
    }
}
