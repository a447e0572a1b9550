package de.velleren.connected.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;

/**
 * The screen-change animations of the app, as options for ActivityCompat.startActivity: slide in
 * from the side (forward), slide back, slide up from the bottom, fade, and none.
 */
public final class TransitionAnimation {

    /**
     * Holds only static factories.
     */
    private TransitionAnimation() {
    }

    /** Forward: the new screen comes in from the right. */
    public static ActivityOptionsCompat slideOptions(Context context) {
        return ActivityOptionsCompat.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    /** Back: the new screen comes in from the left. */
    public static ActivityOptionsCompat back(Context context) {
        return ActivityOptionsCompat.makeCustomAnimation(context, android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    /** A screen that opens over the current one from the bottom. */
    public static ActivityOptionsCompat slideUpOptions(Context context) {
        return ActivityOptionsCompat.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Main tabs switch without animation. */
    public static ActivityOptionsCompat noAnimationOptions(Context context) {
        // Resource id 0 means no animation for both the entering and the leaving screen.
        return ActivityOptionsCompat.makeCustomAnimation(context, 0, 0);
    }

    /**
     * Already a Bundle, for callers passing options straight to startActivity(Intent, Bundle).
     */
    public static Bundle fadeTransitionBundle(Context context) {
        return ActivityOptionsCompat.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
    }

    /** Closing a screen that came up from the bottom. */
    public static void exitToBottomTransition(Activity activity) {
        // Must run right after finish() to apply to this close; it replaces the system's animation
        // for the leaving screen.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
