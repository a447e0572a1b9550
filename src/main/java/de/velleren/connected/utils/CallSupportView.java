/*
 * Text view that shows a support message from string resources, followed by a phone number that is
 * bold and opens as a tel: link when tapped.
 */
package de.velleren.connected.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.telephony.PhoneNumberUtils;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bosch.CDLSDK.tools.Utils;

import de.velleren.connected.R;

public final class CallSupportView extends TextView {
    public CallSupportView(final Context context) {
        this(context, null);
    }

    public CallSupportView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * sets the phone number of the support textView
     *
     * @param phoneNumber the phone number to call
     */
    @SuppressLint("NewApi")
    public final void setupPhoneNumber(String phoneNumber) {
        final SpannableStringBuilder ssb = new SpannableStringBuilder(getResources().getString(R.string.car_ident_contact_center_info));
        // nameLength marks the end of the message, so both spans also cover the separating space.
        // A 20-character message and a 12-character number give spans from 20 to 33.
        final int nameLength = ssb.length();
        ssb.append(" ").append(phoneNumber);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // SPAN_INCLUSIVE_EXCLUSIVE extends the span over text inserted at its start but not at its
        // end.
        ssb.setSpan(boldSpan, nameLength, ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        String telephoneUri;
        // normalizeNumber is a newer API, which is why lint is suppressed, and is used only when
        // Utils.hasLollipop() is true. Otherwise stripSeparators removes separators such as spaces
        // and dashes.
        if (Utils.hasLollipop()) {
            telephoneUri = "tel:" + PhoneNumberUtils.normalizeNumber(phoneNumber);
        } else {
            //noinspection deprecation
            telephoneUri = "tel:" + PhoneNumberUtils.stripSeparators(phoneNumber);
        }
        URLSpan clickableSpan = new URLSpan(telephoneUri);
        ssb.setSpan(clickableSpan, nameLength, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, taps on the URLSpan would not open the link and the span
        // would only be styled.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(ssb);
    }
}
