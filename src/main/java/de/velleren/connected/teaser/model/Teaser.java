/*
 * Immutable description of one teaser card: drawable and string resource ids for the image, title,
 * description and buttons, the click callbacks, and key/value pairs kept in params. Two
 * constructors take every resource id from the caller, with or without a secondary button. The
 * third builds a fixed downgrade card that carries a phone number and a phone callback and has no
 * close callback. Equality and hashing look only at the image, title, description and primary
 * button ids and the phone number, so the secondary button, callbacks and params never make two
 * teasers differ.
 */
package de.velleren.connected.teaser.model;

import android.support.v4.util.Pair;
import android.view.View;

import de.velleren.connected.R;

import rx.functions.Action1;
import rx.functions.Action2;

public final class Teaser {
    public final int imageResId;

    public final int titleResId;
    public final int descriptionResId;

    public final int buttonResId;
    public final int secondaryButtonResId;
    public final Action1<View> closeClickAction;
    public final String phoneNumber;
    public final Action1<View> buttonClickAction;
    public final Action2<View, String> phoneClickAction;
    public final Pair<String, String>[] params;

    @SafeVarargs
    public Teaser(int imageResId, int titleResId, int descriptionResId, int buttonResId, Action1<View> buttonClickAction, Action1<View> closeClickAction, Pair<String, String>... params) {
        this.imageResId = imageResId;
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
        this.buttonResId = buttonResId;
        // The single-button variant stores 0 here, and both phone fields stay null because it has
        // no phone action.
        this.secondaryButtonResId = 0;
        this.closeClickAction = closeClickAction;
        this.phoneNumber = null;
        this.buttonClickAction = buttonClickAction;
        this.phoneClickAction = null;
        this.params = params;
    }

    @SafeVarargs
    public Teaser(int imageResId, int titleResId, int descriptionResId, int buttonResId, int secondaryButtonResId, Action1<View> buttonClickAction, Action1<View> closeClickAction, Pair<String, String>... params) {
        this.imageResId = imageResId;
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
        this.buttonResId = buttonResId;
        this.secondaryButtonResId = secondaryButtonResId;
        this.closeClickAction = closeClickAction;
        this.phoneNumber = null;
        this.buttonClickAction = buttonClickAction;
        this.phoneClickAction = null;
        this.params = params;
    }

    /**
     * All resource ids are fixed drawable and string resources, and closeClickAction stays null.
     * The raw Pair varargs are stored in the typed params field without any check of their
     * contents.
     */
    @SafeVarargs
    public Teaser(String phoneNumber, Action1<View> buttonClick, Action2<View, String> phoneClick, Pair... params)
    {
        this.imageResId = R.drawable.teaser_dongle;
        this.titleResId = R.string.teaser_title_downgrade;
        this.descriptionResId = R.string.teaser_description_downgrade;
        this.buttonResId = R.string.teaser_button_downgrade;
        this.secondaryButtonResId = 0;
        this.closeClickAction = null;
        this.phoneNumber = phoneNumber;
        this.buttonClickAction = buttonClick;
        this.phoneClickAction = phoneClick;
        this.params = params;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Teaser)) return false;

        Teaser teaser = (Teaser) o;

        if (imageResId != teaser.imageResId) return false;
        if (titleResId != teaser.titleResId) return false;
        if (descriptionResId != teaser.descriptionResId) return false;
        if (buttonResId != teaser.buttonResId) return false;
        // Null-aware phone comparison: two null numbers count as equal, while a null and a
        // non-null number do not.
        return !(phoneNumber != null ? !phoneNumber.equals(teaser.phoneNumber) : teaser.phoneNumber != null);
    }


    @Override
    public int hashCode() {
        // Mixes the same five fields that equals compares, multiplying by 31 at each step, and a
        // null phone adds 0. This keeps equal teasers on equal hashes, so callbacks and params
        // must never be added here unless equals also uses them.
        int result = imageResId;
        result = 31 * result + titleResId;
        result = 31 * result + descriptionResId;
        result = 31 * result + buttonResId;
        result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        return result;
    }
}
