/*
 * Fills one teaser card's views from a Teaser model. The constructor binds the card's views
 * through ButterKnife, and bindTeaser then sets the image, texts, phone link and button listeners.
 * Along the way it uses resolveText to substitute {placeholder} tokens with values from the
 * teaser's params. Each bind first hides the phone, close and second-button views and shows only
 * those the teaser asks for, so a reused holder carries no state over from the previous teaser.
 */
package de.velleren.connected.teaser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;
import de.velleren.connected.teaser.model.Teaser;

public class GenericTeaserViewHolder {

    @BindView(R.id.imageView)
    ImageView image;
    @BindView(R.id.titleTextView)
    TextView title;
    @BindView(R.id.descriptionTextView)
    TextView description;
    @BindView(R.id.phoneTextView)
    TextView phone;
    @BindView(R.id.button)
    Button button;

    @BindView(R.id.closeButton)
    View closeButton;

    @BindView(R.id.secondButton)
    TextView secondButton;

    private final Context context;
    /**
     * When true, bindTeaser shrinks the image bitmap to 60 percent of its width and height before
     * showing it.
     */
    private final boolean scaleImage;

    public GenericTeaserViewHolder(View itemView, boolean scaleImage) {
        context = itemView.getContext();
        this.scaleImage = scaleImage;
        // Must run before bindTeaser because it assigns every @BindView field; secondButton stays
        // null when the inflated layout has no view with that id.
        ButterKnife.bind(this, itemView);
    }

    public final void bindTeaser(Teaser teaser) {
        // Scaling casts the drawable to BitmapDrawable, so imageResId must name a bitmap resource
        // here. A 200x100 image becomes 120x60, and the int casts drop any fraction, so 199 wide
        // gives 119.
        if (scaleImage) {
            BitmapDrawable drawable =
                    (BitmapDrawable) ResourcesCompat.getDrawable(context.getResources(), teaser.imageResId, null);
            Bitmap bmp =
                    Bitmap.createScaledBitmap(drawable.getBitmap(),
                            (int) (drawable.getBitmap().getWidth() * 0.6),
                            (int) (drawable.getBitmap().getHeight() * 0.6), false);

            image.setImageDrawable(new BitmapDrawable(context.getResources(), bmp));
        } else {
            image.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), teaser.imageResId, null));
        }
        title.setText(resolveText(teaser.titleResId, teaser));
        description.setText(resolveText(teaser.descriptionResId, teaser));
        button.setText(resolveText(teaser.buttonResId, teaser));

        // A null phoneNumber hides the phone view. Otherwise the whole number is underlined, and a
        // tap hands the view and the number to phoneClickAction when one is set.
        if (teaser.phoneNumber != null) {
            SpannableStringBuilder spanText = new SpannableStringBuilder(teaser.phoneNumber);
            spanText.setSpan(new UnderlineSpan(), 0, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            phone.setText(spanText);
            phone.setOnClickListener(v -> {
                if (teaser.phoneClickAction != null) {
                    teaser.phoneClickAction.call(v, teaser.phoneNumber);
                }
            });
            phone.setVisibility(View.VISIBLE);
        } else {
            phone.setVisibility(View.GONE);
        }

        // The view is passed on to buttonClickAction on every click; unlike the phone and close
        // actions, this one is called without a null check.
        button.setOnClickListener(v -> teaser.buttonClickAction.call(v));

        // Both close alternatives start hidden on every bind; without this, a reused holder would
        // keep the previous teaser's close or second button visible.
        closeButton.setVisibility(View.GONE);
        if (secondButton != null) {
            secondButton.setVisibility(View.GONE);
        }
        boolean closeActionPresent = teaser.closeClickAction != null;
        if (closeActionPresent) {
            // A second button text replaces the close button when set
            if (teaser.secondaryButtonResId > 0) {
                // With a secondary text set but no secondButton in the layout, neither the second
                // button nor the close button is shown.
                if (secondButton != null) {
                    secondButton.setVisibility(View.VISIBLE);
                    secondButton.setText(teaser.secondaryButtonResId);
                    secondButton.setOnClickListener(v -> {
                        if (teaser.closeClickAction != null) {
                            teaser.closeClickAction.call(v);
                        }
                    });
                }
            } else {
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(v -> {
                    if (teaser.closeClickAction != null) {
                        teaser.closeClickAction.call(v);
                    }
                });
            }
        }
    }

    // Replaces {placeholder} tokens in the string resource with the teaser's parameter values
    private String resolveText(int textResId, Teaser teaser) {
        String foundText = context.getString(textResId);
        // Text without any '{' skips the scan. Each key's braces are escaped because replaceAll
        // treats the key as a regex. For example, "PIN: {pin}" with the pair ("{pin}", "1234")
        // yields "PIN: 1234", and keys absent from the text leave it unchanged.
        if (foundText.contains("{")) {
            for (int i = 0; i < teaser.params.length; i++) {
                if (foundText.contains(teaser.params[i].first)) {
                    foundText = foundText.replaceAll(teaser.params[i].first.replace("{", "\\{").replace("}", "\\}"),
                            teaser.params[i].second);
                }
            }
        }
        return foundText;
    }
}
