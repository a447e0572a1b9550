package de.velleren.connected.utils.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import de.velleren.connected.R;

import rx.Observable;

import timber.log.Timber;

/**
 * Progress overlay shown while work runs. With fullScreen false no background is set and the
 * window keeps receiving touches.
 */
public final class TransparentProgressDialog extends DialogFragment {
    /**
     * Listener that gets called when the dialog is dismissed after a back key press.
     */
    public interface OnDismissAfterBackPressed {
        public void onBackDismissed();
    }

    /** Whether an {@link #dismissListener} should be called from {@link #onDismiss(DialogInterface)} */
    public boolean callbackEnabled = false;

    /** <code>true</code> if the back key has been pressed and detected */
    boolean backPressed = false;

    /** Whether the progress background is shown and touches pass through the dialog window. */
    public boolean      fullScreen      = false;
    public OnDismissAfterBackPressed dismissListener = null;

    public static TransparentProgressDialog newInstance(){
        return new TransparentProgressDialog();
    }

    /**
     * Accepts null and swallows every failure, so callers can dismiss from any lifecycle state
     * without guarding. If the first attempt throws, a second one is tried, and only its failure
     * is logged.
     */
    public static void dismissSafely(final TransparentProgressDialog dialog) {
        if(dialog != null) {
            try {
                dialog.dismissAllowingStateLoss();
            }
            catch (Exception firstException) {
                try {
                    dialog.dismiss();
                }
                catch (Exception e) {
                    Timber.e(e, "TransparentProgressDialog dismiss");//not much we can do tbh.
                }
            }
        }
    }

    /**
     * Shows the dialog under the tag "progress" when the stream is subscribed and dismisses it
     * when the stream ends. The same dialog instance is reused for every subscription.
     */
    public static <T> Observable.Transformer<T, T> progressTransformer(final TransparentProgressDialog dialog, final FragmentManager manager) {
        return observable -> observable
                .doOnSubscribe(() -> dialog.show(manager, "progress"))
                .doOnTerminate(() -> TransparentProgressDialog.dismissSafely(dialog));
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(callbackEnabled);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Create the progress bar dialog with a transparent background
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.transparent_progress_bar);

        // The background is only applied in fullScreen mode. Otherwise the translucent theme
        // leaves just the progress bar visible.
        if(this.fullScreen) {
            // Set a background for the progress bar
            final View    backgroundView = dialog.findViewById(R.id.progressBgRoot);
            backgroundView.setBackgroundResource(R.drawable.inset_progress_dialog_bg);
        }

        // Detect back key presses.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            // For back key we need to mark it as pressed and return
            if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Indicate that the back button has been pressed (we'll use it in onDismiss)
                backPressed = true;
            }

            // Returning false leaves the key unconsumed, so back still dismisses the dialog
            // normally and onDismiss then sees backPressed.
            return false;
        });

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        final Window window = getDialog().getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();

        // In fullScreen mode touches pass through to whatever lies beneath, so the progress
        // indicator does not block input.
        if(this.fullScreen) {
            // Let touches pass through the dialog window.
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        window.setAttributes(params);
    }

    /**
     * Displays a {@link TransparentProgressDialog}. If that fails with an {@link IllegalStateException},
     * the failure is logged and the dialog is added through a new transaction instead.
     *
     * @param manager the manager to use for showing the dialog
     * @param tag the dialog tag
     */
    @Override
    public void show(final FragmentManager manager, String tag) {
        if(isAdded() == false) {
            try {
                super.show(manager, tag);
            } catch(final IllegalStateException ex1) {
                Timber.d(ex1, "Showing of the dialog failed. It's latest state change is discarded.");
                try {
                    // Fallback path: the dialog is added through a new transaction. If this fails
                    // as well, it is only logged and the dialog stays hidden.
                    final FragmentTransaction ft = manager.beginTransaction();
                    ft.add(this, tag);
                    ft.commitAllowingStateLoss();
                }
                catch (final IllegalStateException ex2) {
                    Timber.d(ex2, "showAllowingStateLoss ISE caught when trying to show dialog. Dialog tag: %s", tag);
                }
            }
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);

        // If back button has been pressed, we need to let the listener know about that.
        if(callbackEnabled && backPressed) {
            // Let the interested parties know that the dialog has been dismissed
            if(dismissListener != null) {
                dismissListener.onBackDismissed();
            }
        }
        backPressed = false;
    }
}
