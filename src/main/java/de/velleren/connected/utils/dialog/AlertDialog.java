/*
 * Factory methods build an informational BaseDialog whose result type is Void, so a button click
 * emits null to any subscriber and then dismisses. Each factory stores the title, message and
 * button texts through setContent before any view exists. onStart then hides whichever parts were
 * left null once the base layout is bound.
 */
package de.velleren.connected.utils.dialog;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import de.velleren.connected.R;
import de.velleren.connected.splashscreen.SplashScreenActivity;

public class AlertDialog extends BaseDialog<Void> {

    /**
     * Resolves title and message from resource ids and always uses the shared OK string, so the
     * dialog has only a positive button.
     */
    public static AlertDialog createFromResources(AppCompatActivity activity, int title, int message) {
        String titleStr = activity.getString(title);
        String messageStr = activity.getString(message);
        String positiveText = activity.getString(R.string.dialog_ok);

        AlertDialog dialog = new AlertDialog();
        dialog.setContent(titleStr, messageStr, positiveText, null);
        return dialog;
    }

    /**
     * The activity is used only to look up the OK string, because title and message arrive as text
     * already.
     */
    public static AlertDialog createForSplashScreen(SplashScreenActivity activity,
                                                    String title,
                                                    String message) {
        String positiveText = activity.getString(R.string.dialog_ok);

        AlertDialog dialog = new AlertDialog();
        dialog.setContent(title, message, positiveText, null);
        return dialog;
    }

    public static AlertDialog createWithTitle(String title, String message, String positive) {
        AlertDialog dialog = new AlertDialog();
        dialog.setContent(title, message, positive, null);
        return dialog;
    }

    /**
     * This is the only variant that supplies a negative label, and that label makes onStart show
     * the second button.
     */
    public static AlertDialog createWithNegative(String title,
                                                 String message,
                                                 String positive,
                                                 String negative) {
        AlertDialog dialog = new AlertDialog();
        dialog.setContent(title, message, positive, negative);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Hides the negative button first and shows it again only when a label was set, so a
        // dialog without one keeps a single button.
        buttonNegative.setVisibility(View.GONE);

        result = null;
        if (title == null) {
            titleDialog.setVisibility(View.GONE);
        }

        if (message == null) {
            messageLayout.setVisibility(View.GONE);
        }

        if (negativeText != null) {
            buttonNegative.setVisibility(View.VISIBLE);
        }
    }
}
